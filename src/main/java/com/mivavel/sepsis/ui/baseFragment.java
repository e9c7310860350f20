/*
 * Base for the app's screens: on attach it keeps the activity as mContext and, cast to
 * OnNavigationListener, as mCallback, which subclasses use to move between screens and fetch
 * shared data. It answers the selectFrag callbacks with empty bodies, so subclasses override only
 * the ones they need. ShowMaternityBanner adds a mode banner to a screen's layout.
 */
package com.mivavel.sepsis.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.sepsis.MainActivity;
import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.MaternitySepsis;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.model.OrganDysfunction;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.model.Sepsis;
import com.mivavel.sepsis.model.Sepsis6;
import com.mivavel.sepsis.model.SepticShock;
import com.mivavel.sepsis.util.Util;

public class baseFragment extends Fragment implements selectFrag.OnSelectOptionClickedListener
{
	public Context mContext;
	public OnNavigationListener mCallback;
	
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		mContext = activity;
		
		// Any host activity has to implement OnNavigationListener, or attaching fails.
		if (!(activity instanceof OnNavigationListener))
			throw new ClassCastException(activity.toString() + " must implement OnNavigationListener");
		mCallback = (OnNavigationListener) activity;
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{		
		super.onActivityCreated(savedInstanceState);
	}
	
	 ///////////////
	// INTERFACE //
	///////////////
	public interface OnNavigationListener
	{
		/**
		 * Contract the host activity fulfils: navigation calls plus getters for the shared model
		 * objects, several of them with a maternity counterpart.
		 */
		void pushView(Fragment newFrag);
		void popView();
		String getResusitatedata();		
		Sepsis getSepsisdata();		
		News getNewsdata();
		Sepsis6 getSepsis6data();
		OrganDysfunction getOrgandysfunctiondata();
		SepticShock getSepticShockdata();
		void slideInView(Fragment newFrag);
		void slideOutView();		
		
		
		
		
		boolean getIsmaternity();
		OrganDysfunction getMaternityOrgandysfunctiondata();
		String getMaternityResusitatedata();
		Sepsis6 getMaternitySepsis6data();
		SepticShock getMaternitySepticShockdata();
		MaternitySepsis getMaternitySepsisdata();
		
		void showPopup(Fragment newFrag);
		void hidePopup(Fragment newFrag);
	}
	
	/**
	 * Empty defaults; maternitysepsis6Frag overrides OnCheckboxClicked.
	 */
	@Override
	public void OnSelectOptionClicked(Field field, Prevalue prevalue, int position) {}
	
	@Override
	public void OnBoolClicked(int fieldposition, Field field, String selectedtext){}
	
	@Override
	public void OnCheckboxClicked(int fieldposition, Field field){}
	
	public void ShowMaternityBanner(View view)
	{
		// Screens whose layout has no meowsbanner view get null here, and the first branch is
		// skipped for them.
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.meowsbanner);
		// The cast requires MainActivity as the host and reads its _ismaternity flag.
		MainActivity ma = (MainActivity)getActivity();
		if (ma._ismaternity && layout!=null)
		{						
			// Width fills the parent and the height of 80 is in pixels, not dp; the line spacing
			// adds 1 pixel and scales lines by 1.2.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,80);
			TextView banner = new TextView(getActivity());
			Util.TypeFace(banner, banner.getContext().getAssets());
			banner.setLayoutParams(params);
			banner.setText(R.string.tool_banner_maternity);
			banner.setGravity(Gravity.CENTER);
			banner.setLineSpacing(1, (float) 1.2);
			
			banner.setBackgroundColor(getResources().getColor(R.color.mid_blue));
			banner.setTextColor(getResources().getColor(R.color.white));
			// Appends the blue maternity banner to the meowsbanner layout.
			layout.addView(banner);
		}
		else
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,80);
			TextView banner = new TextView(getActivity());
			Util.TypeFace(banner, banner.getContext().getAssets());
			banner.setLayoutParams(params);
			banner.setText(R.string.tool_banner_acute_adult);
			banner.setGravity(Gravity.CENTER);
			banner.setLineSpacing(1, (float) 1.2);
			
			banner.setBackgroundColor(getResources().getColor(R.color.green));
			banner.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
