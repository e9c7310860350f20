/*
 * Popup picker for a single Field. It lists the field's prevalues, and a tap marks that option as
 * the only selected one and recolours the visible rows. It then reports the choice to the parent
 * fragment through OnSelectOptionClickedListener and slides itself out through the host activity's
 * OnNavigationListener. The close button slides out without changing anything. The field, parent
 * and context given to newInstance are kept in fields, not in the arguments Bundle, and onAttach
 * replaces the context with the attached activity.
 */
package com.mivavel.sepsis.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.SelectListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.OnSingleItemClickListener;
import com.mivavel.sepsis.util.Util;

public class selectFrag extends Fragment{
	
	public baseFragment.OnNavigationListener mCallback;
	private ListView prevaluesList;
	private ImageButton closeButon;
	private Field field;
	private Context mContext;
	private SelectListAdapter listAdapter;
	/**
	 * Set from the baseFragment given to newInstance; that assignment compiles only because
	 * baseFragment is a subtype of this interface.
	 */
	private OnSelectOptionClickedListener mParentCallback;

	
	/** Interface that the parent fragment must implement. */
	public interface OnSelectOptionClickedListener {
		/** Calls back with the select option that is clicked. */
		public void OnSelectOptionClicked(Field field, Prevalue prevalue,int fieldposition);
		public void OnBoolClicked(int fieldposition,Field fieldData,String show);
		public void OnCheckboxClicked(int fieldPosition,Field field);
	}
	
	public static selectFrag newInstance(baseFragment parent,Context context,Field fielddata){
		
		selectFrag fragment=new selectFrag();
		fragment.field=fielddata;
		fragment.mContext=context;
		fragment.mParentCallback=parent;
		
		Bundle args=fragment.getArguments();
		if (args==null){
			args=new Bundle();
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	
	 @Override
	 public void onAttach(Activity activity) {
		 super.onAttach(activity);
		 // Replaces the context given in newInstance with the attached activity.
		 mContext= activity;
		 
		    try {
		    	// The host activity must implement OnNavigationListener. Otherwise the cast fails
		    	// and is rethrown with a message naming the activity.
		    	mCallback = (baseFragment.OnNavigationListener) activity;
		    } catch (ClassCastException e) {
		      throw new ClassCastException(activity.toString()
		          + " must implement OnNavigationListener");
		    }
		}
	
	 /**
	  * Runs after onCreateView, so prevaluesList is assigned before init uses it.
	  */
	 public void onActivityCreated(Bundle savedInstanceState){
 		super.onActivityCreated(savedInstanceState);
 		init();
 	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.select_screen, container, false);
		try{
			prevaluesList = (ListView)rootView.findViewById(android.R.id.list);
			
			
			closeButon=(ImageButton)rootView.findViewById(R.id.select_closebutton);
			closeButon.setOnClickListener(new OnSingleButtonClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					mCallback.slideOutView();
				}
			});
			
			//Typefaces
			TextView txtTitle = (TextView) rootView.findViewById(R.id.select_title);
			Util.TypeFace(txtTitle, txtTitle.getContext().getAssets());
			
			// The "xxxx" marker is replaced with superscript 9 markup, and the title is rendered
			// as HTML; titles without the marker are shown as plain upper-case text.
			if (field.getTitle().contains("xxxx")){			
			    String title=field.getTitle().replace("xxxx", "<sup>9</sup>");
			    txtTitle.setText(Html.fromHtml(title.toUpperCase())); 
			}else{
			    txtTitle.setText(field.getTitle().toUpperCase());
			}
	
			// Keeps this instance, with its field, context and parent references, across
			// configuration changes.
			setRetainInstance(true);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return rootView;
	}
	
	 private void init(){
	
		
		listAdapter=new SelectListAdapter(mContext, R.layout.select_screen_row, 0, field);
		prevaluesList.setAdapter(listAdapter);
		prevaluesList.setOnItemClickListener(new OnSingleItemClickListener() {
			@Override
			public void onSingleClick(AdapterView<?> parent, View view, int position, long id) {
				
				//get title and value
				Prevalue prevalue = field.getPrevalues().get(position);
		
				//Update DataStructure
				for (int i=0;i<field.getPrevalues().size();i++){	
					field.getPrevalues().get(i).setIsSelected("0");
					// Resets the look of every row on screen. getChildAt returns only those, so a
					// longer or scrolled list has fewer children than prevalues.
					if (i < parent.getChildCount()) {
					parent.getChildAt(i).setBackgroundColor(mContext.getResources().getColor(R.color.white));
		
					//Change the colour back to black 
					TextView tv = (TextView) parent.getChildAt(i).findViewWithTag(12345);
					Util.TypeFace(tv, tv.getContext().getAssets());
					tv.setTextColor(mContext.getResources().getColor(R.color.black));
					}
				}
				// Only the tapped option is left selected, so each field holds at most one
				// selection.
				field.getPrevalues().get(position).setIsSelected("1");
				view.setBackgroundColor(mContext.getResources().getColor(R.color.turquoise));
	
				//Change the colour of selected value
				TextView targetView = (TextView)view.findViewById(R.id.prevalue_title);
				Util.TypeFace(targetView, targetView.getContext().getAssets());
				targetView.setTextColor(mContext.getResources().getColor(R.color.white));
				
				// The model is updated first, so the parent sees the new selection; slideOutView
				// then closes the picker.
				mParentCallback.OnSelectOptionClicked(field, prevalue, position);
				mCallback.slideOutView();
				
			
			}	
		});
	}
	
	
}
