/*
 * Shows one row per scored Field: a title, a select button and a coloured score label. The
 * selected prevalue sets the row's look: score 3 is red with "R", 2 is yellow with "Y", and other
 * scores are white. With no selection the row shows a grey "Select" or "Yes/No" prompt. Only with
 * the meowslist_row layout do buttons get click handlers. A bool field reports the click back to
 * the parent fragment. Any other field opens a selectFrag, which the hosting activity slides in.
 */
package com.mivavel.sepsis.adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class MEOWSListAdapter extends ArrayAdapter<Field> {
	private List<Field> fields;
	private int layout;
	private LayoutInflater mInflater;

	public Context mContext;
	/**
	 * The hosting activity, used to slide in the option picker.
	 */
	public baseFragment.OnNavigationListener mCallback;
	/**
	 * The owning fragment; the assignment in the constructor compiles only because baseFragment is
	 * an OnSelectOptionClickedListener.
	 */
	public selectFrag.OnSelectOptionClickedListener mParentCallback;

	/**
	 * Every other method reads this list, not the one held by ArrayAdapter, so later getView calls
	 * use the new fields.
	 */
	public void setFields(List<Field> _fields) {
		fields = _fields;
	}

	public List<Field> getFields() {
		return fields;
	}

	/**
	 * The context must implement OnNavigationListener; otherwise the constructor throws a
	 * ClassCastException naming the context.
	 */
	public MEOWSListAdapter(baseFragment parent, Context context, int resource,
			int textViewResourceId, List<Field> objects) {
		super(context, resource, objects);

		this.fields = objects;
		this.layout = resource;
		mInflater = LayoutInflater.from(context);

		mContext = context;

		mParentCallback = parent;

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
		return fields.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row = convertView;
		int score = -1;
		String scoretitle = "";

		// Takes the first prevalue whose isSelected is "1" and parses its value as an int, which
		// throws on non-numeric text; score stays -1 when nothing is selected.
		for (int i = 0; i < fields.get(position).getPrevalues().size(); i++) {
			if ("1".equals(fields.get(position).getPrevalues().get(i).getIsSelected())) {
				score = Integer.parseInt(fields.get(position).getPrevalues()
						.get(i).getValue());
				scoretitle = fields.get(position).getPrevalues().get(i)
						.getTitle();
				break;
			}
		}

		if (row == null) {
			row = mInflater.inflate(layout, parent, false);
			holder = new ViewHolder(row);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Each branch resets the button and label in full, so a recycled row never keeps colours
		// or text from the row it last showed.
		if (score > -1) {
			holder.selectButton.setText(scoretitle);
			holder.selectButton.setTextColor(mContext.getResources().getColor(
					R.color.black));

			holder.scorelabelTextView
					.setBackgroundResource(R.drawable.redcircle);
			holder.scorelabelTextView.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
			holder.scorelabelTextView.setText("");

			// E.g. a selected value of "2" gives a yellow box and label "Y"; scores of 0 or 1 fall
			// through to white with a blank label.
			if (score == 3) {
				holder.selectButton
						.setBackgroundResource(R.drawable.option_box_red);
				holder.scorelabelTextView
						.setBackgroundResource(R.drawable.redcircle);
				holder.scorelabelTextView.setBackgroundColor(Color
						.parseColor("#FF0000"));
				holder.scorelabelTextView.setText("R");
			} else if (score == 2) {
				holder.selectButton
						.setBackgroundResource(R.drawable.option_box_yellow);
				holder.scorelabelTextView
						.setBackgroundResource(R.drawable.redcircle);
				holder.scorelabelTextView.setBackgroundColor(Color
						.parseColor("#FFFF00"));
				holder.scorelabelTextView.setText("Y");
			} else {
				holder.selectButton
						.setBackgroundResource(R.drawable.option_box_white);
				holder.scorelabelTextView
						.setBackgroundResource(R.drawable.redcircle);
				holder.scorelabelTextView.setBackgroundColor(Color
						.parseColor("#FFFFFF"));
				holder.scorelabelTextView.setText("");
			}
		} else {
			holder.selectButton.setBackgroundResource(R.drawable.option_box);
			holder.selectButton.setTextColor(mContext.getResources().getColor(
					R.color.darkgrey));

			holder.scorelabelTextView.setText("");
			holder.scorelabelTextView
					.setBackgroundResource(R.drawable.redcircle);
			holder.scorelabelTextView.setBackgroundColor(Color
					.parseColor("#FFFFFF"));

			// A field of type "bool" prompts "Yes/No"; any other type prompts "Select".
			if (fields.get(position).getType().equals("bool")) {
				holder.selectButton.setText("Yes/No");
			} else {
				holder.selectButton.setText("Select");
			}
		}

		if (layout == R.layout.meowslist_row) {

			// The position is stored as the button id, and both click handlers read it back
			// through v.getId() to find their field.
			holder.selectButton.setId(position);

			if (fields.get(position).getType().equals("bool")) {
				holder.selectButton.setTag(position);
				holder.selectButton
						.setOnClickListener(new OnSingleButtonClickListener() {
							@Override
							public void onSingleClick(View v) {
								try {
									Button b = (Button) v;

									// Sends the position, the field and the button's current text,
									// which is either the selected title or the "Yes/No" prompt.
									mParentCallback.OnBoolClicked(
											v.getId(),
											fields.get(v.getId()),
											b.getText().toString());

								} catch (Exception e) {
									// Errors are printed and the click is otherwise ignored.
									e.printStackTrace();
								}
							}
						});
			} else {
				holder.selectButton
						.setOnClickListener(new OnSingleButtonClickListener() {

							@Override
							public void onSingleClick(View v) {
								try {
									// The picker gets the owning fragment, so its choice goes back
									// to that fragment through its callback.
									Fragment newFragment = selectFrag
											.newInstance(
													(baseFragment) mParentCallback,
													mContext,
													fields.get(v.getId()));

									mCallback.slideInView(newFragment);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		}

		// Set on every call; a newly inflated row needs it before it can be reused.
		row.setTag(holder);

		String lefttitle = fields.get(position).getTitle();
		holder.titleTextView.setText(lefttitle);

		return row;
	}

	/**
	 * Finds the row's three views once, applies their typefaces and starts the label blank on
	 * white.
	 */
	public static class ViewHolder {
		public TextView titleTextView;
		public Button selectButton;
		public TextView scorelabelTextView;

		ViewHolder(View v) {
			titleTextView = (TextView) v.findViewById(R.id.meowsitem_title);
			selectButton = (Button) v.findViewById(R.id.meowsitem_selectbutton);
			scorelabelTextView = (TextView) v
					.findViewById(R.id.meowsitem_itemscore);

			Util.TypeFace(titleTextView, titleTextView.getContext().getAssets());
			Util.TypeFaceButton(selectButton, selectButton.getContext()
					.getAssets());
			Util.TypeFaceBold(scorelabelTextView, scorelabelTextView
					.getContext().getAssets());

			scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
			scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			scorelabelTextView.setText("");
		}
	}
}
