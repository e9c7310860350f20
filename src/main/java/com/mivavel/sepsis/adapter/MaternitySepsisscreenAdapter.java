/*
 * Binds a list of Field entries to list rows, one per field, each showing a title, an optional
 * info button and a select button whose label reflects the field's chosen Prevalue. getView reuses
 * rows through the maternitysepsisViewHolder kept in each row's tag. For the
 * maternitysepsislist_row layout it also wires the click handlers. The info button opens a dialog
 * that renders the field's info as HTML. A bool field reports its click to the parent fragment
 * through OnBoolClicked, and any other type builds a selectFrag and hands it to the hosting
 * context's slideInView. The handlers look fields up by index at click time, so they always read
 * the current fields list.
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
import com.mivavel.sepsis.model.MEOWS;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class MaternitySepsisscreenAdapter extends ArrayAdapter<Field> {

	/**
	 * Backing list read by getCount, getItem, getView and the click handlers; setFields only swaps
	 * the reference and triggers no refresh of the list view.
	 */
	private List<Field> fields;
	/**
	 * Row layout resource; the info button and click wiring run only when it equals
	 * maternitysepsislist_row.
	 */
	private int layout;
	private LayoutInflater mInflater;
	public Context mContext;
	/**
	 * Hosting context, cast once in the constructor; it receives the selectFrag built when a
	 * non-bool field is tapped.
	 */
	public	baseFragment.OnNavigationListener mCallback;
	/**
	 * Parent fragment as selection listener: bool clicks call its OnBoolClicked, and it is cast
	 * back to baseFragment when a selectFrag is created.
	 */
	public	selectFrag.OnSelectOptionClickedListener mParentCallback;

	public void setFields(List<Field> _fields){
		this.fields = _fields;
	}
	public List<Field> getFields(){
		return this.fields;
	}
	
	/**
	 * The parent fragment receives the option callbacks. The
	 * context must implement OnNavigationListener, or construction fails with a message naming the
	 * context.
	 */
	public MaternitySepsisscreenAdapter (baseFragment parent,Context context, int resource, int textViewResourceId, List<Field> objects, MEOWS meows) {
		super(context, resource, objects);
		fields = objects;
		layout = resource;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mParentCallback = parent;
		// The cast happens at construction, so a host that lacks the interface fails when the
		// adapter is created rather than on the first click.
		try {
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
		// The row id is the field's own id, not its position.
		return fields.get(position).getId();
	}
	
	
	@Override
	public View getView(final int rowid, View view, ViewGroup parentview) { 
		// Stays empty when no prevalue is marked "1", which selects the placeholder label further
		// down.
		String selectedText = "";
		// Title and subtitle are joined with one space, e.g. "A" and "B" give "A B".
		String title = fields.get(rowid).getTitle() + " " + fields.get(rowid).getSubtitle();

		maternitysepsisViewHolder holder;
		// Inflates only when the list offers no recycled row; the holder goes into the tag so
		// later binds skip the view lookups.
		if (view == null) {
            view = mInflater.inflate(layout, parentview, false);
            holder = new maternitysepsisViewHolder(view);
            view.setTag(holder);
		}else {
			holder = (maternitysepsisViewHolder) view.getTag();
		}
		
		
		// Everything in this block runs on every bind, because a recycled row may have been
		// showing a different field.
		if (layout == R.layout.maternitysepsislist_row) {
			// The info button is found inside the row's own container rather than created here.
			final ImageButton infoBtn = (ImageButton)holder.infoButtonContainer.findViewById(R.id.meows_sepsis_infobutton);
			// Add Id so the view keeps track of its position
			holder.selectButton.setId(rowid);
			
			// Fields with empty info hide the button with GONE, so a recycled row never keeps the
			// previous field's button.
			if(fields.get(rowid).getInfo().isEmpty() == false){
				// Titles containing "White Cell" get the red icon; both branches store the info
				// text in the button's tag, which the click handler reads back.
				if(fields.get(rowid).getTitle().contains("White Cell")) {
					infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.infobuttonred));
					infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					infoBtn.setTag(fields.get(rowid).getInfo());	
				}else{
					infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
					infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					infoBtn.setTag(fields.get(rowid).getInfo());
				}
				
				infoBtn.setOnClickListener(new OnSingleButtonClickListener() {
					@Override
					public void onSingleClick(View v) {
						try {
							ImageButton btn = (ImageButton)v;
							final String infotext = (String)btn.getTag();
							// The dialog closes from either the OK button or a tap on the top bar;
							// any exception while building it is printed and swallowed, so no
							// dialog appears.
							final Dialog dialog = new Dialog(mContext,R.style.FullHeightDialog);
							dialog.setContentView(R.layout.infobox);
							TextView text = (TextView) dialog.findViewById(R.id.text);
							text.setGravity(Gravity.LEFT);
							text.setText(Html.fromHtml(infotext));
							Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
							dialogButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								    dialog.dismiss();
								}
							});
							RelativeLayout topbar = (RelativeLayout) dialog.findViewById(R.id.topbarImagebutton);
			        		topbar.setOnClickListener(new View.OnClickListener() {
			        			  @Override
			        			  public void onClick(View v) {
			        				  dialog.dismiss();
			        			  }
			        			});
							dialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				infoBtn.setVisibility(View.VISIBLE);
			}else{
				infoBtn.setVisibility(View.GONE);
			}
			
			
			// The position goes into both the id and the tag: the bool handler reads the tag and
			// the other handler reads the id, and each indexes fields at click time.
			holder.selectButton.setTag(rowid);

			// Boolean fields are answered directly; other fields open a selection view
			if(fields.get(rowid).getType().equals("bool")){

				holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
					@Override
					public void onSingleClick(View v) {
						try {
							Button btn = (Button)v;
							// The tag holds the Integer position set above; OnBoolClicked also
							// gets the button's current label, e.g. "Yes/No" when nothing is
							// chosen yet.
							int tmp_id = (int) v.getTag();
							mParentCallback.OnBoolClicked(v.getId(),fields.get(tmp_id),btn.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else{
				holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
					@Override
					public void onSingleClick(View v) {
						try {
							// The parent listener is cast back to baseFragment for newInstance,
							// and the new fragment is shown through the host's slideInView.
							Fragment frag = selectFrag.newInstance((baseFragment) mParentCallback, mContext, fields.get(v.getId()));

							mCallback.slideInView(frag);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			
		}

		// The placeholder "xxxx" becomes superscript-9 markup, e.g. "Axxxx" displays as A with a
		// raised 9; only such titles go through Html.fromHtml.
		if(title.contains("xxxx")){
			title = title.replace("xxxx", "<sup>9</sup>");
			holder.titleTextView.setText(Html.fromHtml(title));
		}else{
			holder.titleTextView.setText(title);
		}

		Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());

		// Scans prevalues in order and stops at the first whose isSelected is "1"; writing
		// "1".equals(...) also copes with a null flag.
		for (int i = 0; i < fields.get(rowid).getPrevalues().size(); i++) {
			if("1".equals(fields.get(rowid).getPrevalues().get(i).getIsSelected())){
				selectedText = fields.get(rowid).getPrevalues().get(i).getTitle();
				break;
			}
		}
			// Colour is reset to black first so a recycled row loses any earlier red, blue or
			// grey; "Yes" then shows red, "No" blue, and any other chosen title black.
			holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
			if(selectedText.isEmpty() == false){
				if(selectedText.equals("Yes")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
				if(selectedText.equals("No")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
				holder.selectButton.setText(selectedText);
			}else{
				// With no selection the label turns dark grey and reads "Yes/No" for bool or
				// "Select" for ddl; any other type keeps whatever text the button already had.
				holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
				if(fields.get(rowid).getType().equals("bool")){
					holder.selectButton.setText("Yes/No");
				}
				if(fields.get(rowid).getType().equals("ddl")){
					holder.selectButton.setText("Select");
				}
			}

		return view;
	}

	/**
	 * getView does not call this method. It wires the info button and handlers only when it
	 * inflates a new row. For a recycled row it resets only the title and refreshes the selection
	 * label, after finding the field whose title matches the text on the row.
	 */
	public View getOLDView(final int rowid, View row, ViewGroup parentview) { 
		String selectedText = "";
		String title = fields.get(rowid).getTitle() + " " +fields.get(rowid).getSubtitle();

		if (row == null) {
			row = mInflater.inflate(layout, parentview, false);
			maternitysepsisViewHolder holder;
			holder = new maternitysepsisViewHolder(row);
			
			if (layout == R.layout.maternitysepsislist_row) {
				
				// Unlike getView, the info button is created in code here and added to the row's
				// container.
				final ImageButton infoBtn = new ImageButton(mContext);
				// Add Id so the view keeps track of its position
				holder.selectButton.setId(rowid);
				
				if(fields.get(rowid).getInfo().isEmpty() == false){
					if(fields.get(rowid).getTitle().contains("White Cell")) {
						infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.infobuttonred));
						infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						infoBtn.setTag(fields.get(rowid).getInfo());	
					}else{
						infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
						infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						infoBtn.setTag(fields.get(rowid).getInfo());
					}
					
					infoBtn.setOnClickListener(new OnSingleButtonClickListener() {
						@Override
						public void onSingleClick(View v) {
							try {
								ImageButton btn = (ImageButton)v;
								final String infotext = (String)btn.getTag();
								final Dialog dialog = new Dialog(mContext,R.style.FullHeightDialog);
								dialog.setContentView(R.layout.infobox);
								TextView text = (TextView) dialog.findViewById(R.id.text);
								text.setGravity(Gravity.LEFT);
								text.setText(Html.fromHtml(infotext));
								Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
								dialogButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									    dialog.dismiss();
									}
								});
								RelativeLayout topbar = (RelativeLayout) dialog.findViewById(R.id.topbarImagebutton);
				        		topbar.setOnClickListener(new View.OnClickListener() {
				        			  @Override
				        			  public void onClick(View v) {
				        				  dialog.dismiss();
				        			  }
				        			});
								dialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					holder.infoButtonContainer.addView(infoBtn);
					
				}

				// Boolean fields are answered directly; other fields open a selection view
				if(fields.get(rowid).getType().equals("bool")){

					// The tag is set, but this handler indexes fields by the button's id, which
					// also holds the position.
					holder.selectButton.setTag(rowid);
					holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
						@Override
						public void onSingleClick(View v) {
							try {
								Button btn = (Button)v;
								mParentCallback.OnBoolClicked(v.getId(),fields.get(v.getId()),btn.getText().toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
						@Override
						public void onSingleClick(View v) {
							try {
								Fragment frag = selectFrag.newInstance((baseFragment) mParentCallback, mContext, fields.get(v.getId()));
								mCallback.slideInView(frag);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				
			}

			if(title.contains("xxxx")){
				title = title.replace("xxxx", "<sup>9</sup>");
				holder.titleTextView.setText(Html.fromHtml(title));
			}else{
				holder.titleTextView.setText(title);
			}

			Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());

			for (int i = 0; i < fields.get(rowid).getPrevalues().size(); i++) {
				if("1".equals(fields.get(rowid).getPrevalues().get(i).getIsSelected())){
					selectedText = fields.get(rowid).getPrevalues().get(i).getTitle();
					break;
				}
			}
				holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
				if(selectedText.isEmpty() == false){
					if(selectedText.equals("Yes")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
					if(selectedText.equals("No")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
					holder.selectButton.setText(selectedText);
				}else{
					holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
					if(fields.get(rowid).getType().equals("bool")){
						holder.selectButton.setText("Yes/No");
					}
				}
			
			row.setTag(holder);

		} else {
			maternitysepsisViewHolder holder = (maternitysepsisViewHolder) row.getTag();
			// In the recycled branch the title is set as the plain concatenation, without the
			// superscript step.
			holder.titleTextView.setText(title);
			
			// Searches for the field whose display title matches the row's text, comparing against
			// both the HTML-rendered form and the raw concatenation, and stops at the first match.
			for (int i = 0; i < fields.size(); i++) {
				String selecttitle = holder.titleTextView.getText().toString();
				String fieldString = fields.get(i).getTitle();
				if(fields.get(i).getTitle().contains("xxxx")) fieldString = Html.fromHtml(fieldString.replace("xxxx", "<sup>9</sup>")).toString();
				fieldString += " " +fields.get(i).getSubtitle();

				if (selecttitle.equals(fieldString) || holder.titleTextView.getText().equals(fields.get(i).getTitle() + " " +fields.get(i).getSubtitle())){

					for (int j = 0; j < fields.get(i).getPrevalues().size(); j++) {
						if("1".equals(fields.get(i).getPrevalues().get(j).getIsSelected())){
							selectedText = fields.get(rowid).getPrevalues().get(j).getTitle();
							break;
						}
					}
					holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
					if(selectedText.isEmpty() == false){
						if(selectedText.equals("Yes")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
						if(selectedText.equals("No")) holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
						holder.selectButton.setText(selectedText);
					}else{
						holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
						if(fields.get(rowid).getType().equals("bool")){
							holder.selectButton.setText("Yes/No");
						}
					}
					break;
				}

			}
		}

		return row;
	}

	/**
	 * Looks up the three row views once per inflated row and applies the app typefaces; the layout
	 * must contain the title and button ids, since both are dereferenced at once.
	 */
	public static class maternitysepsisViewHolder {

		public Button selectButton;
		public TextView titleTextView;
		public LinearLayout infoButtonContainer;

		maternitysepsisViewHolder(View v) {
			infoButtonContainer = (LinearLayout) v.findViewById(R.id.sepsis_info_container);
			titleTextView = (TextView) v.findViewById(R.id.sepsisitem_title);
			selectButton = (Button) v.findViewById(R.id.sepsisitem_selectbutton);
			
			Util.TypeFace(titleTextView, titleTextView.getContext().getAssets());
			Util.TypeFaceButton(selectButton, selectButton.getContext().getAssets());
		}
	}
}
