/*
 * Home screen for the acute adult mode: it lists four tools and hands the tapped Tool to the host
 * activity. onCreateView builds the tool list, and onActivityCreated, which the lifecycle runs
 * afterwards, wraps that list in an adapter and installs the click listener, so the list exists
 * before init reads it. The host must implement both OnNavigationListener, which baseFragment
 * checks, and OnAcuteAdultToolSelectedListener.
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
import com.mivavel.sepsis.adapter.AcuteAdultToolListAdapter;
import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.util.OnSingleItemClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class acutehomescreenFrag extends baseFragment
{
	/**
	 * Alias stored in each Tool next to its display title, identifying the chosen tool to the
	 * callback.
	 */
	private static final String alias_news = "news";
	private static final String alias_sepsis = "sepsis";
	private static final String alias_about = "about";
	private static final String alias_additionalinfo = "additionalinfo";

	private AcuteAdultToolListAdapter acuteadulttoolListAdapter;
	private ListView toolList;
	private List<Tool> tools;
	/**
	 * This private field and mCallback below hide baseFragment's fields of the same names; this
	 * class's own methods use these copies.
	 */
	private Context mContext;
	public boolean tapped = false;		
	
	private OnAcuteAdultToolSelectedListener mCallback;
	public interface OnAcuteAdultToolSelectedListener
	{public void onAcuteAdultToolSelected(Tool acutetool);}
	
	public static acutehomescreenFrag newInstance() 
	{
		acutehomescreenFrag fragment = new acutehomescreenFrag();
		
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
	
		// Attaching throws ClassCastException when the activity lacks this listener, after
		// super.onAttach has already required OnNavigationListener.
		if (!(activity instanceof OnAcuteAdultToolSelectedListener))
			throw new ClassCastException(activity.toString()+ " must implement ToolListFragment.OnToolSelectedListener");
		mCallback = (OnAcuteAdultToolSelectedListener) activity;		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		
		// Locks this screen to portrait whenever it becomes the visible page.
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
				
		View rootView = inflater.inflate(R.layout.acute_home_screen, container, false);
		ShowMaternityBanner(rootView);
        
		toolList = (ListView)rootView.findViewById(android.R.id.list);
		
		TextView title = (TextView)rootView.findViewById(R.id.tool_acute_adult_title);
		Util.TypeFace(title, title.getContext().getAssets());
				
		initList();
		setRetainInstance(true);
		
		return rootView;
	}
	
	private void init()
	{
		// tools was filled by initList during onCreateView, which runs before onActivityCreated
		// calls this.
		acuteadulttoolListAdapter = new AcuteAdultToolListAdapter(mContext, R.layout.toollist_row, 0, tools);
		toolList.setAdapter(acuteadulttoolListAdapter);
		
		toolList.setOnItemClickListener(new OnSingleItemClickListener()
		{
			@Override
			public void onSingleClick(AdapterView<?> parent, View view, int position, long id)			
			{
				// No header views are added to this list, so the click position indexes the
				// adapter directly; position 0 is the news tool.
				Tool chosenTool = acuteadulttoolListAdapter.getItem(position);
				mCallback.onAcuteAdultToolSelected(chosenTool);									
			}
		});
	}	
	
	private void initList()
	{
		// A fresh list on each onCreateView; the order of the adds sets the row order, news first
		// and suggested links last.
		tools = new ArrayList<Tool>();
		
		//Top section
		tools.add(new Tool(getResources().getString(R.string.tool_news), alias_news));
		tools.add(new Tool(getResources().getString(R.string.tool_sepsis), alias_sepsis));
		tools.add(new Tool(getResources().getString(R.string.tool_about), alias_about));
		tools.add(new Tool(getResources().getString(R.string.tool_suggestedlinks), alias_additionalinfo));
	}
}
