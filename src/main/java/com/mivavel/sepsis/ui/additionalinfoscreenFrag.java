/*
 * Loads an asset HTML file named through newInstance into a WebView, first swapping the
 * ###DOC_ROOT### placeholder for the res/raw file URL so pages can point at raw resources; the
 * title gets the app font and ShowMaternityBanner runs on the root view.
 */
package com.mivavel.sepsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.util.Util;

/**
 * Shows an HTML file from the assets in a WebView, the way aboutscreenFrag does, with the links
 * resolving against res/raw.
 */
public class additionalinfoscreenFrag extends baseFragment
{
	String mFilepath;

	/**
	 * The path is kept in a field, not in the arguments Bundle.
	 */
	public static additionalinfoscreenFrag newInstance(String filepath) 
	{
		additionalinfoscreenFrag fragment = new additionalinfoscreenFrag();
		fragment.mFilepath = filepath;
		Bundle args = fragment.getArguments();
		// A newly built fragment has no arguments yet, so an empty Bundle is attached.
		if(args == null) args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.additionalinfo_screen, container, false);
		ShowMaternityBanner(rootView);

		TextView title = (TextView)rootView.findViewById(R.id.additionalinfotitle);
		Util.TypeFace(title, title.getContext().getAssets());

		WebView webview = (WebView)rootView.findViewById(R.id.additionalinfo_webview);
		String baseurl = "file:///android_res/raw/";
		String html = Util.getHtmlFromFileInAsset(mContext, mFilepath);
		html = html.replace("###DOC_ROOT###", baseurl);
		// The same base URL makes relative links in the page resolve against res/raw as well.
		webview.loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", "");

		// Keeps this fragment object, and with it mFilepath, across a configuration change of the
		// activity.
		setRetainInstance(true);

		return rootView;
	}
}
