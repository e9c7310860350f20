/*
 * A NEWS entry screen built the same way as the MEOWS list, over a shared News model. Each field
 * is a row, and the adapter's callbacks store the chosen option by updating isSelected flags and
 * the field's value. After each change, the affected visible row is redrawn by asking the adapter
 * to rebind it. The footer total is recomputed as the sum of all answered field values. The next
 * button checks that every field has a selection before pushing the result screen with the same
 * News object.
 */
package com.mivavel.sepsis.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.adapter.NEWSListAdapter;
import com.mivavel.sepsis.model.Field;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class newsscreenFrag extends baseFragment {

    private TextView titleTextview;
    private TextView totalscorelabel;
    /**
     * Shared by reference with the adapter and the result screen, so selections here are what
     * later screens read.
     */
    private News news;

    private ListView newsList;
    private NEWSListAdapter newsListAdapter;
    private Button nextButon;


    /**
     * The News object is held only in the instance field, and the bundle stays empty.
     */
    public static newsscreenFrag newInstance(News newsdata)
    {
        newsscreenFrag fragment = new newsscreenFrag();
        fragment.news = newsdata;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * init needs newsList, which onCreateView has already set by the time this lifecycle step
     * runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.news_screen, container, false);

        ShowMaternityBanner(view);
        newsList = (ListView) view.findViewById(android.R.id.list);
        // Inflated against the list for layout params only; it is attached below through
        // addFooterView.
        View footerView = inflater.inflate(R.layout.newslist_footer, newsList, false);;
        titleTextview = (TextView) view.findViewById(R.id.tool_news_screen_title);
        totalscorelabel = (TextView) footerView.findViewById(R.id.newsscore_total);

        Util.TypeFace(titleTextview, titleTextview.getContext().getAssets());
        Util.TypeFace(totalscorelabel, totalscorelabel.getContext().getAssets());


        nextButon = (Button) footerView.findViewById(R.id.news_nextButton);
        Util.TypeFace(nextButon, nextButon.getContext().getAssets());

        nextButon.setOnClickListener(new OnSingleButtonClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isvalid()) {
                    // The result fragment receives the same News instance, carrying every
                    // selection made here.
                    Fragment frag = newsscreenresultFrag.newInstance(news);
                    mCallback.pushView(frag);
                }
                else
                {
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

        // The footer is added before init sets the adapter, the order older platform versions
        // require for addFooterView.
        newsList.addFooterView(footerView);
        setRetainInstance(true);
        return view;
    }

    /**
     * Valid only when each field has at least one option marked "1"; the break counts a field
     * once. For example, 7 fields with 6 answered gives cnt 6 and returns false. An empty list
     * returns true, and any exception is swallowed and gives false.
     */
    private boolean isvalid()
    {
        boolean lvalid = false;

        try
        {
            int cnt = 0;
            for(int i=0;i<news.fields.size();i++)
            {
                for(int j=0;j<news.fields.get(i).getPrevalues().size();j++)
                {
                    if(news.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
                      {   cnt++;
                          break;
                      }
                }

            }

            if(news.fields.size() == cnt){
                lvalid = true;
            }

        }
        catch (Exception ex)
        {

        }

        return lvalid;
    }

    private void init() {

            // The adapter gets this fragment for callbacks and the model's own fields list.
            newsListAdapter = new NEWSListAdapter(this, mContext, R.layout.newslist_row, 0, news.fields);
            newsList.setAdapter(newsListAdapter);
        

    }

    /**
     * Clears every option of the first field whose title matches, marks the option at position and
     * stores its parsed value on the field. The total is then refreshed even when no field
     * matched.
     */
    @Override
    public void OnSelectOptionClicked(Field field, Prevalue prevalue, int position)
    {
        int idx = -1;
        for (int i = 0; i < news.fields.size(); i++) {
            if (news.fields.get(i).getTitle().equals(field.getTitle())) {
                idx = i;

                for (int j = 0; j < news.fields.get(i).getPrevalues().size(); j++) {
                    news.fields.get(idx).getPrevalues().get(j).setIsSelected("0");
                }

                news.fields.get(idx).getPrevalues().get(position).setIsSelected("1");
                news.fields.get(idx).setValue(Integer.parseInt(prevalue.getValue()));

                break;
            }
        }

        if(idx>-1) {

            for (int i = 0; i < newsList.getChildCount(); i++) {

                NEWSListAdapter.ViewHolder v = (NEWSListAdapter.ViewHolder) newsList.getChildAt(i).getTag();

                if(v != null)
                {
                    if (v.titleTextView.getText()  == field.getTitle()) {

                        // rebind the visible row so it reflects the new selection
                        newsListAdapter.setFields(news.fields);
                        View view = newsList.getChildAt(i);
                        // Child indexes are relative to the visible window, so the first visible
                        // position is added to get the adapter position. For example, a first
                        // visible position of 4 and child 2 give 6. Passing the existing child as
                        // the convertView makes the adapter rewrite that row in place.
                        int pos = newsList.getFirstVisiblePosition() + i;
                        newsList.getAdapter().getView(pos, view, newsList);

                        break;
                    }
                }
            }
        }

        // The total is rebuilt from the model after every selection, so it always matches the
        // stored field values.
        String totalscoretext = "Total score : "+ Integer.toString(gettotalscore());
        totalscorelabel.setText(totalscoretext);
    }


    /**
     * The checks are independent exact matches. "Yes/No" and "No" both select option 0, and "Yes"
     * selects option 1, so a field needs at least two options in that order. Any other text
     * changes nothing in the model, but the row and the total are still refreshed.
     */
    @Override
    public void OnBoolClicked(int fieldposition, Field field, String selectedtext)
    {

             if(selectedtext.equals("Yes/No")) {
               news.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
               news.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
               news.fields.get(fieldposition).setValue(Integer.parseInt(news.fields.get(fieldposition).getPrevalues().get(0).getValue()));


            }
            if(selectedtext.equals("Yes")) {
                news.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("0");
                news.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("1");
                news.fields.get(fieldposition).setValue(Integer.parseInt(news.fields.get(fieldposition).getPrevalues().get(1).getValue()));

            }
            if(selectedtext.equals("No")) {
                news.fields.get(fieldposition).getPrevalues().get(0).setIsSelected("1");
                news.fields.get(fieldposition).getPrevalues().get(1).setIsSelected("0");
                news.fields.get(fieldposition).setValue(Integer.parseInt(news.fields.get(fieldposition).getPrevalues().get(0).getValue()));
            }

        // The row refresh runs unconditionally here, unlike in OnSelectOptionClicked, where it
        // depends on a field match.
        for (int i = 0; i < newsList.getChildCount(); i++) {

            NEWSListAdapter.ViewHolder v = (NEWSListAdapter.ViewHolder) newsList.getChildAt(i).getTag();
            if(v != null)
            {
                if (v.titleTextView.getText() == field.getTitle()){

                    newsListAdapter.setFields(news.fields);
                    View view = newsList.getChildAt(i);
                    int pos = newsList.getFirstVisiblePosition() + i;
                    newsList.getAdapter().getView(pos, view, newsList);

                    break;
                }

            }
        }

        String totalscoretext = "Total score : "+ Integer.toString(gettotalscore());
        totalscorelabel.setText(totalscoretext);
    }

    /**
     * Sums the values of all fields, skipping those at -1 or below, which is how unanswered fields
     * are left out. For example, values 2, -1 and 3 give 5, and an empty field list gives 0.
     */
    private int gettotalscore(){

        int ntotalscore = 0;

        for(int i=0; i<news.fields.size();i++){

            if(news.fields.get(i).getValue()>-1) {
                ntotalscore += news.fields.get(i).getValue();
            }

        }
        return ntotalscore;
    }


}
