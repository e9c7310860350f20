/*
 * Walks the treatment pathway: from the screening result to the Sepsis Six checklist, then
 * confirmation, organ dysfunction, septic shock, the resuscitation page and completion. The
 * helpers reach each screen the shortest way, answering "No" to New Infection so that the
 * screening goes straight to its result. Organ dysfunction and septic shock both show a warning
 * and move forward when any row is Yes, and go straight to completion when no row is. A warning,
 * once added, stays in its layout, and turning the row back to No hides it.
 */
package com.mivavel.sepsis;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.ui.completeFrag;
import com.mivavel.sepsis.ui.homescreenFrag;
import com.mivavel.sepsis.ui.organdysfunctionFrag;
import com.mivavel.sepsis.ui.resusitateFrag;
import com.mivavel.sepsis.ui.sepsis6Frag;
import com.mivavel.sepsis.ui.sepsis6confirmedFrag;
import com.mivavel.sepsis.ui.septicshockFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PathwayTest extends AppTest {

    /**
     * Expected row titles in display order, compared with the list as a whole.
     */
    static final String[] SIX = { "Give high flow oxygen", "Take blood cultures", "Give IV antibiotics",
            "Give IV fluids", "Check serial lactates", "Measure urine output" };

    /** The drawable resource an ImageButton shows. */
    int image(View b) {
        // Reads the resource id the drawable was created from, so tick state is compared by
        // R.drawable id.
        return shadowOf(((ImageButton) b).getDrawable()).getCreatedFromResId();
    }

    View tick(String action) {
        return button(row(R.id.sepsis6listview, R.id.sepsis6item_title, action));
    }

    void toSepsisSix() {
        // A "No" to New Infection opens the result at once, whatever else is unanswered.
        screen("No");
        tap(R.id.sepsisresult_nextButton);
    }

    void toOrganDysfunction() {
        toSepsisSix();
        tap(R.id.nextButton);
        tap(R.id.sepsis6confirmed_nextButton);
    }

    /** Taps the Yes/No button of the row of listId titled title. */
    void toggle(int listId, int titleId, String title) {
        tap(button(row(listId, titleId, title)));
    }

    /** The warning that a screen adds to its LinearLayout, or null. */
    TextView warning(int linearId) {
        LinearLayout l = (LinearLayout) find(linearId);
        // Returns null only while nothing has been added; after one Yes the view stays and is
        // hidden with GONE instead of removed.
        return l.getChildCount() == 0 ? null : (TextView) l.getChildAt(0);
    }

    @Test
    public void runsFromTheScreeningResultToComplete() {
        toSepsisSix();
        assertTrue(top() instanceof sepsis6Frag);
        ListView six = (ListView) find(R.id.sepsis6listview);
        // The list's first child is a header TextView, not a titled row.
        assertEquals("Complete all six within one hour", ((TextView) six.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList(SIX), rows(six, R.id.sepsis6item_title));
        assertEquals(R.drawable.checkbox, image(tick("Give IV fluids")));
        // Each tap swaps the checkbox image, so two taps return to the unticked state.
        tap(tick("Give IV fluids"));
        assertEquals(R.drawable.checkbox_selected, image(tick("Give IV fluids")));
        tap(tick("Give IV fluids"));
        assertEquals(R.drawable.checkbox, image(tick("Give IV fluids")));
        ViewGroup info = (ViewGroup) row(R.id.sepsis6listview, R.id.sepsis6item_title, "Give IV antibiotics")
                .findViewById(R.id.sepsis6_info_container);
        // The first child of the info container opens the dialog; trim ignores whitespace around
        // the text.
        tap(info.getChildAt(0));
        assertEquals("Follow the local antimicrobial guidance.", dialogText(R.id.text).trim());
        tap(dialog().findViewById(R.id.dialogButtonOK));

        tap(R.id.nextButton);
        assertTrue(top() instanceof sepsis6confirmedFrag);
        assertEquals(activity.getString(R.string.sepsis6_confirmed_heading), text(R.id.sepsis6confirmedHeading));

        tap(R.id.sepsis6confirmed_nextButton);
        assertTrue(top() instanceof organdysfunctionFrag);
        // A single Yes is enough to show the warning, and Next then leads to septic shock rather
        // than to completion.
        toggle(R.id.od_listview, R.id.organitem_title, "Lactate above 2 mmol/L");
        assertEquals(activity.getString(R.string.od_warning), warning(R.id.od_linear).getText().toString());
        tap(R.id.nextButton);
        assertTrue(top() instanceof septicshockFrag);

        toggle(R.id.septicshock_listview, R.id.septicitem_title, "Lactate 4 mmol/L or above");
        assertEquals(activity.getString(R.string.septicshock_warning_text), warning(R.id.septicshock_linear).getText().toString());
        tap(R.id.septicshock_nextButton);
        assertTrue(top() instanceof resusitateFrag);

        WebView web = (WebView) find(R.id.resusitate_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("href=\"#next\""));
        // The page links to "#next"; the client intercepts that URL, and idle runs the pending
        // transition before the top screen is checked.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/video/#next");
        idle();
        assertTrue(top() instanceof completeFrag);
        assertEquals(activity.getString(R.string.complete_line1), text(R.id.complete_1));

        tap(R.id.complete_nextButton);
        assertTrue(top() instanceof homescreenFrag);
    }

    @Test
    public void organDysfunctionAndSepticShockRouteOnAnyYes() {
        toOrganDysfunction();
        String od = "Urine output below 0.5 ml/kg/hr for 2 hours";
        toggle(R.id.od_listview, R.id.organitem_title, od);
        assertEquals(View.VISIBLE, warning(R.id.od_linear).getVisibility());
        toggle(R.id.od_listview, R.id.organitem_title, od);
        assertEquals("No", ((android.widget.Button) button(row(R.id.od_listview, R.id.organitem_title, od))).getText().toString());
        // Back at No, the warning is hidden but still present, so Next goes straight to
        // completion.
        assertEquals(View.GONE, warning(R.id.od_linear).getVisibility());
        tap(R.id.nextButton);
        assertTrue(top() instanceof completeFrag);

        // Starts again so that the second half reaches septic shock through a Yes on organ
        // dysfunction.
        launch();
        toOrganDysfunction();
        toggle(R.id.od_listview, R.id.organitem_title, od);
        tap(R.id.nextButton);
        String ss = "Systolic BP below 90 mmHg after fluid resuscitation";
        toggle(R.id.septicshock_listview, R.id.septicitem_title, ss);
        assertEquals(View.VISIBLE, warning(R.id.septicshock_linear).getVisibility());
        toggle(R.id.septicshock_listview, R.id.septicitem_title, ss);
        assertEquals(View.GONE, warning(R.id.septicshock_linear).getVisibility());
        tap(R.id.septicshock_nextButton);
        assertTrue(top() instanceof completeFrag);
    }

    @Test
    public void resuscitateMovesOnOnlyOnTheNextLink() {
        toOrganDysfunction();
        toggle(R.id.od_listview, R.id.organitem_title, "Lactate above 2 mmol/L");
        tap(R.id.nextButton);
        toggle(R.id.septicshock_listview, R.id.septicitem_title, "Lactate 4 mmol/L or above");
        tap(R.id.septicshock_nextButton);
        WebView web = (WebView) find(R.id.resusitate_webview);
        // Any other URL returns false, so the web view loads it itself and the screen stays.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/video/steps.html"));
        idle();
        assertTrue(top() instanceof resusitateFrag);
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/video/#next"));
        idle();
        assertTrue(top() instanceof completeFrag);
    }

    @Test
    public void sepsisSixTicksAreClearedOnANewVisit() {
        toSepsisSix();
        tap(tick("Take blood cultures"));
        assertEquals(R.drawable.checkbox_selected, image(tick("Take blood cultures")));
        // Going back to the result and forward again builds the checklist anew, so the earlier
        // tick is gone.
        activity.onBackPressed();
        idle();
        tap(R.id.sepsisresult_nextButton);
        assertTrue(top() instanceof sepsis6Frag);
        assertEquals(R.drawable.checkbox, image(tick("Take blood cultures")));
    }

    @Test
    @Config(qualifiers = "w400dp-h260dp")
    public void scrolledOrganAndShockRowsKeepTheirOwnInfoAndAnswer() {
        toOrganDysfunction();
        checkScrolledRows(R.id.od_listview, R.id.organitem_title, R.id.organ_info_container,
                activity.getOrgandysfunctiondata().fields);
        View first = ((ListView) find(R.id.od_listview)).getChildAt(0);
        // The title is read from the first visible row, so the lookup by title confirms the tap
        // answered that same row.
        String title = ((TextView) first.findViewById(R.id.organitem_title)).getText().toString();
        tap(button(first));
        assertEquals("Yes", ((android.widget.Button) button(row(R.id.od_listview, R.id.organitem_title, title))).getText().toString());
        tap(R.id.nextButton);
        assertTrue(top() instanceof septicshockFrag);
        checkScrolledRows(R.id.septicshock_listview, R.id.septicitem_title, R.id.septic_info_container,
                activity.getSepticShockdata().fields);
        toggle(R.id.septicshock_listview, R.id.septicitem_title, "Vasopressors");
        assertEquals(View.VISIBLE, warning(R.id.septicshock_linear).getVisibility());
    }
}
