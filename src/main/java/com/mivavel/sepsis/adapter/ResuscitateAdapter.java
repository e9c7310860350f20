/*
 * An adapter over Field objects that inflates one row per field from the given layout and reuses
 * rows through a tag holder, without binding any field data to them. It also carries an HTML
 * string, set in the constructor or with setHtml, that callers can read back through getHtml. The
 * constructor requires the context to implement OnNavigationListener.
 */
package com.mivavel.sepsis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;

import java.util.List;

public class ResuscitateAdapter extends ArrayAdapter<Field> {

    private int layout;
    private List<Field> fields = null;
    private LayoutInflater mInflater;
    public baseFragment.OnNavigationListener mCallback;
    public selectFrag.OnSelectOptionClickedListener mParentCallback;
    public Context mContext;
    /**
     * Kept for callers; getView does not read it.
     */
    private String mhtml;

    public String getHtml() {
        return mhtml;
    }

    public void setHtml(String html) {
        this.mhtml = html;
    }

    /**
     * textViewResourceId is unused; the context cast throws ClassCastException if the host
     * activity lacks OnNavigationListener.
     */
    public ResuscitateAdapter(baseFragment parent, Context context, int layoutResource, int textViewResourceId,
                           List<Field> fields, String html) {
        super(context, layoutResource, fields);
        this.mhtml = html;
        this.fields = fields;
        layout = layoutResource;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mParentCallback = parent;

        // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
        try {
            this.mCallback = (baseFragment.OnNavigationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnNavigationListener");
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        resusViewHolder holder;



        // A ViewHolder keeps references to children views to avoid unneceessary calls to findViewById() on each row.

        if (row == null) {
            // The row is returned as inflated; neither the layout check below nor the holder sets
            // any content.
            row = mInflater.inflate(layout, parent, false);
            holder = new resusViewHolder(row);
            if (layout == R.layout.resus_row) {
            }
            row.setTag(holder);
        } else {
            holder = (resusViewHolder) row.getTag();
        }


        return row;
    }


    /**
     * Stored as the row tag so a reused row can fetch it; its constructor looks up no views.
     */
    static class resusViewHolder {
        WebView webview;


      resusViewHolder(View row) {
        }
    }
}
