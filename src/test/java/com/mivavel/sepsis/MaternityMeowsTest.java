/*
 * UI tests of the maternity path: Back from the acute home, then the Maternity tool, reaches the
 * maternity home. There MEOWS observations are entered, each scored red, yellow or white with a
 * badge and a coloured button; the result screen sums the counts into a header and a
 * screen-for-sepsis prompt, and its Next carries the answers into the maternity sepsis screening.
 * The tests also cover the error on missing answers, leaving maternity mode and recycling of the
 * tool rows.
 */
package com.mivavel.sepsis;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.maternityhomescreenFrag;
import com.mivavel.sepsis.ui.maternitysepsisscreenFrag;
import com.mivavel.sepsis.ui.meowsscreenFrag;
import com.mivavel.sepsis.ui.meowsscreenresultFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaternityMeowsTest extends AppTest {

    /**
     * Observation titles in screen order; observe answers them by index.
     */
    static final String[] OBSERVATIONS = { "Respiratory Rate", "Oxygen Saturation", "Systolic Blood Pressure",
            "Temperature", "Heart Rate", "Diastolic Blood Pressure", "Proteinuria ++ or more", "Neurological Response" };

    /**
     * One white-scoring answer per observation, in the same order; index 6 is the Yes/No row.
     */
    static final String[] WHITE = { "10 - 20", "\u2265 95", "100 - 139", "36 - 37.9", "50 - 99", "< 90", "No", "Alert" };

    View meowsRow(String title) {
        return row(android.R.id.list, R.id.meowsitem_title, title);
    }

    /** Answers the observations in order: the Yes/No row is tapped until it shows the answer. */
    void observe(String... answers) {
        tapTool("MEOWS");
        for (int i = 0; i < answers.length; i++) {
            Button b = (Button) button(meowsRow(OBSERVATIONS[i]));
            // Index 6, Proteinuria, is the only Yes/No row; every other row opens the picker.
            if (i == 6) {
                for (int n = 0; n < 3 && !b.getText().toString().equals(answers[i]); n++) tap(b);
            } else {
                tap(b);
                choose(answers[i]);
            }
        }
    }

    /** The White answers with the given ones put in at their positions: position, answer, ... */
    String[] white(Object... changes) {
        String[] a = WHITE.clone();
        // Read two at a time: white(1, "< 95", 2, "< 90") changes Oxygen Saturation and Systolic
        // Blood Pressure and keeps the rest white.
        for (int i = 0; i < changes.length; i += 2) a[(Integer) changes[i]] = (String) changes[i + 1];
        return a;
    }

    void toMaternity() {
        // Back from the acute home reaches the home list, which holds the Maternity tool.
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
    }

    TextView badge(String title) {
        return (TextView) meowsRow(title).findViewById(R.id.meowsitem_itemscore);
    }

    TextView banner() {
        // The banner is the first child of meowsbanner, which has no children outside maternity
        // mode.
        return (TextView) ((LinearLayout) find(R.id.meowsbanner)).getChildAt(0);
    }

    @Test
    public void meowsFromTheHomeScreenToItsResult() {
        toMaternity();
        assertTrue(top() instanceof maternityhomescreenFrag);
        assertTrue(activity.getIsmaternity());
        assertEquals(Arrays.asList("MEOWS", "Maternity Sepsis Screening", "About", "Suggested Links"),
                rows((ListView) find(android.R.id.list), R.id.tooltitle));
        assertEquals("Version 1.0", text(R.id.versionLabel));
        assertEquals("Maternity", banner().getText().toString());
        assertEquals(color(R.color.mid_blue), background(banner()));

        // Heart Rate at or above 120 scores red; Respiratory Rate 21 - 29 and Proteinuria Yes
        // score yellow.
        observe("21 - 29", "\u2265 95", "100 - 139", "38 - 38.9", "\u2265 120", "< 90", "Yes", "Alert");
        assertTrue(top() instanceof meowsscreenFrag);
        assertEquals("Maternity", banner().getText().toString());
        assertEquals("\u2265 120", ((Button) button(meowsRow("Heart Rate"))).getText().toString());
        // The badge shows R or Y with the matching colour, and stays empty for a white score.
        assertEquals("R", badge("Heart Rate").getText().toString());
        assertEquals(0xFFFF0000, background(badge("Heart Rate")));
        assertEquals(R.drawable.option_box_red, shadowOf(button(meowsRow("Heart Rate")).getBackground()).getCreatedFromResId());
        assertEquals("Y", badge("Respiratory Rate").getText().toString());
        assertEquals(R.drawable.option_box_yellow, shadowOf(button(meowsRow("Respiratory Rate")).getBackground()).getCreatedFromResId());
        assertEquals("", badge("Oxygen Saturation").getText().toString());
        assertEquals("Y", badge("Proteinuria ++ or more").getText().toString());
        // One tap flips Yes to No, and the yellow badge clears with the score.
        tap(button(meowsRow("Proteinuria ++ or more")));
        assertEquals("No", ((Button) button(meowsRow("Proteinuria ++ or more"))).getText().toString());
        assertEquals("", badge("Proteinuria ++ or more").getText().toString());

        tap(R.id.news_nextButton);
        assertTrue(top() instanceof meowsscreenresultFrag);
        // One red score leads the header even with a yellow still set.
        assertEquals("1 Red", text(R.id.meowsTableHeader));
        assertEquals(Arrays.asList("One red score", "Inform the midwife in charge and the obstetric doctor",
                "Repeat the observations within 30 minutes", "Screen for sepsis"),
                Arrays.asList(text(R.id.meows_result_textview).trim().split("\n+")));
        // The screen-for-sepsis prompt is the first child of meowslinear.
        assertEquals("MEOWS \u2265 1 Red or \u2265 2 Yellow \nSCREEN FOR SEPSIS NOW",
                ((TextView) ((LinearLayout) find(R.id.meowslinear)).getChildAt(0)).getText().toString());

        tap(R.id.meowsresult_nextButton);
        assertTrue(top() instanceof maternitysepsisscreenFrag);
    }

    @Test
    public void headerAndBannerFollowTheRedAndYellowCounts() {
        // Each case: answers, expected header, and whether the prompt shows. One yellow alone
        // gives no prompt; two yellows or any red do.
        Object[][] cases = {
                { white(), "White only", false },
                { white(0, "21 - 29"), "1 Yellow", false },
                { white(0, "21 - 29", 6, "Yes"), "\u2265 2 Yellow", true },
                { white(1, "< 95"), "1 Red", true },
                { white(1, "< 95", 2, "< 90"), "2 Red", true },
                { white(1, "< 95", 2, "< 90", 3, "\u2265 39"), "\u2265 3 Red", true },
        };
        for (Object[] k : cases) {
            // Each case starts from a fresh activity so no answers carry over.
            launch();
            toMaternity();
            observe((String[]) k[0]);
            tap(R.id.news_nextButton);
            assertEquals(k[1], text(R.id.meowsTableHeader));
            // The prompt counts as shown when meowslinear holds exactly one child.
            assertEquals(k[1].toString(), k[2], ((LinearLayout) find(R.id.meowslinear)).getChildCount() == 1);
        }
    }

    @Test
    public void unansweredObservationShowsTheErrorDialog() {
        toMaternity();
        // Only the first observation is answered, so Next stays on MEOWS and raises the error
        // dialog.
        observe("10 - 20");
        tap(R.id.news_nextButton);
        assertTrue(top() instanceof meowsscreenFrag);
        assertEquals(activity.getString(R.string.alertbox_text_error1), dialogText(R.id.text));
    }

    String maternityAnswer(String title) {
        return ((Button) button(row(R.id.maternitysepsislistview, R.id.sepsisitem_title, title))).getText().toString();
    }

    @Test
    public void resultPrefillsTheMaternityScreening() {
        String[] signs = { "Respiratory Rate", "Heart Rate", "Temperature", "Altered Mental State" };
        toMaternity();
        // Respiratory Rate at or above 30, Temperature under 35, Heart Rate 100 - 119 and Voice
        // each set their screening sign to Yes.
        observe("\u2265 30", "\u2265 95", "100 - 139", "< 35", "100 - 119", "< 90", "No", "Voice");
        tap(R.id.news_nextButton);
        tap(R.id.meowsresult_nextButton);
        for (String t : signs) assertEquals(t, "Yes", maternityAnswer(t));
        // New Infection has no MEOWS source, so it keeps its Yes/No prompt.
        assertEquals("Yes/No", maternityAnswer("New Infection"));

        launch();
        toMaternity();
        // All-white observations set the same four signs to No, not to their prompt.
        observe(WHITE);
        tap(R.id.news_nextButton);
        tap(R.id.meowsresult_nextButton);
        for (String t : signs) assertEquals(t, "No", maternityAnswer(t));
    }

    @Test
    public void acuteAdultOnTheHomeScreenLeavesMaternityMode() {
        toMaternity();
        // Home in the nav bar returns to the home list, where Acute Adult clears maternity mode
        // and empties the banner.
        tapText("Home");
        tapTool("Acute Adult");
        assertTrue(top() instanceof acutehomescreenFrag);
        assertFalse(activity.getIsmaternity());
        assertEquals(0, ((LinearLayout) find(R.id.meowsbanner)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w400dp-h300dp")
    public void scrolledToolRowsShowTheirOwnIcons() {
        toMaternity();
        ListView list = (ListView) find(android.R.id.list);
        for (int n = 0; n < 20 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
            scroll(list, list.getHeight() / 3);
            for (int i = 0; i < list.getChildCount(); i++) {
                Tool tool = (Tool) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                // The icon is the row's first child; after recycling it must match the Tool now at
                // that position.
                ImageView icon = (ImageView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(0);
                assertEquals(tool.getTitle(), tool.getIcon(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // Fails when the list never scrolled.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }
}
