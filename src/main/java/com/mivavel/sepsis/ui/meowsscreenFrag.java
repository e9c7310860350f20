/*
 * A MEOWS entry screen that lists each field of a shared MEOWS model as a row, where the user
 * picks one option per field. onCreateView inflates the list and its footer with a next button,
 * and onActivityCreated then attaches the adapter, so the list exists before init runs. The
 * adapter is given this fragment, and the selection callbacks write the choice into the model by
 * setting isSelected to "1" or "0" and storing the option's numeric value on the field. They then
 * recolour the matching visible row. The next button checks that every field has a choice before
 * it pushes the result screen with the same MEOWS object.
 */
package com.mivavel.sepsis.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.MEOWSListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.MEOWS;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class meowsscreenFrag extends baseFragment {

    private TextView titleTextview;
    private TextView totalscorelabel;
    /**
     * The model is shared by reference with the adapter and the result screen, so selections made
     * here are what the result screen later counts.
     */
    private MEOWS meows;

    private ListView meowsList;
    private MEOWSListAdapter meowsListAdapter;
    private Button nextButon;


    /**
     * The MEOWS object is stored only in the instance field and not in the arguments bundle, which
     * is set but stays empty.
     */
    public static meowsscreenFrag newInstance(MEOWS meowsdata)
    {
        meowsscreenFrag fragment = new meowsscreenFrag();
        fragment.meows = meowsdata;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * onActivityCreated runs after onCreateView, so meowsList is already assigned when init
     * attaches the adapter to it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.meows_screen, container, false);

        ShowMaternityBanner(view);
        meowsList = (ListView) view.findViewById(android.R.id.list);

        // The footer is inflated against the list for its layout params but not attached, because
        // addFooterView adds it further down.
        View footerView = inflater.inflate(R.layout.meowslist_footer, meowsList, false);;
        titleTextview = (TextView) view.findViewById(R.id.tool_meows);
        totalscorelabel = (TextView) footerView.findViewById(R.id.newsscore_total);

        Util.TypeFace(titleTextview, titleTextview.getContext().getAssets());
        Util.TypeFace(totalscorelabel, totalscorelabel.getContext().getAssets());


        nextButon = (Button) footerView.findViewById(R.id.news_nextButton);
        Util.TypeFace(nextButon, nextButon.getContext().getAssets());

        nextButon.setOnClickListener(new OnSingleButtonClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Moving on needs every field answered; otherwise an error dialog is shown and
                // nothing in the model changes.
                if (isvalid()) {
                    // The result fragment receives the same MEOWS instance, not a copy, so it sees
                    // the selections made on this screen.
                    Fragment frag = meowsscreenresultFrag.newInstance(meows);
                    mCallback.pushView(frag);
                }
                else
                {
                    // The OK button only dismisses the dialog, so the user stays on this screen
                    // with their partial answers intact.
                    final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
                    dialog.setContentView(R.layout.alertbox);

                    TextView alertbox_title = (TextView) dialog.findViewById(R.id.alertbox_title);
                    alertbox_title.setText(getResources().getString(R.string.alertbox_title_error));

                    TextView text = (TextView) dialog.findViewById(R.id.text);
                    text.setText(getResources().getString(R.string.alertbox_text_error1));

                    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

         // The footer is added here, before init sets the adapter in onActivityCreated, because
         // older platform versions reject addFooterView after setAdapter.
         meowsList.addFooterView(footerView);
        // Retaining the instance keeps the meows field across activity recreation, since the model
        // is not in the bundle.
        setRetainInstance(true);
        return view;
    }

    /**
     * Counts the fields that have at least one option with isSelected equal to "1". The inner
     * break stops a field from being counted twice, and the screen is valid only when the count
     * equals the number of fields. For example, with 5 fields of which 4 are answered, cnt is 4
     * and the result is false. An empty field list gives 0 == 0 and returns true. Any exception,
     * such as a null isSelected, is swallowed and yields false.
     */
    private boolean isvalid()
    {
        boolean lvalid = false;

        try
        {
            int cnt = 0;
            for(int i=0;i<meows.fields.size();i++)
            {
                for(int j=0;j<meows.fields.get(i).getPrevalues().size();j++)
                {
                    if(meows.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
                    {   cnt++;
                        break;
                    }
                }

            }

            if(meows.fields.size() == cnt){
                lvalid = true;
            }

        }
        catch (Exception ex)
        {

        }

        return lvalid;
    }

    private void init() {

        // The adapter gets this fragment for its callbacks and the model's own fields list, so
        // adapter and fragment read the same Field objects.
        meowsListAdapter = new MEOWSListAdapter(this, mContext, R.layout.meowslist_row, 0, meows.fields);
        meowsList.setAdapter(meowsListAdapter);


    }

    /**
     * Finds the first field whose title equals the clicked field's title. It clears every option
     * of that field, marks the option at position and stores the option's value, parsed as an int,
     * on the field. position must be a valid index into that field's prevalues, and a non-numeric
     * value makes parseInt throw.
     */
    @Override
    public void OnSelectOptionClicked(Field field, Prevalue prevalue, int position)
    {
        int idx = -1;
        for (int i = 0; i < meows.fields.size(); i++) {
            if (meows.fields.get(i).getTitle().equals(field.getTitle())) {
                idx = i;

                for (int j = 0; j < meows.fields.get(i).getPrevalues().size(); j++) {
                    meows.fields.get(idx).getPrevalues().get(j).setIsSelected("0");
                }

                meows.fields.get(idx).getPrevalues().get(position).setIsSelected("1");
                meows.fields.get(idx).setValue(Integer.parseInt(prevalue.getValue()));

                break;
            }
        }

        // Only rows currently on screen are restyled here; the model change above is what any
        // later rebind of other rows would read.
        if(idx>-1) {

            for (int i = 0; i < meowsList.getChildCount(); i++) {

                // getChildAt indexes visible children only, and children without a ViewHolder tag
                // are skipped by the null check.
                MEOWSListAdapter.ViewHolder v = (MEOWSListAdapter.ViewHolder) meowsList.getChildAt(i).getTag();
                if(v != null)
                {
                    if (v.titleTextView.getText()  == field.getTitle()) {

                        v.selectButton.setText(prevalue.getTitle());
                        v.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));

                        // A value of 3 styles the row red with "R", 2 styles it yellow with "Y",
                        // and any other value gives white with empty text. For example, an option
                        // with value "2" produces a yellow box.
                        if (Integer.parseInt(prevalue.getValue()) == 3) {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_red);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FF0000"));
                            v.scorelabelTextView.setText("R");
                            v.scorelabelTextView.setTextColor(Color.parseColor("#000000"));
                        } else if (Integer.parseInt(prevalue.getValue()) == 2) {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_yellow);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFF00"));
                            v.scorelabelTextView.setText("Y");
                            v.scorelabelTextView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_white);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            v.scorelabelTextView.setText("");
                        }

                        // Only one row matches a field, so the scan stops at the first hit.
                        break;
                    }
                }
            }
        }
    }


    /**
     * Handles a two-option field. The text "Yes/No" means nothing has been chosen yet, so it
     * selects option 0 and clears option 1, which needs at least two options. Any other text is
     * treated as the current choice and is toggled away from. Each option whose title differs from
     * it is marked selected, and the last such option sets the score and button text. For example,
     * with options "No"(0) and "Yes"(3) and selectedtext "No", option 0 is cleared and "Yes"
     * becomes selected with score 3.
     */
    @Override
    public void OnBoolClicked(int fieldposition, Field field, String selectedtext)
    {
        int score=-1;
        String newselectedtext="";

             if(selectedtext.equals("Yes/No")) {
                score = Integer.parseInt(meows.fields.get(fieldposition).getPrevalues().get(0).getValue());
                newselectedtext = meows.fields.get(fieldposition).getPrevalues().get(0).getTitle();

                meows.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
                meows.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
                meows.fields.get(fieldposition).setValue(score);


            }
            else {
                for(int i=0;i<meows.fields.get(fieldposition).getPrevalues().size();i++){
                    if(meows.fields.get(fieldposition).getPrevalues().get(i).getTitle().equals(selectedtext)){
                        meows.fields.get(fieldposition).getPrevalues().get(i).setIsSelected("0");
                    }
                    else
                    {
                        score = Integer.parseInt(meows.fields.get(fieldposition).getPrevalues().get(i).getValue());
                        newselectedtext = meows.fields.get(fieldposition).getPrevalues().get(i).getTitle();
                        meows.fields.get(fieldposition).getPrevalues().get(i).setIsSelected("1");
                        meows.fields.get(fieldposition).setValue(score);
                    }
                }
            }

        // score stays -1 when no option was selected, for example when every option's title equals
        // selectedtext, and then no row is restyled.
        if(score>-1) {

            for (int i = 0; i < meowsList.getChildCount(); i++) {

                MEOWSListAdapter.ViewHolder v = (MEOWSListAdapter.ViewHolder) meowsList.getChildAt(i).getTag();
                if(v != null)
                {
                    if (v.titleTextView.getText() == field.getTitle()){
                        v.selectButton.setText(newselectedtext);
                        v.selectButton.setTextColor(mContext.getResources().getColor(R.color.black));
                        // The score label is reset to a white background first, and each branch
                        // below then applies its own colour and text.
                        v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                        v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));


                        // The same value-to-colour mapping as in OnSelectOptionClicked: 3 is red
                        // "R", 2 is yellow "Y", and anything else is white.
                        if (score == 3) {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_red);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FF0000"));
                            v.scorelabelTextView.setText("R");
                            v.scorelabelTextView.setTextColor(Color.parseColor("#000000"));
                        } else if (score == 2) {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_yellow);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFF00"));
                            v.scorelabelTextView.setText("Y");
                            v.scorelabelTextView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            v.selectButton.setBackgroundResource(R.drawable.option_box_white);
                            v.scorelabelTextView.setBackgroundResource(R.drawable.redcircle);
                            v.scorelabelTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            v.scorelabelTextView.setText("");
                        }
                        
                        break;
                    }

                }
            }
        }
    }




}
