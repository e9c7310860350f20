/*
 * Binds a list of Field items to rows and, for fields of type "bool", turns each row's button into
 * a toggle that cycles the field's first two prevalues. getView inflates or reuses a row and
 * caches its views in a septicViewHolder stored as the row's tag. It also stores the position in
 * the select button's view id, and the click handler reads that id back to find the field.
 * Selection state lives in the Prevalue objects of the list passed in, and each toggle is reported
 * to the parent fragment through OnBoolClicked.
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
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.selectFrag;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

import java.util.List;

/**
 * The list is also kept in fields, so the overridden count, item and id methods read the same list
 * the super class was given.
 */
public class SepticShockListAdapter extends ArrayAdapter<Field> {

    private LayoutInflater mInflater;
    /**
     * Same list reference as the constructor argument, so toggles change its Field and Prevalue
     * objects in place for the caller too.
     */
    private List<Field> fields;
    /**
     * Row layout for every row; info buttons and the id set at inflation happen only when it is
     * R.layout.septicshocklist_row.
     */
    private int layout;
    public Context mContext;
    /**
     * Receives OnBoolClicked after each toggle; assigned from the parent fragment, so baseFragment
     * must implement this listener type.
     */
    public selectFrag.OnSelectOptionClickedListener mParentCallback;
    public baseFragment.OnNavigationListener mCallback;


    /**
     * The context must implement baseFragment.OnNavigationListener, otherwise construction throws
     * a ClassCastException whose message names the context.
     */
    public SepticShockListAdapter(baseFragment parent, Context context, int resource, int textViewResourceId, List<Field> objects) {
        super(context, resource, objects);
        fields = objects;
        layout = resource;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mParentCallback = parent;
        try {
            mCallback = (baseFragment.OnNavigationListener) context;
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
        // The row id is the Field's own getId value, not the position.
        return fields.get(position).getId();
    }

    /**
     * Holds the three row views looked up once per inflation, so a reused row skips findViewById.
     */
    static class septicViewHolder {
        TextView titleTextView;
        Button selectButton;
        LinearLayout infoButtonContainer;

        septicViewHolder(View v){
            infoButtonContainer = (LinearLayout)v.findViewById(R.id.septic_info_container);
            titleTextView = (TextView)v.findViewById(R.id.septicitem_title);
            selectButton = (Button)v.findViewById(R.id.septicitem_selectbutton);
        }

    }

    /**
     * A convertView is reused only when its select button id equals position; otherwise a new row
     * is inflated. Example: a row built for position 3 offered back for position 7 is dropped and
     * rebuilt, while one offered for position 3 is reused and only rebound.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;

        septicViewHolder holder;
        // A row recycled from another position is inflated anew, since its info button and its
        // button's text and listener belong to that position's field.
        if (row != null && ((septicViewHolder) row.getTag()).selectButton.getId() != position) row = null;
        if (row == null) {
            row = mInflater.inflate(layout, parent, false);
            holder = new septicViewHolder(row);

            if (layout == R.layout.septicshocklist_row) {
                // The position stored as the view id is what the reuse check and the click handler
                // read back.
                holder.selectButton.setId(position);
                // The info button is added only at inflation, so a reused row keeps the one it was
                // built with and none is added twice.
                if (!fields.get(position).getInfo().isEmpty()) {
                    ImageButton infoBtn = new ImageButton(mContext);
                    infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
                    infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    // The info text travels on the button's tag, and the click handler reads it
                    // from the clicked view.
                    infoBtn.setTag(fields.get(position).getInfo());
                    infoBtn.setOnClickListener(new OnSingleButtonClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            try {
                                ImageButton btn = (ImageButton) view;
                                String infotext = (String) btn.getTag();
                                // Both the OK button and the top bar dismiss the dialog; an
                                // exception while building it is printed and the dialog is not
                                // shown.
                                final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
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
                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });
                    holder.infoButtonContainer.addView(infoBtn);
                }
            }
            row.setTag(holder);
        } else {
            holder = (septicViewHolder)row.getTag();
        }


        String title = fields.get(position).getTitle();
        // The title is parsed as HTML on every bind, so markup in it is rendered.
        holder.titleTextView.setText(Html.fromHtml(title));
        Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());

        // Only a type of exactly "bool" gets a label, color and click handler; other rows leave
        // the button as inflated.
        if(fields.get(position).getType().equals("bool")) {
            // Set again on every bind, since the click handler reads the position from it.
            holder.selectButton.setId(position);
            // getSelectedText already sets text and color; the returned label is set again here
            // and then picks the color below.
            holder.selectButton.setText(getSelectedText(holder.selectButton, position));

            // The unselected label turns dark grey, replacing the black set by getSelectedText;
            // Yes is red and No is blue.
            if(holder.selectButton.getText().equals("Yes/No")) {
                holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
            } else {
                if (holder.selectButton.getText().equals("Yes")) {
                    holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.red));}
                if (holder.selectButton.getText().equals("No")) {
                    holder.selectButton.setTextColor(mContext.getResources().getColor(R.color.blue));}
            }


            // A new listener is set on each bind, replacing the one from the previous bind of this
            // row.
            holder.selectButton.setOnClickListener(new OnSingleButtonClickListener() {
                @Override
                public void onSingleClick(View view) {

                    try {
                        Button btn = (Button) view;
                        // This position shadows the outer one and comes from the clicked button's
                        // id.
                        int position = btn.getId();
                        String selectedText = btn.getText().toString();

                        // Cycles Yes/No to Yes to No to Yes, writing "1" and "0" into the first
                        // two prevalues so index 0 backs Yes and index 1 backs No. Example: a
                        // button showing Yes becomes No, prevalue 0 set to "0" and prevalue 1 to
                        // "1". The field needs at least two prevalues, otherwise get throws and
                        // the catch below prints it.
                        if(selectedText.equals("Yes/No")){
                            fields.get(position).getPrevalues().get(0).setIsSelected("1");
                            fields.get(position).getPrevalues().get(1).setIsSelected("0");
                            selectedText = "Yes";
                        } else if(selectedText.equals("Yes")){
                            fields.get(position).getPrevalues().get(0).setIsSelected("0");
                            fields.get(position).getPrevalues().get(1).setIsSelected("1");
                            selectedText = "No";
                        } else if(selectedText.equals("No")){
                            fields.get(position).getPrevalues().get(0).setIsSelected("1");
                            fields.get(position).getPrevalues().get(1).setIsSelected("0");
                            selectedText = "Yes";
                        }
                        btn.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
                        if (!selectedText.isEmpty()) {
                            if (selectedText.equals("Yes")) {btn.setTextColor(mContext.getResources().getColor(R.color.red));}
                            if (selectedText.equals("No")) {btn.setTextColor(mContext.getResources().getColor(R.color.blue));}
                            btn.setText(selectedText);
                        } else if (fields.get(position).getType().equals("bool")) {
                            btn.setText("Yes/No");
                        }

                        // Runs after the prevalues are updated, so the parent receives the
                        // position and Field with the new selection already stored.
                        mParentCallback.OnBoolClicked(view.getId(),fields.get(view.getId()), "");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        return row;
    }

    /**
     * Returns the title of the first prevalue whose flag is exactly "1", or "Yes/No" when none is,
     * and also sets the button's text and color (black by default, red for Yes, blue for No).
     * Example: prevalues Yes "0" and No "1" return "No" with blue text.
     */
    private String getSelectedText(Button btn, int position){
        String selectedtext = "Yes/No";
        for (int  i = 0; i < fields.get(position).getPrevalues().size(); i++) {
            if("1".equals(fields.get(position).getPrevalues().get(i).getIsSelected())) {
                selectedtext = fields.get(position).getPrevalues().get(i).getTitle();
                break;
            }
        }
        btn.setTextColor(mContext.getResources().getColor(R.color.black));
        if (!selectedtext.isEmpty()) {
            if (selectedtext.equals("Yes")) {btn.setTextColor(mContext.getResources().getColor(R.color.red));}
            if (selectedtext.equals("No")) {btn.setTextColor(mContext.getResources().getColor(R.color.blue));}
            btn.setText(selectedtext);
        } else if (fields.get(position).getType().equals("bool")) {
            btn.setText("Yes/No");
        }
        return selectedtext;
    }
}
