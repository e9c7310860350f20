/*
 * Runs the maternity sepsis screening list, where each row is a Field whose Prevalue options carry
 * an isSelected flag of "1" or "0". Every answer handler rewrites those flags in the
 * maternitysepsis model and then redraws only the affected row. The model comes from newInstance,
 * where applynews can pre-answer four questions from MEOWS observations, or, if none was passed,
 * from the callback when init runs after the view exists. The footer's Next button calls next(),
 * which counts the flags and then shows an error alert, shows an "Are you sure" confirmation, or
 * pushes the result fragment with the same model.
 */
package com.mivavel.sepsis.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.MaternitySepsisscreenAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.MEOWS;
import com.mivavel.sepsis.model.MaternitySepsis;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class maternitysepsisscreenFrag  extends baseFragment {

    private ListView maternitysepsisList;
    private MaternitySepsisscreenAdapter maternitysepsisListAdapter;
    private Button nextButton;
    /**
     * Screening model whose option flags are read and written by every handler here; set by
     * newInstance or filled in by init.
     */
    private MaternitySepsis maternitysepsis;
    /**
     * MEOWS observations, read only by applynews and handed to the adapter; stays null when the
     * no-argument factory is used.
     */
    private MEOWS meows;

    /**
     * Attaches no screening data, so init takes the activity's maternity screening data.
     */
    public static maternitysepsisscreenFrag newInstance() {
        maternitysepsisscreenFrag fragment = new maternitysepsisscreenFrag();

        // A freshly constructed fragment has no arguments, so an empty bundle is attached; no
        // screening data travels in it.
        Bundle b = fragment.getArguments();
        if(b == null) {
            b = new Bundle();
        }
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Stores both models directly on the instance rather than in the bundle. When MEOWS data is
     * given, applynews runs at once and overwrites the four derived answers, so
     * maternitysepsisdata must then be non-null because applynews reads its fields.
     */
    public static maternitysepsisscreenFrag newInstance(MaternitySepsis maternitysepsisdata, MEOWS meowsdata) {
        maternitysepsisscreenFrag fragment = new maternitysepsisscreenFrag();
        fragment.maternitysepsis = maternitysepsisdata;
        fragment.meows = meowsdata;

        if(meowsdata != null) {
            fragment.applynews();
        }

        Bundle b = fragment.getArguments();
        if(b == null) {
            b = new Bundle();
        }

        fragment.setArguments(b);

        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the list view built in onCreateView, which the framework calls before
        // onActivityCreated.
        init();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.maternitysepsis_screen, container, false);
        ShowMaternityBanner(rootView);
        try {

            maternitysepsisList    = (ListView) rootView.findViewById(R.id.maternitysepsislistview);
            // This layout is added as the list footer. The Next button
            // lives inside it, so the button scrolls in after the last row.
            View footerView = inflater.inflate(R.layout.list_footer, maternitysepsisList, false);

            final TextView title = (TextView) rootView.findViewById(R.id.maternitysepsistitle);
            // Titles holding the placeholder "xxxx" have it swapped for a superscript 9 and are
            // re-rendered as HTML; other titles keep their plain text.
            if(title.getText().toString().contains("xxxx") == true)
            {
                title.setText(Html.fromHtml(title.getText().toString().replace("xxxx", "<sup>9</sup>" )));
            }

            Util.TypeFace(title, title.getContext().getAssets());

            nextButton            = (Button) footerView.findViewById(R.id.nextButton);
            nextButton.setText(R.string.sepsis_nextbutton_text);
            Util.TypeFaceButton(nextButton, nextButton.getContext().getAssets());
            nextButton.setOnClickListener(new OnSingleButtonClickListener() {
                @Override
                public void onSingleClick(View view) {
                    next();
                }
            });

            // The footer is added here, before init sets the adapter in onActivityCreated; on
            // older platform levels ListView accepts footers only before an adapter is set.
            maternitysepsisList.addFooterView(footerView);

            // Keeps this instance across configuration changes, so maternitysepsis and meows
            // survive and init's null check keeps the existing model instead of fetching it again.
            setRetainInstance(true);


        } catch(Exception e) {

        }
        return rootView;

    }


    @SuppressWarnings("unchecked")
    private void init () {
        // The callback's data is used only when no model was set by newInstance or kept by a
        // retained instance.
        if (maternitysepsis == null) maternitysepsis = mCallback.getMaternitySepsisdata();
        maternitysepsisListAdapter = new MaternitySepsisscreenAdapter(this, mContext, R.layout.maternitysepsislist_row, 0, maternitysepsis.fields, meows);
        maternitysepsisList.setAdapter(maternitysepsisListAdapter);
    }

    /**
     * Finds the model field by alias, not by list row, clears every option's flag, then selects
     * the option at position, which indexes that field's options. For example, a field with
     * options A, B, C and position 2 ends with flags 0, 0, 1. An alias with no match leaves both
     * model and list untouched, and position must lie within the field's option list.
     */
    @Override
    public void OnSelectOptionClicked(Field field, Prevalue value, int position) {
        int fieldposition = -1;
        for(int i=0; i< maternitysepsis.fields.size(); i++)
        {
            if( maternitysepsis.fields.get(i).getAlias().equals(field.getAlias())){
                fieldposition = i;

                for(int j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                    maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                }

                maternitysepsis.fields.get(i).getPrevalues().get(position).setIsSelected("1");

                break;
            }

        }

        // The matched field's index doubles as the list row to redraw.
        if(fieldposition > -1){
            maternitysepsisListAdapter.setFields(maternitysepsis.fields);
            updateItemAtPosition(fieldposition);
        }
    }

    /**
     * Treats option 0 as No and option 1 as Yes. "Yes" selects index 1, while "No" and "Yes/No"
     * both select index 0. Any other text leaves the flags unchanged, but the row is still
     * redrawn. The field needs at least two options.
     */
    @Override
    public void OnBoolClicked(int fieldposition, Field field, String selectedtext) {

        if(selectedtext.equals("Yes/No")) {
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
        }

        if(selectedtext.equals("Yes")){
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("0");
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("1");
        }

        if(selectedtext.equals("No")){
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
            maternitysepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
        }

        if(fieldposition > -1){
            maternitysepsisListAdapter.setFields(maternitysepsis.fields);
            updateItemAtPosition(fieldposition);
        }

    }



    /**
     * Rebinds one row without refreshing the whole list. The adapter position becomes a child
     * index among the visible rows: position 5 with first visible 3 gives child 2, and getView
     * rebinds that existing view in place. When the row is off screen, getChildAt returns null and
     * the adapter gets no view to reuse.
     */
    private void updateItemAtPosition(int position) {
        int visiblePosition = maternitysepsisList.getFirstVisiblePosition();
        View view = maternitysepsisList.getChildAt(position - visiblePosition);
        maternitysepsisList.getAdapter().getView(position, view, maternitysepsisList);
    }

    // Pre-fills the screen's Yes/No answers from the MEOWS observations
    private void applynews()
    {

        // Each flag starts false, so a MEOWS field with no selected option leads to a "No" answer
        // below.
        boolean respirationrate_greater_than_20 = false;
        boolean heartrate_greater_than_90 = false;
        boolean temperature_between_less36_and_greater38 = false;
        boolean alteredmentalstate = false;
        String respirationratevalue;
        String heartratevalue;
        int i;
        int j;

        // MEOWS must hold at least eight fields, since indices 0, 3, 4 and 7 are read. Field 0's
        // selected option sets the first flag when its title is exactly "21 - 29" or contains
        // "30".
        for(i=0; i < meows.fields.get(0).getPrevalues().size(); i++) {
            if (meows.fields.get(0).getPrevalues().get(i).getIsSelected().equals("1")) {
                respirationratevalue = meows.fields.get(0).getPrevalues().get(i).getTitle();

                if (respirationratevalue.equals("21 - 29") || respirationratevalue.contains("30"))
                    respirationrate_greater_than_20 = true;
            }
        }

        // Field 4 sets the second flag for the titles "100 - 119" and "111 - 130", or any title
        // containing "120". Matching is on the displayed title, so a retitled option stops
        // triggering it.
        for(i=0; i< meows.fields.get(4).getPrevalues().size(); i++) {
            if (meows.fields.get(4).getPrevalues().get(i).getIsSelected().equals("1")) {
                heartratevalue = meows.fields.get(4).getPrevalues().get(i).getTitle();

                if (heartratevalue.equals("100 - 119") || heartratevalue.equals("111 - 130") || heartratevalue.contains("120"))
                    heartrate_greater_than_90 = true;

            }
        }


        // Fields 3 and 7 are judged by value instead of title: any selected option whose value is
        // not "0" sets the flag.
        for(i=0; i < meows.fields.get(3).getPrevalues().size(); i++) {
            if (meows.fields.get(3).getPrevalues().get(i).getIsSelected().equals("1")) {
               if(!meows.fields.get(3).getPrevalues().get(i).getValue().equals("0"))
                temperature_between_less36_and_greater38 = true;
            }
        }

        for(i=0; i < meows.fields.get(7).getPrevalues().size(); i++) {
                if(!meows.fields.get(7).getPrevalues().get(i).getValue().equals("0")) {
                    if (meows.fields.get(7).getPrevalues().get(i).getIsSelected().equals("1"))
                        alteredmentalstate = true;
                }

        }

        // Writes each flag into the field with the matching alias as an exclusive choice. The
        // option titled "Yes" (flag true) or "No" (flag false) gets "1" and every other option
        // gets "0", overwriting any earlier answer. Fields with other aliases are left alone, and
        // a field lacking the wanted title ends with nothing selected.
        for(i=0; i< maternitysepsis.fields.size(); i++)
        {
            if( maternitysepsis.fields.get(i).getAlias().equals("respirationrate"))
            {

                if(respirationrate_greater_than_20)
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }
                else
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }
            }
            if( maternitysepsis.fields.get(i).getAlias().equals("heartrate"))
            {
                if(heartrate_greater_than_90)
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }
                else
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }

            }

            if( maternitysepsis.fields.get(i).getAlias().equals("temperature"))
            {
                if(temperature_between_less36_and_greater38)
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }
                else
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }

            }

            if( maternitysepsis.fields.get(i).getAlias().equals("alteredmentalstate"))
            {
                if(alteredmentalstate)
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }
                else
                {
                    for(j=0; j< maternitysepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No"))
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        else
                            maternitysepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                    }
                }

            }
        }
    }
    /**
     * Checks the answers and routes to the next step; every count here comes from the isSelected
     * flags in maternitysepsis.
     */
    private void next() {


        int ssi_yes_cnt = 0;
        int ssi_nodontknow_cnt = 0;
        int ssi_nochoice_cnt = 0;
        int total = 0;
        int cnt = 0;
        int i;
        int j;
        boolean showerrormessage = true;
        boolean suspectnewinfection = false;
        String suspectnewinfection_value = "";
        boolean showAreYouSure = false;

        // cnt counts fields with at least one selected option; the break stops a field with
        // several selected options from counting twice.
        for(i=0; i<maternitysepsis.fields.size(); i++) {
            for(j=0; j < maternitysepsis.fields.get(i).getPrevalues().size(); j++) {

                if(maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                    cnt  += 1;
                    break;
                }
            }
        }


        // The field aliased newinfection is handled apart from the others. Its selected option
        // sets suspectnewinfection when titled "Yes", and its value is kept so that an empty value
        // marks the question as unanswered. If several options are selected, the last one's value
        // wins.
        for(i=0; i<maternitysepsis.fields.size(); i++) {
            if(maternitysepsis.fields.get(i).getAlias().equals("newinfection"))
            {
                for(j=0; j < maternitysepsis.fields.get(i).getPrevalues().size(); j++) {

                    if(maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                        if(maternitysepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes"))
                            suspectnewinfection = true;

                        suspectnewinfection_value = String.valueOf(maternitysepsis.fields.get(i).getPrevalues().get(j).getValue());

                    }
                }
            }
            else
            {
                // Other fields are tallied by option value, not title. A selected "Yes" adds to
                // ssi_yes_cnt, and a selected "No" or "Don't know" adds to ssi_nodontknow_cnt.
                // ssi_nochoice_cnt grows for every option whose flag is "0" or "1", selected or
                // not.
                for(j=0; j < maternitysepsis.fields.get(i).getPrevalues().size(); j++) {

                    if(maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && maternitysepsis.fields.get(i).getPrevalues().get(j).getValue().equals("Yes")) {
                        ssi_yes_cnt += 1;
                    }

                    if((maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && maternitysepsis.fields.get(i).getPrevalues().get(j).getValue().equals("Don't know")) || (maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && maternitysepsis.fields.get(i).getPrevalues().get(j).getValue().equals("No"))){
                        ssi_nodontknow_cnt += 1;
                    }

                    if(maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("0") || maternitysepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                        ssi_nochoice_cnt += 1;
                    }

                }

            }

        }

        if(!suspectnewinfection_value.isEmpty()) {


            total = ssi_yes_cnt + ssi_nodontknow_cnt;

            // With no suspected infection the error flag clears at once, so that path always ends
            // on the result screen, passing through a confirmation when more than one other answer
            // is Yes.
            if(suspectnewinfection == false)
                showerrormessage = false;

            // With a suspected infection the error flag clears only when more than one other
            // answer is Yes, every field has a selection, or more than five answers are No or
            // Don't know. For example, infection Yes with one Yes, three No and one field blank
            // keeps the error flag and shows the alert.
            if(suspectnewinfection == true && ssi_yes_cnt > 1)
                showerrormessage = false;

            if (maternitysepsis.fields.size() == cnt)
                showerrormessage = false;

            if(suspectnewinfection == true && ssi_nodontknow_cnt > 5)
                showerrormessage = false;

            if(suspectnewinfection == false && ssi_yes_cnt > 1)
                showAreYouSure = true;

            if(suspectnewinfection == false && ssi_yes_cnt < 2)
                showerrormessage = false;


            // This branch is reached by a suspected infection whose error flag was cleared, or by
            // no suspicion with at most one Yes and a total of at least 7; both end up pushing the
            // result screen directly.
            if (showerrormessage == false && cnt != 0 && ((total >= 7 || suspectnewinfection == true)) && showAreYouSure == false) {
                if (suspectnewinfection == false && ssi_yes_cnt > 1 && ssi_nochoice_cnt < 1 || showAreYouSure == true) {
                    final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
                    dialog.setContentView(R.layout.confirmbox);
                    TextView alertbox_title = (TextView) dialog.findViewById(R.id.confirmbox_title);
                    alertbox_title.setText(getResources().getString(R.string.warning));
                    String sh = "Are you sure that no infection is known/suspected?";
                    TextView text = (TextView) dialog.findViewById(R.id.text);
                    text.setText(sh);

                    Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
                    dialogButtonYes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                             dialog.dismiss();
                            Fragment frag = maternitysepsisscreenresultFrag.newInstance( maternitysepsis);
                            mCallback.pushView(frag);


                        }
                    });
                    dialog.show();

                } else {
                    final Fragment frag = maternitysepsisscreenresultFrag.newInstance( maternitysepsis);
                    mCallback.pushView(frag);
                }

            } else if ((ssi_yes_cnt > 1 && suspectnewinfection == false)) {


                final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
                dialog.setContentView(R.layout.confirmbox);
                TextView alertbox_title = (TextView) dialog.findViewById(R.id.confirmbox_title);
                alertbox_title.setText(getResources().getString(R.string.warning));
                String sh = "Are you sure that no infection is known/suspected?";
                TextView text = (TextView) dialog.findViewById(R.id.text);
                text.setText(sh);

                // No only closes the dialog, leaving the answers editable on this screen.
                Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
                dialogButtonNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // Yes closes the dialog and pushes the result screen with the same model object.
                Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
                dialogButtonYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        final Fragment frag = maternitysepsisscreenresultFrag.newInstance(maternitysepsis);
                        mCallback.pushView(frag);


                    }
                });
                dialog.show();

            } else if (ssi_yes_cnt < 2 && suspectnewinfection == false) {
                final Fragment frag = maternitysepsisscreenresultFrag.newInstance(maternitysepsis);
                mCallback.pushView(frag);
            }
            else
                showalert("You have not provided enough information to screen for sepsis");
        }
        else//new infection question is unanswered
        {
            // With the infection question unanswered, the result is pushed only if no other field
            // has an option flagged "0" or "1"; otherwise the error alert appears.
            if(ssi_nochoice_cnt > 0)
                showalert("You have not provided enough information to screen for sepsis");
            else
            {
                final Fragment frag = maternitysepsisscreenresultFrag.newInstance( maternitysepsis);
                mCallback.pushView(frag);
            }
        }
    }

    /**
     * Shows a modal error box with the given message; OK only dismisses it, so the user stays on
     * this screen.
     */
    private void showalert(String message){
        final Dialog dialog = new Dialog(mContext, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.alertbox);
        TextView alertbox_title = (TextView) dialog.findViewById(R.id.alertbox_title);
        alertbox_title.setText(getResources().getString(R.string.alertbox_title_error));
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(message);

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
