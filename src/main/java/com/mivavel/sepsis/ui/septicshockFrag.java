/*
 * Presents the septic-shock questions as a list bound to the SepticShock model's fields, and uses
 * their answers to show or hide a red warning banner and to choose the next screen. onCreateView
 * builds the view and keeps references to the list and the root. onActivityCreated then runs init,
 * which clears the answers on first creation and attaches the adapter. OnBoolClicked re-reads the
 * whole model on each call to add, show or hide the banner. The next button pushes resusitateFrag
 * when any "Yes" is selected, and completeFrag otherwise.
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
import com.mivavel.sepsis.adapter.SepticShockListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.SepticShock;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class septicshockFrag extends baseFragment {
	
	private SepticShock septicshock;
	private Button nextButton;
	private ListView list;
	private SepticShockListAdapter adapter;
	/**
	 * The root view from onCreateView; OnBoolClicked searches it for the layout that holds the
	 * banner.
	 */
	private View thisscreen;


	/**
	 * The model is held only in the field; the arguments bundle stays empty.
	 */
	public static septicshockFrag newInstance(SepticShock septicShockdata) {
		septicshockFrag f = new septicshockFrag();

		f.septicshock = septicShockdata;

        // Make sure an arguments bundle exists.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        f.setArguments(args);
		
		return f;
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            // onActivityCreated runs after onCreateView, so list is already assigned when init
            // uses it.
            init();
    }
    
	private void init() {
		
		// Every selection is cleared when the screen is first created, so earlier answers never
		// carry over. A screen retained through a configuration change keeps them.
		if (adapter == null) reset (septicshock.fields);
		// A new adapter is built on every call, even when the old one survived, and it is given
		// the model's own fields list.
		adapter= new SepticShockListAdapter(this, mContext,
				R.layout.septicshocklist_row, 0, septicshock.fields);
		list.setAdapter(adapter);	
		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.septicshock_screen, container, false);
        ShowMaternityBanner(view);

        thisscreen=view;

		list = (ListView) view.findViewById(R.id.septicshock_listview);
		TextView septicshocktitle = (TextView) view.findViewById(R.id.septicshock_title);
		Util.TypeFace(septicshocktitle, septicshocktitle.getContext().getAssets());
		
		nextButton = (Button) view.findViewById(R.id.septicshock_nextButton);
		
		nextButton.setOnClickListener(new OnSingleButtonClickListener() {

			@Override
			public void onSingleClick(View v) {
				
				// Decided at click time from the current selections, so it follows the latest
				// answers.
				if (showwarning())
				{
					Fragment frag = new resusitateFrag();
					mCallback.pushView(frag);
				}
				else
				{
					Fragment frag = new completeFrag();
					mCallback.pushView(frag);
				}
			}
		});

        // A retained instance keeps the septicshock reference and the adapter field; the surviving
        // adapter is what lets init skip the reset.
        setRetainInstance(true);

        return view;

    }
   
    /**
     * Sets isSelected to "0" on every prevalue of every field, changing the shared model in place.
     */
    private void reset(List<Field> fields) {

		for (int i = 0; i < fields.size(); i++) {
			for (int j = 0; j < fields.get(i).getPrevalues().size(); j++) {
				fields.get(i).getPrevalues().get(j).setIsSelected("0");
			}
		}

	}

	/**
	 * Returns true when any field has a prevalue titled "Yes" with isSelected "1"; an empty field
	 * list gives false.
	 */
	private boolean showwarning()
	{
		boolean show = false;
        for (int i = 0; i < septicshock.fields.size(); i++) {   // for each field

            for (int j = 0; j < septicshock.fields.get(i).getPrevalues().size(); j++) { //for each prevalue

                    // Putting the literal first means a null isSelected counts as unselected
                    // instead of throwing.
                    if ("1".equals(septicshock.fields.get(i).getPrevalues().get(j).getIsSelected()) &&
                            septicshock.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                    {
                        show = true;
                        // The break ends only the inner loop; the outer loop keeps scanning, but
                        // show never goes back to false.
                        break; //yes button (of this field) found
                    }
            }
        }
        return show;
	}

	/**
	 * None of the parameters is read; the banner state is recomputed from the whole model on every
	 * call.
	 */
	@Override
	public void OnBoolClicked(int fieldposition, Field field, String selected) {
		
	
    final LinearLayout linear_layout= (LinearLayout)thisscreen.findViewById(R.id.septicshock_linear);
	
	final String septicshockwarning="septicshockwarning";
    // The tag lets a later call find the banner that this method added, so repeated calls reuse it
    // instead of adding another.
    TextView warning =(TextView) linear_layout.findViewWithTag(septicshockwarning);

     if (showwarning())
     { //the warning must be shown
    	
    	 if (warning==null)
    	 {
    		   final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    	                LinearLayout.LayoutParams.MATCH_PARENT,
    	                LinearLayout.LayoutParams.WRAP_CONTENT);
    		   
    		   
    		    TextView banner = new TextView(getActivity());
    		    Util.TypeFace(banner, banner.getContext().getAssets());

    	        banner.setLayoutParams(lp);
    	        banner.setPadding(10,10,10,10);
    	        banner.setTag(septicshockwarning);
    	        banner.setText(getResources().getString(R.string.septicshock_warning_text));
    	        banner.setGravity(Gravity.CENTER);
    	        banner.setBackgroundColor(getResources().getColor(R.color.red));
    	        banner.setTextColor(getResources().getColor(R.color.white));

    	       // The banner is appended as the last child of the layout.
    	       linear_layout.addView(banner);
  		   
    	 }  //warning add finishes here		
    	 
    	 else //just show the warning which is already added
    	 {
             Util.TypeFace(warning, warning.getContext().getAssets());
             warning.setVisibility(View.VISIBLE);
    	 }
    	 
    	 
    }
     else //no warning because no "Yes" chosen
     {
    	 if (warning!=null)
    	 {
    		 // GONE rather than INVISIBLE, so the hidden banner takes no space; it stays in the
    		 // layout to be shown again later.
    		 warning.setVisibility(View.GONE);
    		  	 }
     }

	}

}
