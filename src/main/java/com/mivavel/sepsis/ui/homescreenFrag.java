/*
 * Builds the four home Tools in onCreateView, then in onActivityCreated binds them to a
 * HomeListAdapter and a debounced item listener that hands the tapped Tool to the activity.
 * onAttach runs first and keeps the activity as the home listener, so the activity must implement
 * OnHomeItemSelectedListener. The order in which initList adds the tools is the order of the rows,
 * and the position the listener reads back.
 */
package com.mivavel.sepsis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.HomeListAdapter;
import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.util.OnSingleItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list where the mode is chosen. Tapping one passes the chosen Tool to the activity.
 */
public class homescreenFrag extends baseFragment
{
	/**
	 * Alias stored with each Tool handed to the activity.
	 */
	private static final String alias_acute_adult = "acute_adult";
	private static final String alias_maternity = "maternity";
	private static final String alias_about = "about";
	private static final String alias_additionalinfo = "additionalinfo";

	private HomeListAdapter homeListAdapter;
	private ListView toolList;
	private List<Tool> tools;

	/**
	 * Hides baseFragment.mCallback, so in this class mCallback means the home listener.
	 * super.onAttach still fills the navigation callback.
	 */
	private OnHomeItemSelectedListener mCallback;
	public interface OnHomeItemSelectedListener
	{public void onHomeItemSelected(Tool chosenTool);}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);

		// Fails as soon as the fragment is attached, rather than on the first tap.
		if (!(activity instanceof OnHomeItemSelectedListener))
			throw new ClassCastException(activity.toString()+ " must implement homescreenFrag.OnHomeItemSelectedListener");
		mCallback = (OnHomeItemSelectedListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// init needs toolList and tools. Both are set in onCreateView, which runs before this.
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.home_screen, container, false);
		toolList = (ListView)rootView.findViewById(android.R.id.list);

		initList();
		setRetainInstance(true);

		return rootView;
	}

	private void init()
	{
		// The adapter wraps the tools list built in initList, so row position n is tools.get(n).
		homeListAdapter = new HomeListAdapter(mContext, R.layout.toollist_row, 0, tools);
		toolList.setAdapter(homeListAdapter);

		// The single-click listener drops a second tap within MIN_CLICK_INTERVAL, so a double tap
		// calls onHomeItemSelected once.
		toolList.setOnItemClickListener(new OnSingleItemClickListener()
		{
			@Override
			public void onSingleClick(AdapterView<?> parent, View view, int position, long id)			
			{
				Tool chosenTool = homeListAdapter.getItem(position);
				mCallback.onHomeItemSelected(chosenTool);
			}
		});
	}

	private void initList()
	{
		tools = new ArrayList<Tool>();
		// Titles come from string resources and so follow the device language, while the alias
		// stays the same in every language.
		tools.add(new Tool(getResources().getString(R.string.tool_acute_adult), alias_acute_adult));
		tools.add(new Tool(getResources().getString(R.string.tool_maternity_title), alias_maternity));
		tools.add(new Tool(getResources().getString(R.string.tool_about), alias_about));
		tools.add(new Tool(getResources().getString(R.string.tool_suggestedlinks), alias_additionalinfo));
	}
}
