/*
 * Lists the prevalues of one Field as selectable rows. The prevalue whose isSelected is "1" is
 * highlighted with a turquoise background and white text, and the others are shown white with
 * black text. Rows are reused through a tag holder and recoloured on every bind.
 */
package com.mivavel.sepsis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.Prevalue;

import java.util.List;

public class SelectListAdapter extends ArrayAdapter<Prevalue> {

    private int layout;
    private List<Prevalue> prevalues = null;
    private LayoutInflater mInflater;
    public Context mContext;


    /**
     * The list returned by item.getPrevalues() serves as both the superclass data and this
     * adapter's backing list; textViewResourceId is unused.
     */
    public SelectListAdapter(Context context, int layoutResource, int textViewResourceId,
                          Field item) {
        super(context, layoutResource, item.getPrevalues());
        this.prevalues = item.getPrevalues();

        layout = layoutResource;
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return prevalues.size();
    }

    @Override
    public Prevalue getItem(int position) {
        return prevalues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the prevalues' own ids.
        return prevalues.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A ViewHolder keeps references to children views to avoid unneceessary calls to findViewById() on each row.

        if (row == null) {
            row = mInflater.inflate(layout, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        String _title = prevalues.get(position).getTitle();
        holder.titleTextView.setText(_title);

        // isSelected must not be null here, because equals is called on it. Both branches set both
        // colours, so a reused row never keeps an earlier highlight.
        if (prevalues.get(position).getIsSelected().equals("1")) {
            row.setBackgroundColor(mContext.getResources().getColor(R.color.turquoise));
            holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            //remove background
            row.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        return row;
    }


    /**
     * Holds the title view of a prevalue row.
     */
    static class ViewHolder {
        TextView titleTextView;

        ViewHolder(View row) {
            titleTextView = (TextView) row.findViewById(R.id.prevalue_title);
            //set unique tag
            titleTextView.setTag(12345);
        }
    }

    // Callback for when a prevalue item is selected
    public interface OnPrevalueItemSelectedListener {
        /**
         * Receives the prevalue the user picked; this adapter declares the interface but never
         * calls it.
         */
        public void OnPrevalueItemSelected(Prevalue prevalue);
    }

}
