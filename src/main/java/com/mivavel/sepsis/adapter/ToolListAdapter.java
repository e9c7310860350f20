/*
 * Binds a list of Tool items to list rows showing each tool's title and, in the toollist_row
 * layout, its icon. getView inflates only when no row is offered for reuse, keeps its views in a
 * ViewHolder on the row's tag, and rebinds title and icon on every call.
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

public class ToolListAdapter extends ArrayAdapter<Tool> {

    private LayoutInflater mInflater;
    private List<Tool> tools;
    private int layout;


    /**
     * The resource layout decides in getView whether an icon view is looked up.
     */
    public ToolListAdapter(Context context, int resource, int textViewResourceId, List<Tool> objects) {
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
        // Returns the Tool's own id rather than the position.
        return tools.get(position).getId();
    }

    static class ViewHolder {
        ImageView iconImageView;
        TextView titleTextView;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout parameters of the XML root are not applied
            // from the list.
            convertView = mInflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.tooltitle);
            // The typeface is set once per inflated row, since a reused row keeps it.
            Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());

            // Only this layout has an icon view; for any other, iconImageView stays null and icon
            // binding is skipped.
            if (layout == R.layout.toollist_row) {
                holder.iconImageView = (ImageView) convertView.findViewById(R.id.toolicon);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon and view id are bound on every call, so a recycled row shows its own tool's.
        if (holder.iconImageView != null) {
            holder.iconImageView.setId(position);
            holder.iconImageView.setImageResource(tools.get(position).getIcon());
        }

        holder.titleTextView.setText(tools.get(position).getTitle());

        return convertView;
    }
}
