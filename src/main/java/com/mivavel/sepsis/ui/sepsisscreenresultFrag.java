/*
 * Shows the outcome of the sepsis screen by reading the answered fields of the Sepsis model. It
 * looks for a selected "Yes" on the fields with aliases newinfection and ICU, and counts the other
 * selected "Yes" answers. From the suspected-infection flag, those two flags and the count it
 * picks a header text, a header colour and a body text. The model and the flag must be set through
 * newInstance before the view is built, because onCreateView reads them straight from the fields.
 * The next button then pushes a sepsis6Frag built from the callback's data.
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
import com.mivavel.sepsis.model.Sepsis;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class sepsisscreenresultFrag extends baseFragment {

	/**
	 * Set by newInstance; when false, the result is "unlikely" whatever the answers are.
	 */
	private boolean suspectnewinfection;
	/**
	 * The fields and prevalues are only read here, never changed, and the reference is held only
	 * in this field, not in the arguments bundle.
	 */
	private Sepsis sepsis;
	private Button nextButon;
	
	/**
	 * Both values are copied straight onto the new instance, and the arguments bundle is left
	 * empty. The data therefore lives only as long as this object.
	 */
	public static sepsisscreenresultFrag newInstance(Sepsis sepsisdata, boolean suspectinfection) {
		sepsisscreenresultFrag f = new sepsisscreenresultFrag();
		f.sepsis = sepsisdata;
		f.suspectnewinfection = suspectinfection;
	
		// Make sure an arguments bundle exists.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        f.setArguments(args);
		
		return f;
	
	}
	
	
	   @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        super.onCreateView(inflater, container, savedInstanceState);
	        View view = inflater.inflate(R.layout.sepsis_screen_result, container, false);
	        ShowMaternityBanner(view);
	        
	        // Counts every selected "Yes" in any field other than ICU.
	        int sirs_count=0;
	        // value of sirs_count before its last increment; this selects the result text
	        int score=0;
	        // Both flags start false and can only turn true, so a field that is missing from the
	        // list leaves its flag false.
	        boolean ICU=false;
	        boolean newinfection=false;

	        try {

	        	//determine result
		        for (int i=0; i<sepsis.fields.size(); i++)
		        {
		        
		        	// Matching needs the exact alias, the exact title "Yes" and an isSelected
		        	// value of exactly "1"; any other spelling or value is ignored.
		        	if (sepsis.fields.get(i).getAlias().equals("newinfection"))
		        	{
		        		for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++)
		        		{
		    				if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes") &&
		    					sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
		    				{
		    					newinfection=true;
		    				}
		                }
		        		
		        	}
		        	
					// The else below pairs with this ICU test only, so the newinfection field also
					// reaches the counting loop, and its selected "Yes" adds to sirs_count.
					if (sepsis.fields.get(i).getAlias().equals("ICU")) //special case: not counted, only selects which result texts apply
					{
						for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++)
		        		{
		    				if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") &&
		    				    sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
		    				{
		   					 ICU=true;
		    				}
		                }
						
					}
		        	
					else {

		        for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++)
		             {
		    				if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes") &&
		    					sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
		    				{
		    					// Example: with three "Yes" answers counted, score takes 0, 1, 2
		    					// and ends at 2 while sirs_count ends at 3. With zero or one
		    					// answer, score stays 0.
		    					score=sirs_count;
		    					sirs_count++;
		    				}
		              }
				}
		     }
		        	
	        //select output text
	       	TextView sepsisTableHeader = (TextView)view.findViewById(R.id.sepsisTableHeader);
			TextView sepsisText = (TextView)view.findViewById(R.id.sepsis_result_textview);

			// The font is set on both views before any text is chosen, so it applies whichever
			// branch runs.
			Util.TypeFace(sepsisTableHeader, sepsisTableHeader.getContext().getAssets());
			Util.TypeFace(sepsisText, sepsisText.getContext().getAssets());		
		   
		    //result body text= here as 2x switch
			

		    //switch 1: suspected new infection=no
		       if (suspectnewinfection==false)
		        	 {
		    	    // With no suspected infection the answers are not consulted at all, and the
		    	    // body text is a literal string rather than a string resource.
		    	    sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely_header));
		        	sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.lightgreen));	 
		        	sepsisText.setText("Sepsis is unlikely as your patient does not have documented or suspected infection");
		    		
		        	 }
		        
		       else //other switch: SIRS 
			   {
		    	   
		    	   //A) new infection=no
		    	   if (newinfection==false)
		    	   {
		    		   //always unlikely 
			    	  sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely_header));
		        	  sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.lightgreen));	 
		    		  sepsisText.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely)); 
		    		  
		    	   }
		    	   
		    	   //B) new infection=yes
		    	      if (newinfection==true)
		    	      {
		    	    	  
		    	    	   //B1 on ICU
		    	    	   if (ICU==true)
		    	    	   {
		    	    	         // Only scores 0 to 3 have a branch: 0 gives the green unlikely
		    	    	         // header, and 1, 2 and 3 give the red possible, likely and very
		    	    	         // likely headers. A higher score matches none of them, so both
		    	    	         // views keep the text and colour they have from the layout.
		    	    	         if (score==0)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.lightgreen));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.yesyes0));
		    			    	   
		    	    	         }
		    	    	         if (score==1)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_possible_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.yesyes1));
		    			    	   
		    	    	         }
		    	    	         if (score==2)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_likely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.yesyes2));
		    			    	   
		    	    	         }
		    	
		    	    	         if (score==3)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_verylikely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.yesyes3));		
		    	    	         }
		    	    	         
			    	    	   
		    	    	   }
		    	      
		    	    	   //B2 not on ICU
		    	    	   if (ICU==false)
		    	    	   {
		    	    	         // Same score-to-header mapping as the ICU branch, but the body
		    	    	         // texts come from the noyes strings instead of the yesyes ones.
		    	    	         if (score==0)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.lightgreen));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.noyes0));
		    			    	   
		    	    	         }
		    	    	         if (score==1)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_possible_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.noyes1));
		    			    	   
		    	    	         }
		    	    	         if (score==2)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_likely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.noyes2));
		    			    	   
		    	    	         }
		    	
		    	    	         if (score==3)
		    	    	         {
		    	    	        	 sepsisTableHeader.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_verylikely_header));
		    	    	        	 sepsisTableHeader.setBackgroundColor(mContext.getResources().getColor(R.color.red));	         
		    	    	        	 sepsisText.setText(mContext.getResources().getString(R.string.noyes3));		
		    	    	         }	    	    	   
		    	    	   }
		    	    	   
		    	    	   
		    	      }
		    	      
		       }
		    	      

				// The button is wired whichever result branch ran, as long as nothing above has
				// thrown.
				nextButon = (Button) view.findViewById(R.id.sepsisresult_nextButton);
				Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());

				nextButon.setOnClickListener(new OnSingleButtonClickListener() {

					@Override
					public void onSingleClick(View v) {

						// The next screen's data comes from the callback, not from this fragment's
						// Sepsis model.
						Fragment frag = sepsis6Frag.newInstance(mCallback.getSepsis6data());
						mCallback.pushView(frag);
					}
				});

				// Keeps this instance across configuration changes, and with it the sepsis
				// reference and the flag, which are held nowhere else.
				setRetainInstance(true);

			} catch (Exception e) {
	        }
	        // Any exception inside the try block is caught silently. Setup stops where it was
	        // thrown, and the view is returned as far as it got, possibly without result text or a
	        // wired button.
	        return view;
	        

	    }

}
