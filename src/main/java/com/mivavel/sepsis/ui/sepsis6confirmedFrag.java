/*
 * Confirms the Sepsis Six step and sends the user on to the organ dysfunction screen. The next
 * button asks mCallback at click time whether the maternity pathway is active. It then passes
 * either the maternity or the standard organ dysfunction data to organdysfunctionFrag.newInstance.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class sepsis6confirmedFrag extends baseFragment{
	
	private Button nextButon;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.sepsis6_confirmed_screen, container, false);
		
		ShowMaternityBanner(rootView);
		
		//Typefaces
		TextView txtHeading = (TextView) rootView.findViewById(R.id.sepsis6confirmedHeading);
		TextView  txtSubheading= (TextView) rootView.findViewById(R.id.sepsis6confirmedSubheading);
		
		Util.TypeFace(txtHeading, txtHeading.getContext().getAssets());
		Util.TypeFace(txtSubheading, txtSubheading.getContext().getAssets());

		
		nextButon = (Button)rootView.findViewById(R.id.sepsis6confirmed_nextButton);
		Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
        nextButon.setOnClickListener(new OnSingleButtonClickListener() {
			
			@Override
			public void onSingleClick(View v) {
		
				//if maternity sepsis use the maternity organ dysfunction data
				if (mCallback.getIsmaternity()){
					Fragment frag=organdysfunctionFrag.newInstance(mCallback.getMaternityOrgandysfunctiondata());
					mCallback.pushView(frag);
				}else{
					//take the person to organ dysfunction screen
					Fragment frag=organdysfunctionFrag.newInstance(mCallback.getOrgandysfunctiondata());
					mCallback.pushView(frag);
				}
			
			}
		});
		
		// Keeps this fragment instance across configuration changes; it holds no model data of its
		// own.
		setRetainInstance(true);
		
		return rootView;
	}
		  
	
	
	
}
