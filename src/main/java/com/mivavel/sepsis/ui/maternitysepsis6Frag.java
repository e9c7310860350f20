/*
 * Checklist screen over a Sepsis6 object handed in by newInstance: each field is a row that
 * toggles its checked state, and a footer next button pushes sepsis6confirmedFrag. onCreateView
 * sets up the header, footer and fonts, and onActivityCreated, which follows, builds the adapter
 * over sepsis6.fields.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.Sepsis6ListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.Sepsis6;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class maternitysepsis6Frag extends baseFragment
{
	private ListView sepsis6List;
	private Sepsis6ListAdapter sepsis6ListAdapter;
	private Button nextButon;
	
	/**
	 * Holds the caller's object itself, so reset and each toggle change that shared Sepsis6.
	 */
	public Sepsis6 sepsis6;
	
	public static maternitysepsis6Frag newInstance(Sepsis6 sepsis6data) 
	{
		maternitysepsis6Frag fragment = new maternitysepsis6Frag();
	    fragment.sepsis6 = sepsis6data;
	    Bundle args = fragment.getArguments();
	    if(args == null) args = new Bundle();
	    fragment.setArguments(args);
	    return fragment;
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
		View rootView = inflater.inflate(R.layout.maternitysepsis6_screen, container, false);
		// Any exception during view setup is swallowed here, and the root view is still returned.
		try
		{		
		//Override FONT for Title
		TextView title = (TextView)rootView.findViewById(R.id.sepsis6title);
		Util.TypeFace(title, title.getContext().getAssets());
						
		sepsis6List = (ListView) rootView.findViewById(R.id.sepsis6listview);		
		View footerView = inflater.inflate(R.layout.list_footer, sepsis6List, false);
		nextButon = (Button) footerView.findViewById(R.id.nextButton);
		Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
		
		nextButon.setOnClickListener(new OnSingleButtonClickListener()
		{
			@Override
			public void onSingleClick(View view)
			{
				next();
			}
		});		
		
		TextView header = (TextView) inflater.inflate(R.layout.sepsis6list_header, sepsis6List, false);
		Util.TypeFace(header, header.getContext().getAssets());
		// Header and footer go in here, before init calls setAdapter; older ListView versions
		// reject addHeaderView once an adapter is set.
		sepsis6List.addHeaderView(header);		
		sepsis6List.addFooterView(footerView);
		
		setRetainInstance(true);
		}
		catch(Exception ex)
		{
		}
		
		return rootView;
	}	
	
	private void init()
	{
		// Clears any ticks left in the passed Sepsis6 object, unless the screen was retained
		// through a configuration change.
		if (sepsis6ListAdapter == null) reset(sepsis6.fields);
		sepsis6ListAdapter = new Sepsis6ListAdapter(this, mContext, R.layout.sepsis6list_row, 0, sepsis6.fields);
		sepsis6List.setAdapter(sepsis6ListAdapter);
	}
	
	/**
	 * Unchecks every field; an empty list leaves nothing to do.
	 */
	private void reset(List<Field> fields)
	{
		for(int i=0 ; i<fields.size() ; i++)
		{
			Field f = fields.get(i);
			
			f.setChecked(false);
		}
	}
	
	@Override
	public void OnCheckboxClicked(int fieldposition, Field field)
	{
		// Flips the model value first, so the rebind below draws the new state.
		field.setChecked(!field.getChecked());		
		
		//Refresh list view
		View view = sepsis6List.getChildAt(fieldposition + sepsis6List.getHeaderViewsCount() - sepsis6List.getFirstVisiblePosition());
		// Rebinds that row in place, passing its current view as convertView.
		sepsis6ListAdapter.getView(fieldposition, view, sepsis6List);
	}

	private void next()
	{
		// Opens the confirmation screen through the host, which is reached via baseFragment's
		// mCallback.
		Fragment frag = new sepsis6confirmedFrag();
		mCallback.pushView(frag);
	}
}
