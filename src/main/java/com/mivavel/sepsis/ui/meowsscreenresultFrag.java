/*
 * Shows the MEOWS outcome on a separate screen. It reads the red and yellow counts from the shared
 * MEOWS model and picks one header label, colour and HTML explanation by priority. When the counts
 * call for it, it appends a red banner telling the user to screen for sepsis. The next button
 * opens the maternity sepsis screen, passing data from the host callback together with the same
 * MEOWS object.
 */
package com.mivavel.sepsis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.sepsis.R;
import com.mivavel.sepsis.model.MEOWS;
import com.mivavel.sepsis.util.CustomTagHandler;
import com.mivavel.sepsis.util.OnSingleButtonClickListener;
import com.mivavel.sepsis.util.Util;

public class meowsscreenresultFrag extends baseFragment {

    /**
     * The same MEOWS instance filled in on the entry screen; nothing here modifies it.
     */
    private MEOWS meows;
    private Button nextButon;
    /**
     * As on the entry screen, the model is kept in the field while the bundle stays empty.
     */
    public static meowsscreenresultFrag newInstance(MEOWS meowsdata)
    {
        meowsscreenresultFrag fragment = new meowsscreenresultFrag();
        fragment.meows = meowsdata;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.meows_screen_result, container, false);

        ShowMaternityBanner(view);

        try {

            // Both counts come from the model's own methods and drive every decision below.
            int Red = meows.getRedCount();
            int Yellow = meows.getYellowCount();

            TextView header = (TextView) view.findViewById(R.id.meowsTableHeader);
            TextView text = (TextView) view.findViewById(R.id.meows_result_textview);
            Util.TypeFace(header, header.getContext().getAssets());
            Util.TypeFace(text, text.getContext().getAssets());

            // Red is tested before yellow, so any red count hides the yellow count in the header.
            // For example, Red 1 with Yellow 3 shows "1 Red". Negative counts match no branch and
            // leave the header text as inflated.
            if (Red >= 3) {
                header.setText("≥ 3 Red");
                header.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                // fromHtml is given no image getter, and CustomTagHandler receives the tags that
                // fromHtml does not handle itself.
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_3red), null, new CustomTagHandler()));
            } else if (Red == 2) {
                header.setText("2 Red");
                header.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_2red), null, new CustomTagHandler()));
            } else if (Red == 1) {
                header.setText("1 Red");
                header.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_1red), null, new CustomTagHandler()));
            } else if (Yellow >= 2) {
                header.setText("≥ 2 Yellow");
                header.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_2yellow), null, new CustomTagHandler()));
            } else if (Yellow == 1) {
                header.setText("1 Yellow");
                header.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_1yellow), null, new CustomTagHandler()));
            } else if (Red == 0 && Yellow == 0) {
                header.setText("White only");
                // This is the only branch that changes the text colour, setting it to black
                // against the white background.
                header.setTextColor(mContext.getResources().getColor(R.color.black));
                header.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                text.setText(Html.fromHtml(mContext.getResources().getString( R.string.meows_result_text_whiteonly), null, new CustomTagHandler()));
            }


            // The banner appears for any red, or for two or more yellows. For example, Red 0 with
            // Yellow 2 gets a banner, while Red 0 with Yellow 1 does not.
            if (Red >= 1 || Yellow>=2) {

                LinearLayout layout = (LinearLayout) view.findViewById(R.id.meowslinear);

                // The height of 160 is in pixels, because LayoutParams takes raw pixel sizes.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        160);

                // The banner is created in code and appended after the existing children of
                // meowslinear each time the view is built.
                TextView banner = new TextView(getActivity());
                Util.TypeFace(banner, banner.getContext().getAssets());
                banner.setLayoutParams(params);
                banner.setText("MEOWS ≥ 1 Red or ≥ 2 Yellow \nSCREEN FOR SEPSIS NOW");
                banner.setGravity(Gravity.CENTER);
                // This adds 1 pixel of extra spacing and multiplies the line height by 1.2 for the
                // two-line message.
                banner.setLineSpacing(1, 1.2f);
                banner.setBackgroundColor(getResources().getColor(R.color.red));
                banner.setTextColor(getResources().getColor(R.color.white));

                layout.addView(banner);
            }

            nextButon = (Button) view.findViewById(R.id.meowsresult_nextButton);
            Util.TypeFaceButton(nextButon, nextButon.getContext().getAssets());



            nextButon.setOnClickListener(new OnSingleButtonClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The next screen is built from maternity sepsis data supplied by the host
                    // callback plus this MEOWS object.
                    Fragment frag=maternitysepsisscreenFrag.newInstance(mCallback.getMaternitySepsisdata(),meows);
                    mCallback.pushView(frag);
                }
            });

            // Any exception in the setup above skips the rest of the block, including this call
            // and the button listener, yet the view is still returned.
            setRetainInstance(true);
        }
        catch (Exception e){

        }

        return view;
    }


}
