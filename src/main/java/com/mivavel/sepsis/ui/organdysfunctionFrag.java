/*
 * Runs the organ dysfunction checklist. The fields of an OrganDysfunction model are listed through
 * OrganListAdapter, and answers come back through OnSelectOptionClicked and OnBoolClicked, which
 * update the shared model and the on-screen rows. showwarning scans that model for any selected
 * option titled "Yes". That result drives both the red warning banner and the next button, which
 * goes to the septic shock screen (maternity or standard data, per mCallback) when a "Yes" exists
 * and to completeFrag otherwise. onCreateView must run before init, because init fills the list
 * that onCreateView looks up.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.OrganListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.OrganDysfunction;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class organdysfunctionFrag extends baseFragment{
	
	private OrganDysfunction organdysfunction;
	private ListView list;
	private OrganListAdapter adapter;
	private Button nextButon;
	/**
	 * Root view of this screen, kept so that OnBoolClicked can find the banner container after
	 * onCreateView returns.
	 */
	private View thisscreen;
	
	public static organdysfunctionFrag newInstance(OrganDysfunction organdysfunctiondata){
		
		organdysfunctionFrag fragment=new organdysfunctionFrag();
		fragment.organdysfunction=organdysfunctiondata;
		
		Bundle args=fragment.getArguments();
		if (args==null){
			args=new Bundle();
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Android calls this after onCreateView, so list is already assigned when init uses it.
	 */
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	private void init(){
		// Clears every selection when the screen is first created, so earlier answers are not
		// carried into this visit. A screen retained through a configuration change keeps them.
		if (adapter == null) reset(organdysfunction.fields);
		// A new adapter is built on every call over the same fields list, so it shows whatever
		// selections the model holds at that moment.
		adapter=new OrganListAdapter(this, mContext, R.layout.organlist_row, 0, organdysfunction.fields);
		list.setAdapter(adapter);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.organdysfunction_screen, container, false);
		
		ShowMaternityBanner(rootView);
		
		thisscreen=rootView;
		
		//Typefaces
		TextView title = (TextView) rootView.findViewById(R.id.od_title);
		Util.TypeFace(title, title.getContext().getAssets());
		
		list = (ListView)rootView.findViewById(R.id.od_listview);
		
		
		// Inflated with the list as parent only for layout params; addFooterView attaches it
		// further down.
		View footerView =  inflater.inflate(R.layout.list_footer, list, false);
	
		nextButon = (Button)footerView.findViewById(R.id.nextButton);
		Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
        nextButon.setOnClickListener(new OnSingleButtonClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				
				//if all no go to complete screen
				//if one yes go to septic shock
			    
				if (showwarning()){
					//go to maternity septic shock
					
					if (mCallback.getIsmaternity()){
					android.app.Fragment frag=septicshockFrag.newInstance(mCallback.getMaternitySepticShockdata());
					mCallback.pushView(frag);
					}else{
					//go to septic shock
					android.app.Fragment frag=septicshockFrag.newInstance(mCallback.getSepticShockdata());
					mCallback.pushView(frag);
					}
				}else{
					//go straight to complete screen
					android.app.Fragment frag=new completeFrag();
					mCallback.pushView(frag);		
				}
		    	
			}
		});
        
		list.addFooterView(footerView);
		
		// Keeps this instance, with its organdysfunction field and adapter, across configuration
		// changes; the adapter == null check in init relies on this.
		setRetainInstance(true);

		return rootView;
	
	}

	
	 @Override
     public void OnSelectOptionClicked(Field field,Prevalue value,int fieldposition){
		 
		   // Rows are matched by title, so the first field with an equal title receives the
		   // selection. If no field matches, listindex stays -1 and nothing is refreshed.
		   int listindex=-1;
		   for (int i=0;i<organdysfunction.fields.size();i++){
				
			   
			   if (organdysfunction.fields.get(i).getTitle().equals(field.getTitle())) {
				   listindex=i; 
		
				   // Clearing every option before setting one keeps at most one selected option
				   // per field. fieldposition must be a valid index into that field's prevalues,
				   // or get throws.
				   for (int j=0;j<organdysfunction.fields.get(i).getPrevalues().size();j++){
					   organdysfunction.fields.get(listindex).getPrevalues().get(j).setIsSelected("0");
				   }
				   organdysfunction.fields.get(listindex).getPrevalues().get(fieldposition).setIsSelected("1");
				   break;
			   }
		   }
		   
		   //Update specific list item on the ListView
	       if(listindex>-1){
	        // getChildAt covers only visible children, so the list index is shifted by the first
	        // visible position; for example, index 5 with first visible 3 gives child 2. A row
	        // that is off screen gives null.
	        View view = list.getChildAt(listindex - list.getFirstVisiblePosition());
	        // The returned view is not used; the call is made for its effect on the row view
	        // passed in.
	        list.getAdapter().getView(listindex, view, list);
	       }
     }
	 
	 private boolean showwarning(){
		 
		 //if one or more yes's, show warning
		 boolean show=false;
		 
		 for (int i=0;i<organdysfunction.fields.size();i++){
			for (int j=0;j<organdysfunction.fields.get(i).getPrevalues().size();j++){
				 // "1".equals avoids a NullPointerException when isSelected is null; the title
				 // match is exact and case-sensitive.
				 if ("1".equals(organdysfunction.fields.get(i).getPrevalues().get(j).getIsSelected()) && organdysfunction.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
					show=true;
					// break leaves only the inner loop. The outer loop goes on, but show stays
					// true once set.
					break;
				 }
			 }
		}
		 return show;
	 }
	 
	
	/**
	 * Marks every option of every field as not selected.
	 */
	private void reset(List<Field> fields){
		for (int i=0;i<fields.size();i++){
			for (int j=0;j<fields.get(i).getPrevalues().size();j++){
				fields.get(i).getPrevalues().get(j).setIsSelected("0");
			}
		}
	}

	
	 @Override
	    public void OnBoolClicked(int fieldposition,Field fielddata,String val) {
	
	        // The tag lets later calls find the banner made by the first call instead of adding
	        // another.
	        String tag="odwarning";
			LinearLayout ll = (LinearLayout) thisscreen.findViewById(R.id.od_linear);
			TextView tv=(TextView) ll.findViewWithTag(tag);
	        
			// The fieldposition, fielddata and val arguments are not used; the decision is
			// recomputed from the whole model.
			if (showwarning()){
				  
				  // On the first warning for this screen, the banner is built once and appended to
				  // the container; later calls only change its visibility.
				  if (tv==null){
					  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				      TextView banner=new TextView(getActivity());
				      
				      Util.TypeFace(banner, banner.getContext().getAssets());
				      
				      banner.setLayoutParams(lp);
			          banner.setPadding(10, 10, 10, 10);
			          banner.setLines(4);
			          banner.setTag(tag);
			          banner.setText(getResources().getString(R.string.od_warning));
			          banner.setGravity(Gravity.CENTER);
			          banner.setBackgroundColor(getResources().getColor(R.color.red));
			          banner.setTextColor(getResources().getColor(R.color.white));
			          
				      ll.addView(banner);
				  }else{
					  Util.TypeFace(tv, tv.getContext().getAssets());
					  tv.setVisibility(View.VISIBLE);
				  }
		        
			}else{
				//hide warning if existing
				  if (tv!=null) {
					  // GONE rather than INVISIBLE, so the hidden banner takes up no space.
					  tv.setVisibility(View.GONE);
				  }	
			}
	    }
	 

}
