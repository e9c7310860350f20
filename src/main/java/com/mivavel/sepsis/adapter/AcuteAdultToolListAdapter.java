/*
 * Fills a list with Tool rows, showing each tool's title in a custom typeface and, with the
 * toollist_row layout only, its icon. Rows are reused through a ViewHolder stored in the view's
 * tag, so views are looked up only when a row is first inflated.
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

public class AcuteAdultToolListAdapter extends ArrayAdapter<Tool> {
	private List<Tool> tools;
	private int layout;
	private LayoutInflater mInflater;

	/**
	 * textViewResourceId is not used; resource is both the row layout and the switch that decides
	 * whether an icon view is looked up.
	 */
	public AcuteAdultToolListAdapter(Context context, int resource,
			int textViewResourceId, List<Tool> objects) {
		super(context, resource, objects);
		this.tools = objects;
		this.layout = resource;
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
		// Row ids are the tools' own ids, not their positions.
		return tools.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.tooltitle);
			Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());
			// With any other layout iconImageView stays null, and icon binding is skipped on every
			// later call for this row.
			if(layout == R.layout.toollist_row) {
				holder.iconImageView = (ImageView) convertView
						.findViewById(R.id.toolicon);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Bind the icon on every call so recycled rows show the right tool
		if (holder.iconImageView != null) {
			// The icon view's id is overwritten with the row position.
			holder.iconImageView.setId(position);
			holder.iconImageView.setImageResource(tools.get(position).getIcon());
		}

		holder.titleTextView.setText(tools.get(position).getTitle());

		return convertView;
	}

	static class ViewHolder {
		TextView titleTextView;
		ImageView iconImageView;
	}
}
