/*
 * Binds a list of Field objects to rows that show a title, a select button and a score label. The
 * score and the button colours come from whichever prevalue is marked selected. Each row's button
 * id is set to its position, so the click handlers can index back into fields. Bool fields report
 * clicks to the parent fragment through OnBoolClicked, while other fields open a selectFrag that
 * the host activity slides in through its OnNavigationListener. A row whose button id differs from
 * the requested position is inflated anew instead of being reused.
 */
package com.mivavel.sepsis.adapter;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

public class NEWSListAdapter extends ArrayAdapter<Field> {

    private int layout;
    /**
     * Backing list read by getCount, getItem and getView; setFields replaces only this reference,
     * not the list handed to the superclass.
     */
    private List<Field> fields = null;
    private LayoutInflater mInflater;
    /**
     * Host activity, cast from the context in the constructor; used to slide in the selectFrag for
     * non-bool fields.
     */
    public baseFragment.OnNavigationListener mCallback;
    /**
     * Parent fragment; receives bool clicks and is passed on to selectFrag.newInstance.
     */
    public selectFrag.OnSelectOptionClickedListener mParentCallback;
    public Context mContext;


    public void setFields(List<Field> _fields) {
        this.fields = _fields;
    }

    public List<Field> getFields() {
        return this.fields;
    }

    /**
     * textViewResourceId is not used. The parent fragment is stored as the select-option listener,
     * and a context that does not implement OnNavigationListener makes the constructor throw
     * ClassCastException.
     */
    public NEWSListAdapter(baseFragment parent, Context context, int layoutResource, int textViewResourceId,
                           List<Field> _fields) {
        super(context, layoutResource, _fields);
        this.fields = _fields;
        layout = layoutResource;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mParentCallback = parent;

        // This makes sure that the container activity has implemented the callback interface.
        // If not, it throws an exception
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
        // The item id is the Field's own id, not its position.
        return fields.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // selectedvalue stays -1 and selectedtext stays empty when no prevalue is marked "1"; -1
        // is the 'nothing selected' marker tested below.
        String selectedtext ="";
        int selectedvalue = -1;
        // A row recycled from another position is inflated anew, since its title, button id and
        // click handler belong to that position's field.
        if (row != null && ((ViewHolder) row.getTag()).selectButton.getId() != position) row = null;

        // A ViewHolder keeps references to children views to avoid unneceessary calls to findViewById() on each row.

        if (row == null) {
            // Listeners are attached only when a row is inflated, so a reused row keeps the
            // handlers bound here; the id check above limits reuse to the same position.
            row = mInflater.inflate(layout, parent, false);
            final ViewHolder holder = new ViewHolder(row);
            //set onclicklistener
            if (layout == R.layout.newslist_row) {

                // The button id doubles as the field index, because both click handlers read
                // view.getId() to fetch the field, so it must equal position. For any other layout
                // the id is left unchanged, and the recycle check then compares against that id
                // instead.
                holder.selectButton.setId(position);
                //Is this a boolean or other kind of field (OnOff)
                if (fields.get(position).getType().equals("bool")) {
                    //bool specic/////
                    holder.selectButton.setTag(position);
                    // Bool fields hand the click to the parent fragment along with the button's
                    // current text, for example "Yes/No" when nothing has been chosen yet;
                    // exceptions are only printed.
                    holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            try {
                                Button btn = (Button) view;
                                mParentCallback.OnBoolClicked(view.getId(), fields.get(view.getId()),btn.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //bool//
                } else {
                    //select///
                    holder.selectButton.setOnClickListener(new OnSingleButtonClickListener()  {
                        @Override
                        public void onSingleClick(View view) {
                            try {

                                // The id set above picks the field whose options are listed; the
                                // host activity performs the transition.
                                Fragment frag = selectFrag.newInstance((baseFragment) mParentCallback,mContext, fields.get(view.getId()));
                                mCallback.slideInView(frag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //select//
                }
            }

            row.setTag(holder);

            String fld_title = fields.get(position).getTitle();

            holder.titleTextView.setText(fld_title);
            // Takes the first prevalue whose isSelected is "1". Its value is parsed as an int, so
            // a non-numeric value throws NumberFormatException, and its title becomes the button
            // text.
            for (int i = 0; i < fields.get(position).getPrevalues().size(); i++) {
                if ("1".equals(fields.get(position).getPrevalues().get(i).getIsSelected())) {
                    selectedvalue = Integer.parseInt(fields.get(position).getPrevalues().get(i).getValue());
                    selectedtext = fields.get(position).getPrevalues().get(i).getTitle();
                    break;

                }
            }
            holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
            if (selectedvalue > -1) {
                // Once a selection exists, the label shows the field's own value, not the parsed
                // prevalue value. The parsed number only decides whether this branch runs, so
                // values below 0 count as no selection.
                selectedvalue = fields.get(position).getValue();
                holder.scorelabelTextView.setText(String.valueOf(selectedvalue));
                // Score colours are 0 black, 1 green, 2 orange and 3 red; any other score keeps
                // the label's current colour. For example, a field value of 2 shows "2" in orange.
                if (selectedvalue == 0) {

                    holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if (selectedvalue == 1) {

                    holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                }
                if (selectedvalue == 2) {

                    holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.orange));
                }
                if (selectedvalue == 3) {

                    holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.red));
                }


                // The button text colour encodes the answer: "Yes" is red, "No" is blue, and
                // anything else stays black from the reset above.
                if (selectedtext.equals("Yes")) {
                    holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                if (selectedtext.equals("No")) {
                    holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
                }
                holder.selectButton.setText(selectedtext);
            } else {
               // Without a selection the button is grey, bool fields show the "Yes/No" prompt, and
               // the score label is blanked with spaces.
               holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                if (fields.get(position).getType().equals("bool")) {
                    //bool specic/////
                    holder.selectButton.setText("Yes/No");
                    //bool//
                }
                holder.scorelabelTextView.setText("   ");
            }

        } else {
            // This row is being reused for the same position, so only the display is refreshed.
            // The data comes from the field whose title passes the == test against the row's title
            // text; if no field passes, the row is returned unchanged.
            ViewHolder holder = (ViewHolder)row.getTag();
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i).getTitle() == holder.titleTextView.getText()) {
                    for (int j = 0; j < fields.get(i).getPrevalues().size(); j++) {
                        if ("1".equals(fields.get(i).getPrevalues().get(j).getIsSelected())) {
                            selectedvalue = Integer.parseInt(fields.get(i).getPrevalues().get(j).getValue());
                            selectedtext = fields.get(i).getPrevalues().get(j).getTitle();
                            break;
                        }
                    }
                    holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
                    if (selectedvalue > -1) {

                        // Unlike the fresh-row branch, this path shows the parsed value of the
                        // selected prevalue itself. For example, a selected prevalue with value
                        // "3" shows a red "3".
                        holder.scorelabelTextView.setText(String.valueOf(selectedvalue));
                        if (selectedvalue == 0) {
                            holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.black));
                        }
                        if (selectedvalue == 1) {
                            holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                        }
                        if (selectedvalue == 2) {
                            holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.orange));
                        }
                        if (selectedvalue == 3) {
                            holder.scorelabelTextView.setTextColor(mContext.getResources().getColor(R.color.red));
                        }

                        if (selectedtext.equals("Yes")) {
                            holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));
                        }
                        if (selectedtext.equals("No")) {
                            holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));
                        }
                        holder.selectButton.setText(selectedtext);
                    } else {
                        holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                        if (fields.get(position).getType().equals("bool")) {
                            //bool specic/////
                            holder.selectButton.setText("Yes/No");
                            //bool//
                        }
                        holder.scorelabelTextView.setText("   ");
                    }
                    // Stops at the first matching field, so only one row's worth of data is
                    // applied.
                    break;
                }
            }

        }

        return row;
    }

    /**
     * Holds the three child views of a row and applies the app fonts through Util when it is
     * created, so each inflated row is styled once.
     */
    public static class ViewHolder {
        public TextView titleTextView;
        public Button selectButton;
        public TextView scorelabelTextView;

        ViewHolder(View row) {

            titleTextView = (TextView) row.findViewById(R.id.newsitem_title);
            selectButton = (Button) row.findViewById(R.id.newsitem_selectbutton);
            scorelabelTextView = (TextView) row.findViewById(R.id.newsitem_itemscore);
            Util.TypeFace(titleTextView, titleTextView.getContext().getAssets());
            Util.TypeFaceButton(selectButton, selectButton.getContext().getAssets());
            Util.TypeFaceBold(scorelabelTextView, scorelabelTextView.getContext().getAssets());
        }
    }

}
