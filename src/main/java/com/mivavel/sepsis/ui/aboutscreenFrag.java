/*
 * Shows an HTML document from the app's assets in a WebView, with back and home buttons that blank
 * the page and pop the screen. Before loading, the page's placeholder root is rewritten to the
 * raw-resources URL. A WebViewClient routes link taps: mailto links open an email chooser, links
 * ending in .mp4 open a full-height dialog that plays a bundled video, and other links load in the
 * same WebView. The dialog is kept in mDialog so onDetach can close it, and the fragment is
 * retained across configuration changes.
 */
package com.mivavel.sepsis.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.util.Util;

import java.io.File;

public class aboutscreenFrag extends baseFragment
{
	/**
	 * Log tag used by getVideoDir.
	 */
	static public String TAG = "test";
	MediaPlayer mediaplayer;
	WebView webview;
	String mHtml;
	String mFilepath;
	/**
	 * Boxed, so it starts as null; onCreateView reopens the video dialog only when it holds true.
	 */
	Boolean mDisplayvideo;
	/**
	 * Holds the most recent video dialog; each displayvideo call replaces it with a new one.
	 */
	Dialog mDialog;
	
	public aboutscreenFrag(){}
	
	/**
	 * The path is kept only in the field; the arguments Bundle is set but stays empty.
	 */
	public static aboutscreenFrag newInstance(String filepath) 
	{
		aboutscreenFrag fragment = new aboutscreenFrag();
	    fragment.mFilepath = filepath;
	    Bundle args = fragment.getArguments();
	    if(args == null) args = new Bundle();
	    fragment.setArguments(args);
	    return fragment;
	}
		
		@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// The video dialog belongs to the activity that is leaving, so it closes with it.
		if (mDialog != null) mDialog.dismiss();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		
		// Unlocks rotation while this page is visible, whereas the home screens request portrait;
		// getActivity can be null before attach, hence the check.
		if(isVisibleToUser)
		{
			Activity activity = getActivity();
			if(activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
				
		///////////////////////////////////////
		//Inflate WebView and load URL
		///////////////////////////////////////
		View rootView = inflater.inflate(R.layout.about_screen, container, false);
		ShowMaternityBanner(rootView);
		
		//Override FONT for Title
		TextView title = (TextView)rootView.findViewById(R.id.abouttitle);
		Util.TypeFace(title, title.getContext().getAssets());
		
		//set BACK button onClick Event
		ImageButton backbutton = (ImageButton)rootView.findViewById(R.id.aboutbackbutton);
		backbutton.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {		    	
		    	// Back and home do the same thing: the document is replaced by a blank page, then
		    	// the host pops this screen through mCallback, which baseFragment.onAttach set.
		    	webview.loadUrl("about:blank");
		    	mCallback.popView();
		    }
		});	
		
		//set HOME button onClick Event
		ImageButton homebutton = (ImageButton)rootView.findViewById(R.id.abouthomebutton);
		homebutton.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {		    	
		    	webview.loadUrl("about:blank");
		    	mCallback.popView();
		    }
		});	
				
		webview = (WebView)rootView.findViewById(R.id.about_webview);
		webview.getSettings().setUseWideViewPort(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccessFromFileURLs(true); //allow linking to assets dir	
		webview.setWebChromeClient(new WebChromeClient()); //allow alerts or prompts
		Environment.getExternalStorageDirectory();
				
		String baseurl = "file:///android_res/raw/";
				
		///////////////////////////////////////
		//Load HTML
		///////////////////////////////////////	
		mHtml = Util.getHtmlFromFileInAsset(mContext, mFilepath);		

		//Replace relative path of HTML with specific path from HTML
		mHtml = mHtml.replace("###DOC_ROOT###", baseurl);
	    webview.loadDataWithBaseURL(baseurl, mHtml, "text/html", "UTF-8", "");
	    webview.setWebViewClient(new WebViewClient() 
	    {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView webView, String url) 
	        {
	        	boolean handled = false;
				if(url.startsWith("mailto:"))
				{
					handled = true;
					// Strips the scheme, so mailto:x leaves x, which is passed as a one-element
					// recipient array; replaceFirst reads its pattern as a regex, and mailto:
					// holds no special characters.
					String mail = url.replaceFirst("mailto:", "");												

					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mail });
					startActivity(Intent.createChooser(intent, "Send Email"));
				} else if (url.endsWith(".mp4")) {
					handled = true;
					displayvideo();
				} else {
					// Other links, web ones included, open in this WebView rather than in another
					// app.
					webView.loadUrl(url);
				}        
	            return handled;
	        }
	    });
	    // The null check avoids unboxing a null Boolean, which would throw NullPointerException.
	    if (mDisplayvideo!=null && mDisplayvideo)
	    	displayvideo();
	    
		
		
		// Keeps this instance, and with it mFilepath, mDialog and mDisplayvideo, across
		// configuration changes such as the rotation this screen allows.
		setRetainInstance(true);
				
		return rootView;
	}
	
	/**
	 * Returns the app's private data directory path; a failed package lookup surfaces as the
	 * declared Exception.
	 */
	public String getDataDir(Context context) throws Exception 
	{
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
	}
	
	/**
	 * Returns the folder video under external storage and creates it if needed; it returns null
	 * when storage is not a directory or the folder cannot be made.
	 */
	public static File getVideoDir() 
	{
		File dir = null;
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null && sdcard.isDirectory()) 
		{
			dir = new File(sdcard, "video"); 
			if (confirmDir(dir) == false) 
			{
				Log.e(TAG, "Unable to create " + dir);
				dir = null;
			}
		} 
		else 
		{
			Log.w(TAG, "Storage card not found " + sdcard);
		}
		return dir;
	}
	
	private static boolean confirmDir(File dir) 
	{
		// Cases: already a directory gives true; a plain file with that name gives false; nothing
		// there gives the result of mkdirs, which also creates missing parents.
		return dir.isDirectory() ? true : dir.exists() ? false : dir.mkdirs();
	}
	
	private void displayvideo()
	{	
		//Display VideoView
		mDialog = new Dialog(mContext, R.style.FullHeightDialog);
		mDialog.setContentView(R.layout.videoplayer);
		final VideoView videoview = (VideoView)mDialog.findViewById(R.id.videoView);
		// An android.resource URI names package, resource type and resource name, so this plays
		// this app's raw resource sepsis_intro.
		Uri videopath = Uri.parse("android.resource://com.mivavel.sepsis/raw/sepsis_intro");
		videoview.setVideoURI(videopath);
		MediaController mediaController = new MediaController(getActivity());
		videoview.setMediaController(mediaController);
		videoview.start();
		videoview.requestFocus();
		
		//Close Button Listener
		ImageButton closebutton = (ImageButton)mDialog.findViewById(R.id.closeVideoButton);
		closebutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Clearing the flag keeps a later onCreateView from reopening the video.
				mDisplayvideo = false;
				mDialog.dismiss();
			}
		});
		
		mDialog.show();
		// The flag is also cleared right after showing, so a recreated view does not open a second
		// dialog on its own.
		mDisplayvideo = false;
		
	
	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	{
		
	}	
	}
}
