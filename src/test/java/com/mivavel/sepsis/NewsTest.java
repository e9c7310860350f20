/*
 * Drives the NEWS scoring screen and its result screen through the running activity, answering
 * parameters by row title and checking row scores, the running total, the risk band, observation
 * frequency, header colour, the result banner and the sepsis screening the result prefills. The
 * varargs score helper pairs each answer with PARAMETERS by position, so the answers must come in
 * that order. Tests with several cases call launch before each case, and each case then starts
 * again from the NEWS tool. The scroll test shrinks the screen so that rows are reused, and checks
 * that each row still shows and answers its own parameter.
 */
package com.mivavel.sepsis;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.ui.newsscreenFrag;
import com.mivavel.sepsis.ui.newsscreenresultFrag;
import com.mivavel.sepsis.ui.sepsisscreenFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewsTest extends AppTest {

    /**
     * Order matters: score pairs answers[i] with PARAMETERS[i], and index 2 is the yes/no row that
     * is tapped rather than picked from a list.
     */
    static final String[] PARAMETERS = { "Respiration Rate", "Oxygen Saturation", "Any Supplemental Oxygen",
            "Temperature", "Heart Rate", "Systolic Blood Pressure", "Level of Consciousness" };

    /** Opens NEWS from the acute adult home and answers each parameter; "Yes"/"No" taps the bool row. */
    void score(String... answers) {
        tapTool("NEWS");
        for (int i = 0; i < answers.length; i++) {
            // The row is found by its title text, not by its position in the list.
            View b = button(row(android.R.id.list, R.id.newsitem_title, PARAMETERS[i]));
            // The supplemental oxygen row has no picker: one tap shows "Yes" (see the scroll
            // test), and the code taps a second time to get "No".
            if (i == 2) {
                tap(b);
                if (answers[i].equals("No")) tap(b);
            } else {
                tap(b);
                // Every other row opens a picker, and choose selects the option with that label.
                choose(answers[i]);
            }
        }
    }

    /**
     * Returns the label on the row's answer button, which is "Select" while the row is unanswered.
     */
    String answer(String parameter) {
        return ((Button) button(row(android.R.id.list, R.id.newsitem_title, parameter))).getText().toString();
    }

    /**
     * A call with a single String resolves to this overload rather than the varargs one, because
     * Java tries non-varargs methods first, so score("Heart Rate") reads that row's score and
     * answers nothing.
     */
    TextView score(String parameter) {
        return (TextView) row(android.R.id.list, R.id.newsitem_title, parameter).findViewById(R.id.newsitem_itemscore);
    }

    @Test
    public void scoresEveryParameterAndShowsTheResult() {
        // Total 6 traced: respiration 21-24 gives 2, saturation 0, supplemental oxygen Yes 2,
        // temperature 38.1-39.0 gives 1, heart rate 91-110 gives 1, systolic 0 and Alert 0.
        score("21 - 24", "\u2265 96", "Yes", "38.1 - 39.0", "91 - 110", "111 - 219", "Alert");
        assertTrue(top() instanceof newsscreenFrag);
        assertEquals("21 - 24", answer("Respiration Rate"));
        assertEquals("2", score("Respiration Rate").getText().toString());
        assertEquals(color(R.color.orange), score("Respiration Rate").getCurrentTextColor());
        assertEquals("Yes", answer("Any Supplemental Oxygen"));
        assertEquals("Total score : 6", text(R.id.newsscore_total));

        // The result screen repeats the total and names the band and the observation frequency for
        // it.
        tap(R.id.news_nextButton);
        assertTrue(top() instanceof newsscreenresultFrag);
        assertEquals("6", text(R.id.txtNEWSResultScore));
        assertEquals("Medium Clinical Risk", text(R.id.tvTableHeader));
        assertEquals("Minimum 1 hourly observations", text(R.id.txtFreq));
    }

    @Test
    public void unansweredParameterShowsTheErrorDialog() {
        score("12 - 20", "\u2265 96");
        tap(R.id.news_nextButton);
        assertTrue(top() instanceof newsscreenFrag);
        assertEquals("Error", dialogText(R.id.alertbox_title));
        tap(dialog().findViewById(R.id.dialogButtonOK));
        assertNull(dialog());
    }

    @Test
    public void pickerClosesWithoutAChoice() {
        tapTool("NEWS");
        Button rr = (Button) button(row(android.R.id.list, R.id.newsitem_title, "Respiration Rate"));
        int depth = activity.animationController.NavigationViewStack.size();
        tap(rr);
        assertEquals(depth + 1, activity.animationController.NavigationViewStack.size());
        tap(picker().getView().findViewById(R.id.select_closebutton));
        assertEquals(depth, activity.animationController.NavigationViewStack.size());

        tap(rr);
        activity.onBackPressed();
        idle();
        assertEquals(depth, activity.animationController.NavigationViewStack.size());
        assertTrue(top() instanceof newsscreenFrag);
        assertEquals("Select", rr.getText().toString());
        assertEquals("Total score : 0", text(R.id.newsscore_total));
    }

    @Test
    public void bandEdges() {
        // Worked totals: case 2 is 2 + 1 + 1 = 4, still low; case 3 has total 3 from a single
        // parameter but is rated medium; case 4 is 2 + 2 + 1 = 5, the lowest medium; case 5 is 2 +
        // 1 + 2 + 1 + 1 = 7, high.
        String[][] cases = {
                // answers, total shown, band, frequency, banner
                { "12 - 20", "\u2265 96", "No", "36.1 - 38.0", "51 - 90", "111 - 219", "Alert",
                        "0", "Low Clinical Risk", "Minimum 12 hourly observations", "0" },
                { "21 - 24", "94 - 95", "No", "38.1 - 39.0", "51 - 90", "111 - 219", "Alert",
                        "4", "Low Clinical Risk", "Minimum 4 hourly observations", "1" },
                { "\u2265 25", "\u2265 96", "No", "36.1 - 38.0", "51 - 90", "111 - 219", "Alert",
                        "3 (Score 3 in one parameter)", "Medium Clinical Risk", "Minimum 1 hourly observations", "0" },
                { "21 - 24", "\u2265 96", "Yes", "38.1 - 39.0", "51 - 90", "111 - 219", "Alert",
                        "5", "Medium Clinical Risk", "Minimum 1 hourly observations", "1" },
                { "21 - 24", "94 - 95", "Yes", "38.1 - 39.0", "91 - 110", "111 - 219", "Alert",
                        "7", "High Clinical Risk", "Continuous monitoring of vital signs", "1" },
        };
        // Indexed in step with cases, so both arrays must keep the same length and order.
        int[] colours = { R.color.green, R.color.green, R.color.orange, R.color.orange, R.color.red };
        for (int c = 0; c < cases.length; c++) {
            // Starts each case again, so the answers and result of the previous case don't carry
            // over.
            launch();
            String[] k = cases[c];
            score(k[0], k[1], k[2], k[3], k[4], k[5], k[6]);
            tap(R.id.news_nextButton);
            assertEquals(k[7], text(R.id.txtNEWSResultScore));
            assertEquals(k[8], text(R.id.tvTableHeader));
            assertEquals(k[9], text(R.id.txtFreq));
            assertEquals(color(colours[c]), background(find(R.id.tvTableHeader)));
            // The last column gives the number of children expected in the result's linear
            // container.
            assertEquals(Integer.parseInt(k[10]), ((LinearLayout) find(R.id.linear)).getChildCount());
        }
    }

    /** The sepsis screening answer shown on the row that starts with title. */
    String sepsisAnswer(String title) {
        return ((Button) button(row(R.id.sepsislistview, R.id.sepsisitem_title, title))).getText().toString();
    }

    @Test
    public void resultPrefillsTheSepsisScreening() {
        // Respiration, temperature, heart rate, systolic pressure and consciousness are all
        // answered outside their normal ranges, and each maps to a "Yes" on the screening. New
        // Infection has no NEWS parameter, so it stays unanswered.
        score("\u2265 25", "\u2265 96", "No", "38.1 - 39.0", "91 - 110", "91 - 100", "Voice, Pain or Unresponsive");
        tap(R.id.news_nextButton);
        tap(R.id.newsresult_nextButton);
        assertTrue(top() instanceof sepsisscreenFrag);
        for (String t : new String[] { "Respiration Rate", "Heart Rate", "Systolic Blood Pressure", "Temperature", "Altered Mental State" }) {
            assertEquals(t, "Yes", sepsisAnswer(t));
        }
        assertEquals("Select", sepsisAnswer("New Infection"));

        launch();
        // With respiration 21-24 the screening row shows "Yes/No" rather than a decided answer,
        // while the in-range values prefill "No".
        score("21 - 24", "\u2265 96", "No", "36.1 - 38.0", "51 - 90", "\u2265 220", "Alert");
        tap(R.id.news_nextButton);
        tap(R.id.newsresult_nextButton);
        assertEquals("Yes/No", sepsisAnswer("Respiration Rate"));
        for (String t : new String[] { "Heart Rate", "Systolic Blood Pressure", "Temperature", "Altered Mental State" }) {
            assertEquals(t, "No", sepsisAnswer(t));
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h400dp")
    public void scrolledRowsShowAndAnswerTheirOwnParameter() {
        tapTool("NEWS");
        ListView list = (ListView) find(android.R.id.list);
        // Scrolls just over one row height, so the first row leaves the screen.
        scroll(list, list.getChildAt(0).getHeight() + 1);
        tap(button(row(android.R.id.list, R.id.newsitem_title, "Any Supplemental Oxygen")));
        assertEquals("Yes", answer("Any Supplemental Oxygen"));
        tap(button(row(android.R.id.list, R.id.newsitem_title, "Heart Rate")));
        choose("\u2264 40");
        assertEquals("\u2264 40", answer("Heart Rate"));

        // Compares the visible rows with the activity's NEWS fields; 0 takes the place of the
        // info-container id that the other screens pass.
        checkScrolledRows(android.R.id.list, R.id.newsitem_title, 0, activity.getNewsdata().fields);
        tap(button(row(android.R.id.list, R.id.newsitem_title, "Level of Consciousness")));
        choose("Voice, Pain or Unresponsive");
        assertEquals("Voice, Pain or Unresponsive", answer("Level of Consciousness"));
        assertEquals("3", score("Level of Consciousness").getText().toString());
        // Total 8: supplemental oxygen Yes gives 2, heart rate at or below 40 gives 3, and reduced
        // consciousness gives 3.
        assertEquals("Total score : 8", text(R.id.newsscore_total));
    }
}
