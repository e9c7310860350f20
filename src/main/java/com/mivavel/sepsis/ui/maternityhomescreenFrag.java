/*
 * Home screen for the maternity mode: it lists four tools and passes the tapped Tool to the host
 * activity. onCreateView builds the list and styles the title and version label;
 * onActivityCreated, called later, wraps the list in an adapter and sets the click listener, so
 * initList always runs before init. The host must implement both OnNavigationListener and
 * OnMaternityToolSelectedListener.
 */
package com.mivavel.sepsis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.MaternityToolListAdapter;
import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.util.OnSingleItemClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class maternityhomescreenFrag extends baseFragment
{
	/**
	 * Alias kept in each Tool next to its title, letting the callback tell the tools apart.
	 */
	private static final String alias_about = "about";
	private static final String alias_additionalinfo = "additionalinfo";
	private static final String alias_meows = "meows";
	private static final String alias_maternity_sepsis = "maternity_sepsis";

	private MaternityToolListAdapter toolListAdapter;
	private ListView toolList;
	private List<Tool> tools;
	/**
	 * This private field and mCallback below hide baseFragment's fields of the same names; methods
	 * of this class use these.
	 */
	private Context mContext;
	public boolean tapped = false;		
	
	private OnMaternityToolSelectedListener mCallback;
	public interface OnMaternityToolSelectedListener
	{public void onMaternityToolSelected(Tool acutetool);}
	
	public static maternityhomescreenFrag newInstance() 
	{
		maternityhomescreenFrag fragment = new maternityhomescreenFrag();
		
	    Bundle args = fragment.getArguments();
		if(args == null) args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
		
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		mContext = activity;
	
		// Fails the attach with ClassCastException when the activity lacks this listener;
		// super.onAttach has already demanded OnNavigationListener.
		if (!(activity instanceof OnMaternityToolSelectedListener))
			throw new ClassCastException(activity.toString()+ " must implement maternityhomescreenFrag.OnMaternityToolSelectedListener");
		mCallback = (OnMaternityToolSelectedListener) activity;		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		
		// Requests portrait each time this screen becomes visible.
		if(isVisibleToUser)
		{
			Activity activity = getActivity();
			if(activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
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
		init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
				
		View rootView = inflater.inflate(R.layout.maternity_home_screen, container, false);
		ShowMaternityBanner(rootView);
        
		toolList = (ListView)rootView.findViewById(android.R.id.list);
		
		TextView title = (TextView)rootView.findViewById(R.id.tool_maternity_title);
		Util.TypeFace(title, title.getContext().getAssets());
		
		// The version label gets the same font as the title.
		TextView versionlabel = (TextView)rootView.findViewById(R.id.versionLabel);
		Util.TypeFace(versionlabel, versionlabel.getContext().getAssets());
				
		initList();
		setRetainInstance(true);
		
		return rootView;
	}
	
	private void init()
	{
		// Uses the tools list that initList built during onCreateView.
		toolListAdapter = new MaternityToolListAdapter(mContext, R.layout.toollist_row, 0, tools);
		toolList.setAdapter(toolListAdapter);
		
		toolList.setOnItemClickListener(new OnSingleItemClickListener()
		{
			@Override
			public void onSingleClick(AdapterView<?> parent, View view, int position, long id)			
			{
				// The list has no header views, so the position maps straight to an adapter item;
				// position 0 is the meows tool.
				Tool chosenTool = toolListAdapter.getItem(position);
				mCallback.onMaternityToolSelected(chosenTool);									
			}
		});
	}	
	
	private void initList()
	{
		// Rebuilt on each onCreateView; the add order sets row order, meows first and suggested
		// links last.
		tools = new ArrayList<Tool>();
		
		//Top section
		tools.add(new Tool(getResources().getString(R.string.tool_meows), alias_meows));
		tools.add(new Tool(getResources().getString(R.string.tool_maternity_sepsis), alias_maternity_sepsis));
		tools.add(new Tool(getResources().getString(R.string.tool_about), alias_about));
		tools.add(new Tool(getResources().getString(R.string.tool_suggestedlinks), alias_additionalinfo));
	}
}
