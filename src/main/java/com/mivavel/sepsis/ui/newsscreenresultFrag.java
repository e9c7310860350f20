/*
 * Builds the result screen for a completed NEWS chart. It sums the per-field scores of the News
 * model passed to newInstance, shows the total, and picks a risk tier, an observation frequency
 * and a header colour from it. A red banner is added when the total is 4 or more, and any selected
 * option worth 3 raises the tier to at least medium. The News object is held only in a field, so
 * the fragment is retained across configuration changes. The next button hands that same object,
 * with the host's sepsis data, to the sepsis screen through mCallback.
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
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class newsscreenresultFrag extends baseFragment{

	/**
	 * Held only in this field, not in the arguments Bundle; gettotalscore reads it without a null
	 * check.
	 */
	private News news;
	private Button nextButon;

	
	public static newsscreenresultFrag newInstance(News newsdata){
	
		newsscreenresultFrag fragment=new newsscreenresultFrag();
		fragment.news=newsdata;
		
		// The Bundle stays empty; it is set so that getArguments does not return null later.
		Bundle args=fragment.getArguments();
		if (args==null){
			args=new Bundle();
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.news_screen_result, container, false);
	
		ShowMaternityBanner(rootView);
		
		// Any exception raised while filling the screen is caught below, and the partly filled
		// view is still returned. This includes a NumberFormatException from a non-numeric option
		// value.
		try{
			//Typefaces
			TextView title = (TextView) rootView.findViewById(R.id.newsresulttitle);
			Util.TypeFace(title, title.getContext().getAssets());
			
			
			//get total score 
			int score=gettotalscore();
			
			// For whole numbers, score > 3 is the same test as score ≥ 4, which is what the banner
			// text states.
			if (score>3){
				LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.linear);
				
				// The height 80 is in pixels, because LayoutParams takes raw pixel sizes.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80);
		        TextView banner=new TextView(getActivity());
		        
		        Util.TypeFace(banner, banner.getContext().getAssets());
		        
		        banner.setLayoutParams(lp);
	            banner.setText("NEWS SCORE ≥ 4 - SCREEN FOR SEPSIS NOW");
	            banner.setGravity(Gravity.CENTER);
	            banner.setBackgroundColor(getResources().getColor(R.color.red));
	            banner.setTextColor(getResources().getColor(R.color.white));
	            
		        ll.addView(banner);
			}
			
			TextView txtNEWSScore = (TextView) rootView.findViewById(R.id.txtNEWSResultScore);
			Util.TypeFace(txtNEWSScore, txtNEWSScore.getContext().getAssets());
			txtNEWSScore.setText(String.valueOf(score));
			
			TextView tvTableHeader = (TextView) rootView.findViewById(R.id.tvTableHeader);
			Util.TypeFace(tvTableHeader, tvTableHeader.getContext().getAssets());
			
			
			TextView txtFreq=(TextView) rootView.findViewById(R.id.txtFreq);
			TextView txtAction=(TextView) rootView.findViewById(R.id.txtAction);
			Util.TypeFace(txtFreq, txtFreq.getContext().getAssets());
			Util.TypeFace(txtAction, txtAction.getContext().getAssets());
			
			TextView news_result_score_label=(TextView) rootView.findViewById(R.id.news_result_score_label);
			TextView news_result_Freq_label=(TextView) rootView.findViewById(R.id.news_result_Freq_label);
			TextView news_result_Action_label=(TextView) rootView.findViewById(R.id.news_result_Action_label);
			
			Util.TypeFace(news_result_score_label, news_result_score_label.getContext().getAssets());
			Util.TypeFace(news_result_Freq_label, news_result_Freq_label.getContext().getAssets());
			Util.TypeFace(news_result_Action_label, news_result_Action_label.getContext().getAssets());
			
			
			
			// Counts selected options whose value is 3; one such option is enough to raise the
			// tier below. For example, fields with selected values 0, 3 and 1 give count 1.
			int count=0;
			
			
			if (news!=null){

				for (int i=0;i<news.fields.size();i++){
				
				for (int j=0;j<news.fields.get(i).getPrevalues().size();j++){
					if (news.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")){
						
						int prevalue=Integer.parseInt(news.fields.get(i).getPrevalues().get(j).getValue());
						if (prevalue==3){
							count++;
						}
				
					}
				}
				
			 }
			}
			
			
			// The action text is the same for every tier.
			txtAction.setText("Refer to local escalation policies");
			
			
			
			//low clinical risk
			if (score<5){
				tvTableHeader.setText("Low Clinical Risk");
				
				if (score==0){
					txtFreq.setText("Minimum 12 hourly observations");
				}else{
					txtFreq.setText("Minimum 4 hourly observations");
				}
				
				tvTableHeader.setBackgroundColor(getResources().getColor(R.color.green));
			}
			
			
			//medium clinical risk
			if (score>=5 && score<7 || count>0){
			
				// The note is added only when the total is 3 or 4. It does not appear for totals
				// of 0 to 2, even when count raises the tier.
				if (count>0 && score>2 && score<5){
					txtNEWSScore.setText(String.valueOf(score)+" (Score 3 in one parameter)");
				}
				
				
				tvTableHeader.setText("Medium Clinical Risk");
				
				txtFreq.setText("Minimum 1 hourly observations");
				tvTableHeader.setBackgroundColor(getResources().getColor(R.color.orange));
					
					
			}
			
			//High clinical risk
			if (score>6){
				tvTableHeader.setText("High Clinical Risk");
			
				txtFreq.setText("Continuous monitoring of vital signs");
				tvTableHeader.setBackgroundColor(getResources().getColor(R.color.red));
					
					
			}
			
          
	   
		    nextButon = (Button) rootView.findViewById(R.id.newsresult_nextButton);
		    Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());
		    nextButon.setOnClickListener(new OnSingleButtonClickListener() {
					@Override
					public void onSingleClick(View v) {
						
						
						//(go onto the sepsis screen)
						android.app.Fragment frag=sepsisscreenFrag.newInstance(mCallback.getSepsisdata(),news);
						mCallback.pushView(frag);
						
					}
					
			    });
		    
		    
			// Keeps this instance, and so the news field, alive across configuration changes.
			setRetainInstance(true);
			
		}catch(Exception ex){
		
		}

		return rootView;
	}
	
	
	//returns total score
		private int gettotalscore(){
			// Adds up getValue of each field.
			int total=0;
			
			for (int i=0;i<news.fields.size();i++){
				// Negative values are left out of the sum; for example, values 2, -1 and 3 give 5.
				if (news.fields.get(i).getValue()>-1){
				  total=total+news.fields.get(i).getValue();
				}
			}
			
			return total;
		}
	
	
}
