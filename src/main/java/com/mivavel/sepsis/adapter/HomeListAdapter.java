/*
 * Fills a list with Tool rows, showing each tool's title in a custom typeface and, with the
 * toollist_row layout only, its icon. Rows are reused through a ViewHolder kept in the view's tag,
 * so child views are looked up only once per inflated row.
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

public class HomeListAdapter extends ArrayAdapter<Tool> {
	private List<Tool> tools;
	private int layout;
	private LayoutInflater mInflater;

	/**
	 * textViewResourceId is not used; resource is both the layout to inflate and the test for
	 * whether an icon view exists.
	 */
	public HomeListAdapter(Context context, int resource,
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
		// Row ids come from Tool.getId, not from the position.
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
			// For other layouts the holder has no icon view, so the binding step below skips the
			// icon.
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
			// The row position replaces the icon view's id.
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
