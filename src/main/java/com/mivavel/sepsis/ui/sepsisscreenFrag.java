/*
 * Shows a sepsis screening checklist as a list of fields, lets the user pick an answer for each,
 * and then moves on to a result screen. The factory stores the Sepsis model and optional News data
 * directly on the instance. When News is given, it prefills several Sepsis answers from the
 * selected News scores before any view exists. onCreateView builds the list and its footer Next
 * button, and onActivityCreated then binds the adapter over the same sepsis.fields list. The
 * adapter's callbacks change that list in place and redraw the affected visible row, and next()
 * checks the answers and then shows an alert, asks for confirmation or pushes the result fragment
 * through mCallback.
 */
package com.mivavel.sepsis.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.SepsisscreenAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.model.Sepsis;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

/**
 * Selection state lives in each Prevalue as a string: "1" means selected and "0" means not
 * selected. applynews can also store "Yes/No" on the respiration rate answers, and next() counts
 * only "1" as answered.
 */
public class sepsisscreenFrag extends baseFragment {

    private Button nextButton;
    private ListView sepsisList;
    private SepsisscreenAdapter sepsisListAdapter;
    /**
     * Model shared with the adapter; the click handlers and applynews change its Prevalue
     * selections in place, and next() reads the result from it.
     */
    private Sepsis sepsis;
    /**
     * Optional prefill source; applynews reads it by fixed field index, and it is also handed to
     * the adapter.
     */
    private News news;
    /**
     * Set by next() and read later by the confirmation dialog's Yes handler, so it must hold the
     * value from the latest next() call.
     */
    private boolean suspectnewinfection;


    /**
     * Both models are assigned to fields rather than put in the arguments Bundle, so they exist
     * only on this instance.
     */
    public static sepsisscreenFrag newInstance(Sepsis sepsisdata, News newsdata){
        sepsisscreenFrag fragment=new sepsisscreenFrag();
        fragment.sepsis= sepsisdata;
        fragment.news=newsdata;
        // Prefill runs here, before the adapter is built in init(), so the first drawn rows
        // already show the derived answers.
        if (newsdata!=null){
            //auto populate values
            fragment.applynews();
        }
        // Reuses any existing arguments or else attaches an empty Bundle; no data is put into it.
        Bundle bundle = fragment.getArguments();

        if (null == bundle){
            bundle = new Bundle();
        }



        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(com.mivavel.sepsis.R.layout.sepsis_screen, container, false);
        ShowMaternityBanner(rootView);
        // Any exception in this block is swallowed, so rootView is still returned even if the
        // list, the footer or the button were not fully set up.
        try{
            sepsisList = (ListView)rootView.findViewById(com.mivavel.sepsis.R.id.sepsislistview);
            // The list is passed only so the footer gets matching layout params; it is attached
            // later through addFooterView.
            View footerView = inflater.inflate(com.mivavel.sepsis.R.layout.list_footer,sepsisList, false);
            TextView titletext = (TextView)rootView.findViewById(com.mivavel.sepsis.R.id.sepsistitle);
            AssetManager am=titletext.getContext().getAssets();
            Util.TypeFace(titletext,am);
            nextButton = (Button) footerView.findViewById(R.id.nextButton);
            nextButton.setText(com.mivavel.sepsis.R.string.sepsis_nextbutton_text);
            am=nextButton.getContext().getAssets();
            Util.TypeFaceButton(nextButton, am);
            nextButton.setOnClickListener(new OnSingleButtonClickListener() {
                @Override
                public void onSingleClick(View v) {
                    next();
                }
            });

            // The footer is added here, before init() calls setAdapter in onActivityCreated, which
            // older ListView versions require for footers to show.
            this.sepsisList.addFooterView(footerView);
            // Keeps this instance, and with it the sepsis and news fields, across configuration
            // changes.
            setRetainInstance(true);
        }catch(Exception ex){
            //nothing to do
        }
        return rootView;
    }

    /**
     * Must run after onCreateView has set sepsisList; onActivityCreated gives that order.
     */
    private   void init(){
        sepsisListAdapter = new SepsisscreenAdapter(this, mContext,
                com.mivavel.sepsis.R.layout.sepsislist_row, 0, sepsis.fields, news);
        sepsisList.setAdapter(sepsisListAdapter);
    }

    /**
     * Marks the chosen option of a single-choice field, then redraws only the visible row that
     * shows that field instead of refreshing the whole list.
     */
    @Override
    public void OnSelectOptionClicked(Field field,Prevalue prevalue,int position) {

        int field_index = -1;
        for (int i=0; i<sepsis.fields.size(); i++){
            // Fields are matched by alias, so the first field with the same alias as the clicked
            // one is the one that gets updated.
            if (!sepsis.fields.get(i).getAlias().equals(field.getAlias())) continue;
                field_index = i;

                // Clears every option first so that exactly one option of the field ends up
                // selected; position indexes that field's prevalues.
                for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++) {
                    sepsis.fields.get(field_index).getPrevalues().get(j).setIsSelected("0");
                }
                sepsis.fields.get(field_index).getPrevalues().get(position).setIsSelected("1");
                break;
        }

        if (field_index > -1){
            // Only views currently on screen are checked; an off-screen row picks up the new state
            // when the adapter next binds it.
            for (int k=0; k < sepsisList.getChildCount(); k++){
                SepsisscreenAdapter.sepsisViewHolder v =
                        (SepsisscreenAdapter.sepsisViewHolder)sepsisList.getChildAt(k).getTag();
                if (v != null){
                    String supCon = field.getTitle();
                    String [] fieldpart = supCon.split(" ");
                    String fieldtitle = v.titleTextView.getText().toString();
                    String [] fieldtitlepart = fieldtitle.split(" ");
                    // For the White Cell row, the field title has its "xxxx" placeholder turned
                    // into superscript HTML and then back to plain text, and only the first words
                    // are compared. For example, a row titled "White Cell count" matches any field
                    // title whose first word is "White".
                    if (fieldtitle.contains("White Cell")){
                       supCon = supCon.replace("xxxx","<sup>9</sup>");
                       supCon = Html.fromHtml(supCon).toString();
                       String [] st = supCon.split(" ");
                       if (fieldtitlepart[0].equals(st[0])){
                           sepsisListAdapter.setFields(sepsis.fields);
                           View row = sepsisList.getChildAt(k);
                           // Calling getView with the existing row as convertView rebinds that row
                           // in place. The child index k is mapped to an adapter position by
                           // adding the first visible position, so with first visible position 3,
                           // child 2 is adapter position 5.
                           sepsisList.getAdapter().getView(sepsisList.getFirstVisiblePosition() + k, row, sepsisList);
                           return;
                       }
                    }

                    // The other rows are matched on the displayed text, which must equal the
                    // title, one space and the subtitle exactly.
                    if(v.titleTextView.getText().equals(supCon + " " + field.getSubtitle())){
                        sepsisListAdapter.setFields(sepsis.fields);
                        View row = sepsisList.getChildAt(k);
                        sepsisList.getAdapter().getView(sepsisList.getFirstVisiblePosition() + k, row, sepsisList);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Sets the two options of a boolean field from the text passed in. "Yes" selects option 1,
     * while "No" and "Yes/No" select option 0, and any other text leaves the options unchanged.
     */
    @Override
    public void OnBoolClicked(int fieldposition,Field field, String selectedtext) {
        if (selectedtext.equals("Yes/No")) {
            sepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
            sepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
        }
        if (selectedtext.equals("Yes")){
            sepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("0");
            sepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("1");
        }
        if (selectedtext.equals("No")){
            sepsis.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
            sepsis.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
        }
        // fieldposition is used as a list index above, so this check is reached only with a valid
        // index.
        if (fieldposition > -1){
            for (int k=0; k < sepsisList.getChildCount(); k++){
                SepsisscreenAdapter.sepsisViewHolder v =
                        (SepsisscreenAdapter.sepsisViewHolder)sepsisList.getChildAt(k).getTag();
                if (v != null){
                    // Finds the visible row showing this field by its title and subtitle text and
                    // rebinds it; break stops after the first match.
                    if(v.titleTextView.getText().equals(field.getTitle() + " " + field.getSubtitle())){
                        sepsisListAdapter.setFields(sepsis.fields);
                        View row = sepsisList.getChildAt(k);
                        sepsisList.getAdapter().getView(sepsisList.getFirstVisiblePosition() + k, row, sepsisList);
                        break;
                    }
                }
            }
        }

    }


    /**
     * Derives sepsis answers from the News selections. It reads news.fields at fixed indexes: 0
     * respiration rate, 3 temperature, 4 heart rate, 5 systolic BP and 6 mental state. It then
     * writes Yes/No choices into the sepsis fields by alias.
     */
    public void applynews(){
        //respirationrate
        boolean respirationrate_greater_than_20 = false;
        boolean respirationrate_2124 = false;
        boolean respirationrate_less_than_21 = false;
        // A selected title containing "25" sets both the first flag and, through the else branch,
        // the last one. The first flag wins later because it is tested first.
        for (int i = 0; i < news.fields.get(0).getPrevalues().size(); i++) {
            if (news.fields.get(0).getPrevalues().get(i).getIsSelected().equals("1")){
                String respirationratevalue = (news.fields.get(0).getPrevalues().get(i).getTitle());
                if (respirationratevalue.contains("25")){
                    respirationrate_greater_than_20 = true;
                }
                if (respirationratevalue.equals("21 - 24")){
                    respirationrate_2124 = true;
                }else{
                    respirationrate_less_than_21 = true;
                }
            }
        }

        //systolicbp
       boolean systolicbp_less_than_101_or_greater220 =false;
        // If more than one option were selected, the last one in the list decides the flag,
        // because the else branch resets it.
        for (int i = 0; i < news.fields.get(5).getPrevalues().size(); i++) {
            if (news.fields.get(5).getPrevalues().get(i).getIsSelected().equals("1")){
                String systolicbpvalue= (news.fields.get(5).getPrevalues().get(i).getTitle());
                if (systolicbpvalue.contains("90")){
                    systolicbp_less_than_101_or_greater220 = true;
                }
                else if (systolicbpvalue.contains("91 - 100")) {
                    systolicbp_less_than_101_or_greater220 = true;
                }
                else {
                    systolicbp_less_than_101_or_greater220 = false;
                }
            }
        }

        //heartrate
      boolean heartrate_greater_than_90=false;
        // Only the three listed titles set the flag; every other selected title leaves it false.
        for (int i = 0; i < news.fields.get(4).getPrevalues().size(); i++) {
            if (news.fields.get(4).getPrevalues().get(i).getIsSelected().equals("1")){
                String heartratevalue  = (news.fields.get(4).getPrevalues().get(i).getTitle());
                if (heartratevalue.equals("91 - 110")){
                    heartrate_greater_than_90 = true;
                }else if (heartratevalue.equals("111 - 130")){
                    heartrate_greater_than_90 = true;
                }else if (heartratevalue.contains("131")){
                    heartrate_greater_than_90 = true;
                }
            }
        }


        //temperature
        boolean temperature_between_less36_and_greater38 = false;
        for (int i = 0; i < news.fields.get(3).getPrevalues().size(); i++) {
            // Temperature and mental state are judged by the option's value, not its title: any
            // selected option whose value is not "0" sets the flag.
            if (news.fields.get(3).getPrevalues().get(i).getIsSelected().equals("1") && !news.fields.get(3).getPrevalues().get(i).getValue().equals("0")){
                temperature_between_less36_and_greater38 =  true;
            }
        }

        //alteredmentalstate
        boolean alteredmentalstate = false;
        for (int i = 0; i < news.fields.get(6).getPrevalues().size(); i++) {
            if (!news.fields.get(6).getPrevalues().get(i).getValue().equals("0")){
            if (news.fields.get(6).getPrevalues().get(i).getIsSelected().equals("1")){
                alteredmentalstate = true;
            }
            }
        }

        // Each Sepsis field is matched by alias. Heart rate, systolic BP, temperature and mental
        // state are always forced to Yes or No, while respiration rate stays unchanged if no News
        // option was selected.
        for(int i=0; i<this.sepsis.fields.size(); i++){
            if (sepsis.fields.get(i).getAlias().equals("respirationrate")){
                if (respirationrate_greater_than_20){
                    // Selects the option titled "Yes" and clears the rest; the same pattern with
                    // "No" is used in the other branches.
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }else if (respirationrate_2124){
                    // For 21 - 24, both options are unchecked and marked "Yes/No" rather than "1",
                    // so next() treats the field as unanswered until the user picks one.
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        sepsis.fields.get(i).getPrevalues().get(j).setChecked(false);
                        sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("Yes/No");
                    }
                }else if (respirationrate_less_than_21){
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }
                // Resetting the flags means that only the first field with this alias is
                // prefilled; any later duplicate is left as it is.
                respirationrate_greater_than_20 = false;
                respirationrate_2124 = false;
                respirationrate_less_than_21 = false;
            }

            // Unlike respiration rate, these four fields get "No" whenever their flag is false,
            // including when nothing was selected in News.
            if (sepsis.fields.get(i).getAlias().equals("heartrate")){
                if (heartrate_greater_than_90){
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }else{
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }
            }

            if (sepsis.fields.get(i).getAlias().equals("systolicbp")){
                if (systolicbp_less_than_101_or_greater220){
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }else{
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }
            }

            if (sepsis.fields.get(i).getAlias().equals("temperature")){
                if (temperature_between_less36_and_greater38){
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }else{
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }
            }

            if (sepsis.fields.get(i).getAlias().equals("alteredmentalstate")){
                if (alteredmentalstate){
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }else{
                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("No")){
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("1");
                        }else{
                            sepsis.fields.get(i).getPrevalues().get(j).setIsSelected("0");
                        }
                    }
                }
            }


        }


    }

    /**
     * Validates the answers and chooses where to go. No newinfection answer shows an alert, and an
     * answer whose value is "No" goes straight to the result screen. Otherwise every field must
     * have a selected option, and a newinfection title other than "Yes" needs confirmation first.
     */
    private void next(){
        int cnt=0, ssi_yes_cnt=0,ssi_nodontknow_cnt=0,cnt_except_suspectinfect=0;
        suspectnewinfection = false;
        String suspectnewinfection_value = "";
        // cnt counts the fields that have at least one option equal to "1". An option marked
        // "Yes/No" or "0" does not count, so such a field blocks the result screen in the final
        // branch.
        for (int i=0; i<sepsis.fields.size(); i++){
            for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++) {
                if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                    cnt++;
                    break;
                }
            }
        }

        for(int i = 0; i<sepsis.fields.size(); i++){

            // The newinfection field is handled separately. Its selected option's title decides
            // the flag, and its value decides the branch taken below.
            if (sepsis.fields.get(i).getAlias().equals("newinfection")){
                for (int j=0; j<sepsis.fields.get(i).getPrevalues().size(); j++) {
                    if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes")){
                            suspectnewinfection=true;
                        }
                        // If several options were selected, the value of the last one is kept.
                        suspectnewinfection_value = String.valueOf(sepsis.fields.get(i).getPrevalues().get(j).getValue());
                    }
                }

            }else{

                    for (int j = 0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1")) {
                            cnt_except_suspectinfect++;
                        }
                        if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && sepsis.fields.get(i).getPrevalues().get(j).getValue().equals("Yes")) {
                            ssi_yes_cnt++;
                        }
                        if (sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && sepsis.fields.get(i).getPrevalues().get(j).getValue().equals("Don't know")
                                || sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1") && sepsis.fields.get(i).getPrevalues().get(j).getValue().equals("No")) {
                            ssi_nodontknow_cnt++;
                        }
                    }

            }
        }


        // An empty value means no newinfection option was selected, or no field has that alias.
        if (suspectnewinfection_value.isEmpty()){
            showalert("You have not provided enough information to screen for sepsis");
        }else if (suspectnewinfection_value.equals("No")){
            Fragment frag = sepsisscreenresultFrag.newInstance(sepsis,false);
            mCallback.pushView(frag);
        }else{

        // For example, with 10 fields where only 9 have a "1" option, cnt is 9 and the alert is
        // shown.
        if (sepsis.fields.size() != cnt){
            showalert("You have not provided enough information to screen for sepsis");
        }else{
            // Reached when newinfection has a value other than empty or "No" but its selected
            // title is not "Yes", so the user must confirm before continuing.
            if (!suspectnewinfection){
                final Dialog dialog = new Dialog(mContext, com.mivavel.sepsis.R.style.FullHeightDialog);
                dialog.setContentView(com.mivavel.sepsis.R.layout.confirmbox);
                TextView alertbox_title = (TextView) dialog.findViewById(com.mivavel.sepsis.R.id.confirmbox_title);
                alertbox_title.setText(getResources().getString(com.mivavel.sepsis.R.string.warning));
                TextView text = (TextView) dialog.findViewById(com.mivavel.sepsis.R.id.text);
                text.setText("Are you sure that no infection is known/suspected?");
                Button dialogButtonNo = (Button) dialog.findViewById(com.mivavel.sepsis.R.id.dialogButtonNo);
                // Dismissing keeps the user on this screen with all answers intact.
                dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dialog.dismiss();
                    }
                });

                Button dialogButtonYes = (Button) dialog.findViewById(com.mivavel.sepsis.R.id.dialogButtonYes);
                // Confirming opens the result screen with the flag read at click time, which is
                // false on this path.
                dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Fragment frag = sepsisscreenresultFrag.newInstance(sepsis,suspectnewinfection);
                        mCallback.pushView(frag);
                    }
                });
                dialog.show();

            }
            else{
                // A "Yes" newinfection answer with every field answered goes straight to the
                // result screen.
                Fragment frag = sepsisscreenresultFrag.newInstance(sepsis,suspectnewinfection);
                mCallback.pushView(frag);
            }
        }
        }
    }

    /**
     * Shows a modal error dialog with the given message; the only button just dismisses it.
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
