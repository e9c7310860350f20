/*
 * Binds Tool entries to list rows that show a title and, when the layout is toollist_row, an icon.
 * Rows are recycled through a ViewHolder kept in each row's tag. The adapter reads from the same
 * list it was given at construction.
 */
package com.mivavel.sepsis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class MaternityToolListAdapter extends ArrayAdapter<Tool> {

	private List<Tool> tools;
	private int layout;
	private LayoutInflater mInflater;

	public MaternityToolListAdapter(Context context, int resource,
			int textViewResourceId, List<Tool> objects) {

		super(context, resource, objects);
		tools = objects;
		layout = resource;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return tools.size();
	}

	@Override
	public Tool getItem(int position) {
		return tools.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the tool's own id rather than its position.
		return tools.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// The holder, the typeface and, for toollist_row, the icon view are set up only when a row
		// is inflated.
		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// row XML's root.
			view = mInflater.inflate(layout, null);
			ViewHolder holder = new ViewHolder();
			
			holder.titleTextView = (TextView) view.findViewById(R.id.tooltitle);
			Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());

			if (layout == R.layout.toollist_row) {
				holder.iconImageView = (ImageView) view.findViewById(R.id.toolicon);
			}
			view.setTag(holder);

		} else {
			view = convertView;					
		}

		// Both branches leave the holder in the tag, so the icon and title are set on every bind.
		ViewHolder holder = (ViewHolder) view.getTag();
		// Non-null only for toollist_row rows, so other layouts show the title alone; the icon
		// view's id is set to the row position.
		if (holder.iconImageView != null) {
			holder.iconImageView.setId(position);
			holder.iconImageView.setImageResource(tools.get(position)
					.getIcon());
		}
		holder.titleTextView.setText(tools.get(position).getTitle());

		return view;
	}

	static class ViewHolder {

		ImageView iconImageView;
		TextView titleTextView;

	}

}
