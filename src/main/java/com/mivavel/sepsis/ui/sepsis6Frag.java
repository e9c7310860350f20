/*
 * Shows the Sepsis Six checklist. The Sepsis6 fields are listed with a header and a footer through
 * Sepsis6ListAdapter. Each checkbox tap comes back to OnCheckboxClicked, which flips the field's
 * checked flag and refreshes that row. onCreateView builds the list with its header and footer;
 * init, run later from onActivityCreated, clears the ticks on first creation and attaches the
 * adapter. The next button goes to sepsis6confirmedFrag whatever is ticked.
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

public class sepsis6Frag extends baseFragment{
	
	/**
	 * Public, and held only in this field, not in the arguments Bundle.
	 */
	public Sepsis6 sepsis6;
	private ListView sepsis6List;
	private Sepsis6ListAdapter sepsis6ListAdapter;
	
	private Button nextButon;
	public static sepsis6Frag newInstance(Sepsis6 sepsis6data){
		
		sepsis6Frag fragment=new sepsis6Frag();
		fragment.sepsis6=sepsis6data;
		
		Bundle args=fragment.getArguments();
		if (args==null){
			args=new Bundle();
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	
	/**
	 * Called after onCreateView, so sepsis6List exists when init sets its adapter.
	 */
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.sepsis6_screen, container, false);
		
		ShowMaternityBanner(rootView);
		
		//Typefaces
		try{
			
			TextView title = (TextView) rootView.findViewById(R.id.sepsis6title);
			Util.TypeFace(title, title.getContext().getAssets());	
			
			sepsis6List=(ListView) rootView.findViewById(R.id.sepsis6listview);
			
		    View footerView =  inflater.inflate(R.layout.list_footer, sepsis6List, false);
			nextButon = (Button)footerView.findViewById(R.id.nextButton);
			Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
	        nextButon.setOnClickListener(new OnSingleButtonClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					next();
				}
			});
	        
	        TextView header =  (TextView) inflater.inflate(R.layout.sepsis6list_header, sepsis6List, false);
	        Util.TypeFace(header, header.getContext().getAssets());
	        // The header and footer are added here, before init sets the adapter.
	        sepsis6List.addHeaderView(header);
	        sepsis6List.addFooterView(footerView);
	        
			
			// Keeps the instance, and with it the adapter checked in init, across configuration
			// changes.
			setRetainInstance(true);
			
		}catch(Exception ex){
			
		}
		
		return rootView;
	}

	
	private void init(){
		// Unchecks every field when the screen is first created, so ticks from an earlier visit are
		// cleared. A screen retained through a configuration change keeps them.
		if (sepsis6ListAdapter == null) reset(sepsis6.fields);
		sepsis6ListAdapter=new Sepsis6ListAdapter(this, mContext, R.layout.sepsis6list_row, 0, sepsis6.fields);
		sepsis6List.setAdapter(sepsis6ListAdapter);
	}
	
	private void reset(List<Field> fields){
		for (int i=0;i<fields.size();i++){
			fields.get(i).setChecked(false);
		}
	}
	
	 /**
	  * Flips the field's checked flag, then finds the row's visible child by adding the header
	  * count and subtracting the first visible position. For example, field 2 with one header and
	  * first visible 0 gives child 3; with first visible 2 it gives child 1. A row that is off
	  * screen gives null.
	  */
	 @Override
	    public void OnCheckboxClicked(int fieldposition,Field field) {
	    	
	    	//toggle 
	    	field.setChecked(!field.getChecked());
	    	 //Update specific list item on the ListView
		       
	        View view = sepsis6List.getChildAt(fieldposition + sepsis6List.getHeaderViewsCount() - sepsis6List.getFirstVisiblePosition());
	        // The returned view is not used; the call is made for its effect on the row view
	        // passed in.
	        sepsis6ListAdapter.getView(fieldposition, view, sepsis6List);
	       
	    }
	
	
	/**
	 * No ticks are required before moving on.
	 */
	private void next(){
		
		//Go straight to sepsis6 confirmed screen
		Fragment frag=new sepsis6confirmedFrag();
     	mCallback.pushView(frag);
		

	}

    
}
