/*
 * Shows the outcome of the maternity screen from the answers it is given. The newinfection field
 * and a count of other fields with their "Yes" option selected decide between a red confirmed
 * header and a green unlikely header, each with its own body text. The model is passed to
 * newInstance and kept on the instance, and setRetainInstance preserves it across configuration
 * changes. Next pushes sepsis6Frag built from the callback's data.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.MaternitySepsis;
import com.mivavel.sepsis.model.Prevalue;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class maternitysepsisscreenresultFrag  extends baseFragment {

    private Button nextButon;
    private MaternitySepsis sepsis;

    /**
     * Stores the model on the instance, not in the bundle; it must be non-null before
     * onCreateView, which reads its fields.
     */
    public static maternitysepsisscreenresultFrag newInstance(MaternitySepsis sepsisdata) {
        maternitysepsisscreenresultFrag fragment = new maternitysepsisscreenresultFrag();

        fragment.sepsis = sepsisdata;
        Bundle b = fragment.getArguments();
        if(b == null) {
            b = new Bundle();
        }
        fragment.setArguments(b);

        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.maternitysepsis_screen_result, container, false);
        ShowMaternityBanner(rootView);
        try {

            int newinfection = 0;
            int sirs_count=0;
            int i;
            int j;
            // Matches on option titles, whereas the screening screen tallied by value. For
            // example, newinfection Yes with Yes selected in two other fields gives sirs_count 2
            // and a confirmed result; with only one, the result reads unlikely.
            for(i=0; i < sepsis.fields.size(); i++) {
                if(sepsis.fields.get(i).getAlias().equals("newinfection"))
                {
                    for(j=0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if (sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes") && sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
                            newinfection = 1;
                    }
                }
                else
                {
                    for(j=0; j < sepsis.fields.get(i).getPrevalues().size(); j++) {
                        if(sepsis.fields.get(i).getPrevalues().get(j).getTitle().equals("Yes") && sepsis.fields.get(i).getPrevalues().get(j).getIsSelected().equals("1"))
                            sirs_count = sirs_count + 1;
                    }

                }
            }

            TextView header = (TextView) rootView.findViewById(R.id.sepsisTableHeader);
            TextView text = (TextView) rootView.findViewById(R.id.sepsis_result_textview);


            Util.TypeFace(header, header.getContext().getAssets());
            Util.TypeFace(text, text.getContext().getAssets());

            // Both conditions are needed: several Yes answers in other fields without a Yes to
            // newinfection still show the unlikely result.
            if(newinfection == 1 && sirs_count > 1)
            {
                header.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_confirmed_header));
                header.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                text.setText(mContext.getResources().getString(R.string.maternity_result_sepsis_confirmed));
            }
            else
            {
                header.setText(mContext.getResources().getString(R.string.sepsis_result_sepsis_unlikely_header));
                header.setBackgroundColor(mContext.getResources().getColor(R.color.lightgreen));
                text.setText(mContext.getResources().getString(R.string.maternity_result_sepsis_unlikely));
            }


            nextButon = (Button) rootView.findViewById(R.id.sepsisresult_nextButton);
            Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());

            nextButon.setOnClickListener(new OnSingleButtonClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The next fragment's data comes from the callback, not from this screen's
                    // model.
                    final Fragment frag = sepsis6Frag.newInstance(mCallback.getMaternitySepsis6data());
                    mCallback.pushView(frag);
                }
            });


            setRetainInstance(true);

        } catch(Exception e) {

        }
        return rootView;

    }

}
