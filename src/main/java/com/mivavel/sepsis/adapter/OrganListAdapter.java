/*
 * Binds Field objects to rows that show a title, a Yes/No select button and, for fields that carry
 * info text, an info button that opens an HTML dialog. The button's id is set to the row position,
 * and the click handler uses it as the field index. That handler cycles the first two prevalues
 * between selected and unselected and then calls OnBoolClicked on the parent fragment. Title,
 * button text and the bool listener are rebound on every getView call. getSelectedText derives the
 * button label and colour from the prevalue marked "1".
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

public class OrganListAdapter extends ArrayAdapter<Field> {

    private int layout;
    private List<Field> fields = null;
    private LayoutInflater mInflater;
    public baseFragment.OnNavigationListener mCallback;
    public selectFrag.OnSelectOptionClickedListener mParentCallback;
    public Context mContext;


    /**
     * textViewResourceId is unused; the context must implement OnNavigationListener, or the
     * constructor throws ClassCastException.
     */
    public OrganListAdapter(baseFragment parent, Context context, int layoutResource, int textViewResourceId,
                            List<Field> fields) {
        super(context, layoutResource, fields);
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
        organViewHolder holder;

        String _title = fields.get(position).getTitle();
        String _alias = fields.get(position).getAlias();
        // A row recycled from another position is inflated anew, since its info button and its
        // button's text and listener belong to that position's field.
        if (row != null && ((organViewHolder) row.getTag()).selectButton.getId() != position) row = null;
        // A ViewHolder keeps references to children views to avoid unneceessary calls to findViewById() on each row.

        if (row == null) {
            // The info button is created only when a row is inflated, so it belongs to the
            // position the row was first built for; the id check above keeps reused rows at that
            // same position.
            row = mInflater.inflate(layout, parent, false);
            holder = new organViewHolder(row);
            //set onclicklistener
            if (layout == R.layout.organlist_row) {

                holder.selectButton.setId(position);
                // Fields with info text get an info button that opens a dialog
                if  (!fields.get(position).getInfo().isEmpty())   {
                    ImageButton infoBtn = new ImageButton(mContext);
                    infoBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.button_info));
                    infoBtn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    // The click handler does not read this tag. It reads the tag of the button's
                    // parent, the info container, which getView tags with the alias on each bind.
                    infoBtn.setTag(_alias);
                    infoBtn.setOnClickListener(new OnSingleButtonClickListener()  {
                        @Override
                        public void onSingleClick(View view) {
                            try {
                                   View parent = (View) view.getParent();
                                   String sAlias = (String) parent.getTag();
                                    String infotext = "";
                                    // The info text comes from the first field whose alias passes
                                    // the == test against the container's tag; if no field passes,
                                    // the dialog opens with empty text.
                                    for (int i = 0; i < fields.size(); i++) {
                                        if (fields.get(i).getAlias() == sAlias) {
                                            infotext = fields.get(i).getInfo();
                                            break;
                                        }
                                   }


                                // Both the OK button and the top bar dismiss the dialog. The text
                                // goes through Html.fromHtml, so info text may contain HTML
                                // markup.
                                final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
                                dialog.setContentView(R.layout.infobox);
                                TextView text = (TextView) dialog.findViewById(R.id.text);
                                Util.TypeFace(text, text.getContext().getAssets());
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

                    // Added to the row's info container, whose tag the click handler reads as the
                    // alias.
                    holder.infoButtonContainer.addView(infoBtn);

                }
            }
            row.setTag(holder);
        } else {
            holder = (organViewHolder) row.getTag();
        }
        // Font and title are applied on every bind, to new and reused rows alike.
        Util.TypeFace(holder.titleTextView, holder.titleTextView.getContext().getAssets());
        holder.titleTextView.setText(_title);


        if  (!fields.get(position).getInfo().isEmpty())   {
            // Fields without info leave any tag the container already had.
            holder.infoButtonContainer.setTag(_alias);
        }


        // For bool fields the id and listener are reset on every bind, because the click handler
        // uses the id as the index into fields.
        if (fields.get(position).getType().equals("bool")) {
            //bool specic/////
            holder.selectButton.setId(position);
            // getSelectedText also sets the button's colour and text itself; the label it returns
            // is then set again here.
            holder.selectButton.setText(getSelectedText(holder.selectButton,position));



            // A new listener replaces the previous one on every bind.
            holder.selectButton.setOnClickListener(new OnSingleButtonClickListener()  {
                @Override
                public void onSingleClick(View view) {
                    try {
                        Button btn = (Button) view;
                        // The id is the field index set above.
                        int pos = btn.getId();
                        String _btntext = btn.getText().toString();
                            // Toggle between Yes and No
                            if (_btntext.equals("Yes/No")) {
                                fields.get(pos).getPrevalues().get(0).setIsSelected("1");
                                fields.get(pos).getPrevalues().get(1).setIsSelected("0");
                                _btntext = "Yes";
                            } else if (_btntext.equals("Yes")) {
                                fields.get(pos).getPrevalues().get(0).setIsSelected("0");
                                fields.get(pos).getPrevalues().get(1).setIsSelected("1");
                                _btntext = "No";
                            } else if (_btntext.equals("No")) {
                                fields.get(pos).getPrevalues().get(0).setIsSelected("1");
                                fields.get(pos).getPrevalues().get(1).setIsSelected("0");
                                _btntext = "Yes";
                            }
                            // The colour follows the new text: red for Yes, blue for No, black
                            // otherwise. An empty text on a bool field is replaced by the "Yes/No"
                            // prompt.
                            btn.setTextColor(mContext.getResources().getColor(R.color.black));
                        if (!_btntext.isEmpty()) {
                            if (_btntext.equals("Yes")) {
                                btn.setTextColor(mContext.getResources().getColor(R.color.red));
                            }
                            if (_btntext.equals("No")) {
                                btn.setTextColor(mContext.getResources().getColor(R.color.blue));
                            }
                            btn.setText(_btntext);
                        }
                        else {

                            if (fields.get(pos).getType().equals("bool")) {
                                //bool specic/////
                                btn.setText("Yes/No");
                                //bool//
                            }


                        }

                        // The parent is notified after the prevalues have already been updated,
                        // and it is passed an empty text rather than the button label.
                        mParentCallback.OnBoolClicked(view.getId(), fields.get(view.getId()),"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //bool//
        }

        return row;
    }

    /**
     * Returns the title of the first prevalue marked "1", or "Yes/No" when none is. As a side
     * effect it sets the button's colour (grey by default, red for "Yes", blue for "No") and its
     * text, so btn must be the button of the row at position.
     */
    private String getSelectedText(Button btn,int position) {

        String _btnText ="Yes/No";
        for (int i = 0; i < fields.get(position).getPrevalues().size(); i++) {
            if ("1".equals(fields.get(position).getPrevalues().get(i).getIsSelected())) {
                _btnText = fields.get(position).getPrevalues().get(i).getTitle();

                break;

            }
        }
        btn.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
        if (!_btnText.isEmpty()) {
            if (_btnText.equals("Yes")) {
                btn.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            if (_btnText.equals("No")) {
                btn.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
            btn.setText(_btnText);
        }
        else {

            // Reached only when the selected prevalue's title is an empty string.
            if (fields.get(position).getType().equals("bool")) {
                //bool specic/////
                btn.setText("Yes/No");
                //bool//
            }


        }
        return _btnText;
    }


    /**
     * Holds the row's title, select button and info container; fonts are applied in getView, not
     * here.
     */
    static class organViewHolder {
         TextView titleTextView;
         Button selectButton;
         LinearLayout infoButtonContainer;

        organViewHolder(View row) {
            infoButtonContainer = (LinearLayout) row.findViewById(R.id.organ_info_container);
            titleTextView = (TextView) row.findViewById(R.id.organitem_title);
            selectButton = (Button) row.findViewById(R.id.organitem_selectbutton);

        }
    }
}
