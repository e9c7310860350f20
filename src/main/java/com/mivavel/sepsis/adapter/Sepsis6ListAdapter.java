/*
 * Shows a list of Field items as rows, each with a title, a checkbox image button and, when the
 * field has info text, an info button that opens a dialog showing that text as HTML. getView
 * inflates a row when no view bound to the same position can be reused, keeps its child views in a
 * sepsis6ViewHolder stored as the row's tag, and ties both buttons to their field through its
 * alias. Tapping the checkbox flips the checked flag on the Field objects in the shared list. Each
 * later getView repaints the checkbox from that flag, so the image always follows the model.
 */
package com.mivavel.sepsis.adapter;

import android.app.Dialog;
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
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;

import java.util.List;

public class Sepsis6ListAdapter extends ArrayAdapter<Field> {
	private int layout;
	/**
	 * The same list object handed to ArrayAdapter; checked flags are changed in place on its
	 * elements, so whoever holds the list sees each toggle.
	 */
	private List<Field> fields;
	public  Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Taken from the context in the constructor, so the hosting activity must implement this
	 * interface.
	 */
	public  baseFragment.OnNavigationListener  mCallback;
	/**
	 * The owning fragment; assigning a baseFragment to this field compiles only because
	 * baseFragment implements this listener.
	 */
	public selectFrag.OnSelectOptionClickedListener mParentCallback;

	public Sepsis6ListAdapter(baseFragment parent, Context context, int resource, int textViewResourceId, List<Field> objects) {
		super(context, resource, objects);
		
		fields = objects;
		layout = resource;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mParentCallback=parent;

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A failed cast is rethrown with the context's name, so the error states which class
            // lacks OnNavigationListener.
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
		// Row ids come from the field's own id rather than from the position.
		return fields.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;

        String title = fields.get(position).getTitle();
        String alias = fields.get(position).getAlias();

		sepsis6ViewHolder holder;
		// A row recycled from another position is inflated anew, since its info button belongs to
		// that position's field.
		if (row != null && ((sepsis6ViewHolder) row.getTag()).checkButton.getId() != position) row = null;
		/* create a new view of my layout and inflate it in the row */
		if (row == null) {
			// Example: a view last used at position 3 that arrives for position 7 has checkButton
			// id 3, so it was discarded above and a fresh row is inflated here.
			row = mInflater.inflate(layout, parent, false);
			/* Extract the view from the form */
			holder = new sepsis6ViewHolder(row);
			/*
			 * The sepsis6 row has a button container for an info button.
			 */
			if (layout == R.layout.sepsis6list_row) {
				// The checkbox id records the position the row was built for; the reuse test at
				// the top of getView compares against it.
				holder.checkButton.setId(position);
					// The info button is added only once, when the row is inflated, and only for
					// fields whose info text is non-empty; getInfo must not return null here.
					if (!fields.get(position).getInfo().isEmpty()) {
						ImageButton infoBtn = new ImageButton(mContext);
						infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
						infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	                    infoBtn.setTag(fields.get(position).getInfo());
	                    infoBtn.setOnClickListener(new OnSingleButtonClickListener() {
	                        
	                    @Override
	                    public void onSingleClick(View v) {
	                    try{
                            // the container holding the button carries the alias of the row
                            String sAlias = (String) ((View)v.getParent()).getTag();  
	                        String infotext="";
	                        // Looks up the field whose alias matches the container's tag, which
	                        // getView sets on every call. If no field matches, infotext stays
	                        // empty and the dialog opens with no text.
	                        for (int i=0;i<fields.size();i++){
	                            if (fields.get(i).getAlias()==sAlias){
	                                    infotext=fields.get(i).getInfo();
	                                    break;
	                            }
	                        }
        					// The dialog can be closed either from the OK button or by tapping the
        					// top bar area.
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
                    }catch (Exception e)
                    	{
                    e.printStackTrace();
                    	}
        					}
        				});	
					
					holder.infoButtonContainer.addView(infoBtn);
		      }
			}

			// Storing the holder as the tag lets both the reuse test and later calls reach the
			// same child views.
			row.setTag(holder);
		} else {
			/* hole ViewHolder aus der View */
			holder = (sepsis6ViewHolder) row.getTag();
		}
		// The alias tags are refreshed on every call, because both click handlers find their field
		// by alias and not by position.
		holder.infoButtonContainer.setTag(alias);
		holder.titleTextView.setText(title);

		com.mivavel.sepsis.util.Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());
		
		holder.checkButton.setTag(alias);

		holder.checkButton.setOnClickListener(new com.mivavel.sepsis.util.OnSingleButtonClickListener() {
						@Override
						public void onSingleClick(View v) {
							try {
								ImageButton btn = (ImageButton) v;
								String salias = (String) v.getTag();

								// The loop does not stop at the first hit, so every field sharing
								// the tapped alias is flipped, and the image is set to match each
								// new state.
								for (int i = 0; i < fields.size(); i++) {
									if (fields.get(i).getAlias().equals(salias)) {
										fields.get(i).setChecked(!fields.get(i).getChecked());
										if (fields.get(i).getChecked()) {
											btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_selected));
										} else {
											btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox));
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
		//get current state from fields (if the row is reusing a view of another element we have to set the buttons)
		 for (int i=0;i<fields.size();i++){
	           if(fields.get(i).getAlias().equals(alias)){
	              if (fields.get(i).getChecked()){
	                 holder.checkButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_selected));
	              }else
	            	  holder.checkButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox));
	            	  
	          }
	      }
		return row;
	}

	/**
	 * Caches the three child views, which are looked up once for each inflated row.
	 */
	static class sepsis6ViewHolder {
		LinearLayout infoButtonContainer;
		TextView titleTextView;
		ImageButton  checkButton;

		sepsis6ViewHolder(View v) {
			infoButtonContainer = (LinearLayout) v.findViewById(R.id.sepsis6_info_container);
			titleTextView = (TextView) v.findViewById(R.id.sepsis6item_title);
			checkButton = (ImageButton) v.findViewById(R.id.sepsis6item_selectbutton);
		}
	}

}
