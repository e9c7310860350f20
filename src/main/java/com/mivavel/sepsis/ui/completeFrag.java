/*
 * Builds a static completion screen: it inflates complete_screen, adds the mode banner, applies
 * the app font to the title, four text lines and the next button, and marks the fragment retained.
 * No click listeners or model data are attached here.
 */
package com.mivavel.sepsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.util.Util;

public class completeFrag extends baseFragment
{
	public completeFrag() {}
	
	/**
	 * Creates the screen with an empty arguments Bundle, since it takes no inputs.
	 */
	public static completeFrag newInstance() 
	{
		completeFrag fragment = new completeFrag();
	    
	    Bundle args = fragment.getArguments();
		if(args == null) args = new Bundle();
		fragment.setArguments(args);
	  
		return fragment;
	}  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.complete_screen, container, false);
		ShowMaternityBanner(rootView);
		
		//Override FONT for Titles
		TextView title = (TextView)rootView.findViewById(R.id.complete_title);
		Util.TypeFace(title, title.getContext().getAssets());
		
		TextView complete1 = (TextView)rootView.findViewById(R.id.complete_1);
		Util.TypeFace(complete1, complete1.getContext().getAssets());
		
		TextView complete2 = (TextView)rootView.findViewById(R.id.complete_2);
		Util.TypeFace(complete2, complete2.getContext().getAssets());
		
		TextView complete3 = (TextView)rootView.findViewById(R.id.complete_3);
		Util.TypeFace(complete3, complete3.getContext().getAssets());
		
		TextView complete4 = (TextView)rootView.findViewById(R.id.complete_4);
		Util.TypeFace(complete4, complete4.getContext().getAssets());
		
		Button nextButon = (Button)rootView.findViewById(R.id.complete_nextButton);
		// Buttons use the Util.TypeFaceButton variant instead of the one for TextViews.
		Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
		
		// Keeps the instance across configuration changes; the view is still rebuilt each time.
		setRetainInstance(true);
		
		return rootView;
	}	
}
