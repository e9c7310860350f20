/*
 * Shows a list of Field items as rows, each with a title, an info button when the field has info
 * text, and a select button whose label shows the chosen value. For fields of type bool, the
 * select button reports taps to the owning fragment through OnBoolClicked. For other types, it
 * builds a selectFrag for the field and asks the activity to slide it in. A row inflated for a
 * position takes its label and label color from the field's prevalues. A reused row finds its
 * field again by its title text and refreshes the label the same way.
 */
package com.mivavel.sepsis.adapter;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class SepsisscreenAdapter extends ArrayAdapter<Field> {
	private int layout;
	private List<Field> fields;
	public  Context mContext;
	private LayoutInflater mInflater;
	public  baseFragment.OnNavigationListener  mCallback;
	public selectFrag.OnSelectOptionClickedListener mParentCallback;
	
	/**
	 * Replaces only the list that getCount, getItem and getView read; ArrayAdapter still holds the
	 * list passed to the constructor, so inherited methods keep using that one.
	 */
	public void setFields(List<Field> _fields) {
		fields=_fields;
	}@SuppressWarnings("unused")
public List<Field> getFields() {
	return fields;
}
	
	public SepsisscreenAdapter(baseFragment parent, Context context, int resource, int textViewResourceId, List<Field> objects, News news) {
		super(context, resource, objects);
		
		fields = objects;
		layout = resource;
		mInflater = LayoutInflater.from(context);
		mContext=context;
		mParentCallback=parent;
		// This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // As in the other adapters, construction fails at once, with a descriptive message, if
            // the activity does not implement the navigation interface.
            mCallback = (baseFragment.OnNavigationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                + " must implement OnNavigationListener");
        }
	}
	
	@Override
	public int getCount() {
		return fields.size();
	}

	@Override
	public Field getItem(int position) {
		return fields.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the field's id rather than from the position.
		return fields.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		String selectedText="";
		// A row recycled from another position is inflated anew, since its title, info button
		// and click id belong to that position's field.
		if (row!=null && ((sepsisViewHolder) row.getTag()).selectButton.getId()!=position) row=null;

		/* create a new view of my layout and inflate it in the row */
		if (row==null) {
			// Example: a view built for position 2 that arrives for position 5 carries
			// selectButton id 2, so it was dropped above; the else branch below only ever sees a
			// row whose id already equals the position.
			row = mInflater.inflate(layout, parent, false);

			/* Extract the view from the form */
			sepsisViewHolder holder = new sepsisViewHolder(row);
			/* The sepsis row has two buttons on the right side. A select and an info button */
			if (layout==R.layout.sepsislist_row){
				// The button id holds the position, and both select handlers use v.getId() as
				// their index into fields.
				holder.selectButton.setId(position);

					if (fields.get(position).getInfo().isEmpty()==false) {
							ImageButton infoBtn = new ImageButton(mContext);
							infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
							infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							infoBtn.setTag(fields.get(position).getInfo()); //save the text in the button
							infoBtn.setOnClickListener(new OnSingleButtonClickListener() {
								@Override
								public void onSingleClick(View v) {
									try {
										ImageButton btn=(ImageButton) v;
										// The dialog text is read back from the button's own tag,
										// which was fixed when the row was built.
										String infotext=(String) btn.getTag();

										// The dialog can be closed from the OK button or by
										// tapping the top bar area.
										final Dialog dialog = new Dialog(mContext,R.style.FullHeightDialog);
										dialog.setContentView(R.layout.infobox);

										// set the custom dialog components - text and button
										TextView text = (TextView) dialog.findViewById(R.id.text);
										text.setGravity(Gravity.LEFT);
										text.setText(Html.fromHtml(infotext));

										Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
										// if button is clicked, close the custom dialog
										dialogButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
											}
										});

										RelativeLayout t=(RelativeLayout) dialog.findViewById(R.id.topbarImagebutton);
										t.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
											}
										});

										dialog.show();
									}  catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							holder.infoButtonContainer.addView(infoBtn);
						}
					
						// For a bool field, a tap passes the position, the field and the current
						// label (Yes, No or Yes/No) to the fragment, which decides the new value.
						if ((fields.get(position).getType().equals("bool"))) {
							holder.selectButton.setTag(position);
							holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
								@Override
								public void onSingleClick(View v) {
									try{
										Button btn = (Button) v;
										mParentCallback.OnBoolClicked(v.getId(), fields.get(v.getId()), btn.getText().toString());

									}catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							});
						} else {
							holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
								@Override
								public void onSingleClick(View v) {
									try{

										// mParentCallback is cast back to baseFragment because
										// selectFrag.newInstance takes the fragment itself.
										Fragment frag = selectFrag.newInstance((baseFragment) mParentCallback, mContext, fields.get(v.getId()));
										mCallback.slideInView(frag);

									}catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							});
						}
					}

				// Title and subtitle are joined with one space; the else branch rebuilds this same
				// string to match a reused row to its field.
				String title=fields.get(position).getTitle()+ " " +
						fields.get(position).getSubtitle();
				if (title.contains("xxxx")){ //special case, text should be superscripted
					// Html turns the marker into a superscript 9, so the shown text has 9 where
					// xxxx stood.
					title=title.replace("xxxx","<sup>9</sup>");
					holder.titleTextView.setText(android.text.Html.fromHtml(title));
				}else{
					holder.titleTextView.setText(title);
				}
						
					Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());
					// Takes the title of the first prevalue whose isSelected is "1", and the loop
					// stops there.
					for (int i=0;i<fields.get(position).getPrevalues().size();i++) {
						String alias=fields.get(position).getPrevalues().get(i).getAlias();
						String value=fields.get(position).getPrevalues().get(i).getValue();
						// For Respiration Rate, reaching the prevalue titled ≥ 25 presets Yes. If
						// no prevalue is selected, the button then still reads Yes, in red. If one
						// is selected, its title replaces the preset.
						if (fields.get(position).getTitle().equals("Respiration Rate")){
							 String tempAlias = fields.get(position).getPrevalues().get(i).getTitle();
							 if (tempAlias.equals("\u2265 25")){//yes
								 selectedText="Yes";
							 }
						}

						if("1".equals(fields.get(position).getPrevalues().get(i).getIsSelected())) {
							selectedText = fields.get(position).getPrevalues().get(i).getTitle();
							break;
						}
					}
					// Label colors: Yes is red, No is blue, any other chosen value is black, and
					// nothing chosen is dark grey. An unchosen bool field reads Yes/No, while
					// other types keep the button's existing text.
					holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black)); //default Color
					if (selectedText.isEmpty()==false){
						if (selectedText.equals("Yes")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
						if (selectedText.equals("No")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
						holder.selectButton.setText(selectedText);
					} else {
						holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
						if ((fields.get(position).getType().equals("bool"))) {
							holder.selectButton.setText("Yes/No");
						}
					}

				row.setTag(holder);
				} else {
				/* hole ViewHolder aus der View */
				sepsisViewHolder holder = (sepsisViewHolder) row.getTag();

					// The shown title is compared with each field's title plus subtitle, built
					// both with the xxxx marker rendered through Html and as raw text, so
					// superscripted titles match as well.
					for (int i=0;i<fields.size();i++) {
						String selecttitle=holder.titleTextView.getText().toString();
						String fieldString=fields.get(i).getTitle();
						if (fields.get(i).getTitle().contains("xxxx")) { //special case, text should be superscripted
							String titlea = "<sup>9</sup>";
							fieldString=(android.text.Html.fromHtml(fieldString.replace("xxxx", titlea))).toString();
						}

						String	title=fieldString+ " " + fields.get(i).getSubtitle();

						if (selecttitle.equals(title) || holder.titleTextView.getText().equals(fields.get(i).getTitle() +
								" " + fields.get(i).getSubtitle())) {

							// Applies the same first-selected-prevalue rule as the inflate branch,
							// without the Respiration Rate preset.
							for (int j=0;j< fields.get(i).getPrevalues().size();j++) {
								if ("1".equals(fields.get(i).getPrevalues().get(j).getIsSelected())) {
									selectedText = fields.get(i).getPrevalues().get(j).getTitle();
									break;
								}
							} //for (int j..)
							holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black)); //default Color
							if (selectedText.isEmpty() == false) {
								if (selectedText.equals("Yes"))
									holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
								if (selectedText.equals("No"))
									holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
								holder.selectButton.setText(selectedText);
							} else {  //No value selected for this field
								holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
								// The Yes/No default depends on the type of the field at this
								// position, not of the matched field.
								if ((fields.get(position).getType().equals("bool"))) { //set text for boolean fields as default
									holder.selectButton.setText("Yes/No");
								}
							}
							// Only the first field whose title matches is used to refresh the
							// label.
							break; //stop loop
						}
					} //for fields

			}
			return row;

	}

	/**
	 * Holds the row's views and applies the custom typefaces once, when the row is inflated.
	 */
	public static class sepsisViewHolder {
		public TextView titleTextView;
		public LinearLayout infoButtonContainer;
		public Button selectButton;

		sepsisViewHolder(View v) {
			infoButtonContainer = (LinearLayout) v.findViewById(R.id.sepsis_info_container);
			titleTextView = (TextView) v.findViewById(R.id.sepsisitem_title);
			selectButton  = (Button) v.findViewById(R.id.sepsisitem_selectbutton);
			
			Util.TypeFace(titleTextView, titleTextView.getContext().getAssets());
			Util.TypeFaceButton(selectButton, selectButton.getContext().getAssets());
		}
	}
	
}
