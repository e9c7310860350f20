/*
 * Shows resuscitation guidance, supplied as HTML by mCallback, in a WebView, and moves to
 * completeFrag when a link containing "#next" is followed. The base URL points at the app's asset
 * video folder, so relative links and media in that HTML resolve there.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.util.Util;

public class resusitateFrag extends baseFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.resusitate_screen, container, false);
		
		ShowMaternityBanner(rootView);
		
		//Typefaces
		TextView title = (TextView) rootView.findViewById(R.id.resusitate_title);
		Util.TypeFace(title, title.getContext().getAssets());
		
		WebView webview=(WebView) rootView.findViewById(R.id.resusitate_webview);

		// The empty last argument is the history URL.
		webview.loadDataWithBaseURL("file:///android_asset/video/", mCallback.getResusitatedata(), "text/html", "UTF-8","");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean finish=false;
				
				// Handled links return true, so the WebView does not load them. Other links fall
				// back to the default WebViewClient behaviour, which lets the WebView load them.
				if (isURLMatching(url)){
					finish = true;
				    next();	
				}else{
					finish=super.shouldOverrideUrlLoading(view, url);
				}
				
				return finish;
			}
		});
		
		setRetainInstance(true);
		
		return rootView;
	}
	
	  //if the following anchor is clicked do finish
	 	protected boolean isURLMatching(String url) {
	        if(url.contains("#next")) {
	            return true;
	        } 

	        return false;
	    }
	
		private void next(){
			  Fragment frag=new completeFrag();
			  mCallback.pushView(frag);
		}

	
}
