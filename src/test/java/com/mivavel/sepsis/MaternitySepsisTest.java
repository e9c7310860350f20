/*
 * UI tests of the maternity sepsis screening: its rows, prompts and info buttons; how Next routes
 * on the infection answer and the number of signs to the error dialog, a confirmation dialog or
 * the result; and the screens after a confirmed result, the maternity Sepsis Six, organ
 * dysfunction and septic shock. Each routing case starts again from launch.
 */
package com.mivavel.sepsis;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mivavel.sepsis.ui.maternitysepsisscreenFrag;
import com.mivavel.sepsis.ui.maternitysepsisscreenresultFrag;
import com.mivavel.sepsis.ui.organdysfunctionFrag;
import com.mivavel.sepsis.ui.sepsis6Frag;
import com.mivavel.sepsis.ui.septicshockFrag;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaternitySepsisTest extends AppTest {

    /**
     * Questions in screen order; screen answers them by index.
     */
    static final String[] QUESTIONS = { "New Infection", "Respiratory Rate", "Heart Rate", "Temperature",
            "Altered Mental State", "Systolic Blood Pressure", "White Cell Count", "Blood Glucose" };

    View maternityRow(String title) {
        return row(R.id.maternitysepsislistview, R.id.sepsisitem_title, title);
    }

    String shownAnswer(String title) {
        return shown(R.id.maternitysepsislistview, title);
    }

    /** Opens the screening from the maternity home, answers in order (null skips one) and taps Next. */
    void screen(String... answers) {
        // Back from the acute home, then the Maternity tool, then the screening tool.
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
        tapTool("Maternity Sepsis Screening");
        for (int i = 0; i < answers.length; i++) {
            // i >= 6 sends White Cell Count and Blood Glucose through the picker; the others are
            // Yes/No rows.
            if (answers[i] != null) answer(R.id.maternitysepsislistview, QUESTIONS[i], i >= 6, answers[i]);
        }
        tap(R.id.nextButton);
    }

    @Test
    public void screensToAConfirmedResultAndTheMaternitySepsisSix() {
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
        tapTool("Maternity Sepsis Screening");
        assertTrue(top() instanceof maternitysepsisscreenFrag);
        // Unanswered rows show their prompt: Yes/No for the tapped rows, Select for the picker
        // rows.
        assertEquals("Yes/No", shownAnswer("Heart Rate"));
        assertEquals("Select", shownAnswer("Blood Glucose"));
        ImageButton info = (ImageButton) maternityRow("New Infection").findViewById(R.id.meows_sepsis_infobutton);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Only rows with info show the button; for Heart Rate it is GONE and takes no room.
        assertEquals(View.GONE, maternityRow("Heart Rate").findViewById(R.id.meows_sepsis_infobutton).getVisibility());
        // The White Cell row's info button carries the red icon.
        assertEquals(R.drawable.infobuttonred, shadowOf(((ImageButton) maternityRow("White Cell")
                .findViewById(R.id.meows_sepsis_infobutton)).getDrawable()).getCreatedFromResId());
        tap(info);
        assertTrue(dialogText(R.id.text).startsWith("For example chorioamnionitis"));
        tap(dialog().findViewById(R.id.dialogButtonOK));

        launch();
        // Infection Yes with Respiratory Rate and Heart Rate Yes gives Sepsis Confirmed on a red
        // header.
        screen("Yes", "Yes", "Yes", "No", "No", "No", "Don't know", "No");
        assertTrue(top() instanceof maternitysepsisscreenresultFrag);
        assertEquals("Sepsis Confirmed", text(R.id.sepsisTableHeader));
        assertEquals(color(R.color.red), background(find(R.id.sepsisTableHeader)));
        assertEquals(activity.getString(R.string.maternity_result_sepsis_confirmed), text(R.id.sepsis_result_textview));

        tap(R.id.sepsisresult_nextButton);
        assertTrue(top() instanceof sepsis6Frag);
        assertEquals(Arrays.asList("Give oxygen to keep SpO2 above 94%", "Take blood cultures before antibiotics",
                "Give IV antibiotics within one hour", "Give IV fluids with care", "Check the lactate",
                "Measure urine output hourly"), rows((ListView) find(R.id.sepsis6listview), R.id.sepsis6item_title));
    }

    void assertResult(String header) {
        assertNull(dialog());
        assertTrue(top() instanceof maternitysepsisscreenresultFrag);
        assertEquals(header, text(R.id.sepsisTableHeader));
    }

    void assertError() {
        assertTrue(top() instanceof maternitysepsisscreenFrag);
        assertEquals("You have not provided enough information to screen for sepsis", dialogText(R.id.text));
    }

    @Test
    public void nextRoutesOnInfectionAndTheCounts() {
        // Infection unanswered gives the error even with a sign ticked.
        screen(null, "Yes");
        assertError();

        launch();
        // No infection with one sign goes straight to Sepsis Unlikely.
        screen("No", "Yes", "No");
        assertResult("Sepsis Unlikely");
        assertEquals(color(R.color.lightgreen), background(find(R.id.sepsisTableHeader)));
        assertEquals(activity.getString(R.string.maternity_result_sepsis_unlikely), text(R.id.sepsis_result_textview));

        launch();
        // No infection with two signs asks for confirmation: No stays on the screening, Yes goes
        // on to Sepsis Unlikely.
        screen("No", "Yes", "Yes");
        assertEquals("Are you sure that no infection is known/suspected?", dialogText(R.id.text));
        tap(dialog().findViewById(R.id.dialogButtonNo));
        assertNull(dialog());
        assertTrue(top() instanceof maternitysepsisscreenFrag);
        tap(R.id.nextButton);
        tap(dialog().findViewById(R.id.dialogButtonYes));
        assertResult("Sepsis Unlikely");

        launch();
        // Infection with one sign and every other row answered, Blood Glucose as Don't know, is
        // Unlikely.
        screen("Yes", "Yes", "No", "No", "No", "No", "No", "Don't know");
        assertResult("Sepsis Unlikely");

        launch();
        // No signs and White Cell Count Don't know give Unlikely with Blood Glucose left
        // unanswered.
        screen("Yes", "No", "No", "No", "No", "No", "Don't know");
        assertResult("Sepsis Unlikely");

        launch();
        // Infection with one sign and later rows unanswered gives the error, while two signs reach
        // the result without them.
        screen("Yes", "Yes", "No");
        assertError();
    }

    @Test
    public void organDysfunctionAndSepticShockTakeTheMaternityData() {
        // Two signs with infection reach a confirmed result with the rest unanswered.
        screen("Yes", "Yes", "Yes");
        tap(R.id.sepsisresult_nextButton);
        // Sepsis Six's Next, then the confirmed screen's Next, lead to organ dysfunction.
        tap(R.id.nextButton);
        tap(R.id.sepsis6confirmed_nextButton);
        assertTrue(top() instanceof organdysfunctionFrag);
        String od = "Systolic BP below 90 mmHg or a fall of more than 40 mmHg";
        // Ticking the low blood pressure sign sends Next to septic shock, whose rows use the
        // maternity wording.
        tap(button(row(R.id.od_listview, R.id.organitem_title, od)));
        tap(R.id.nextButton);
        assertTrue(top() instanceof septicshockFrag);
        assertEquals(Arrays.asList("Systolic BP below 90 mmHg after 20 ml/kg of fluids", "Lactate 4 mmol/L or above"),
                rows((ListView) find(R.id.septicshock_listview), R.id.septicitem_title));
    }

    @Test
    public void scrolledSepsisSixRowsKeepTheirOwnInfo() {
        screen("Yes", "Yes", "Yes");
        tap(R.id.sepsisresult_nextButton);
        // A short screen, where about two actions show at a time
        ListView six = (ListView) find(R.id.sepsis6listview);
        // Width -1 is MATCH_PARENT; a height of two rows makes the six actions scroll.
        six.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, six.getChildAt(1).getHeight() * 2));
        idle();
        // Rows are checked against the activity's maternity Sepsis Six fields.
        checkScrolledRows(R.id.sepsis6listview, R.id.sepsis6item_title, R.id.sepsis6_info_container,
                activity.getMaternitySepsis6data().fields);
    }

    @Test
    public void screeningMadeWithoutDataShowsTheMaternityQuestions() {
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
        // Pushed straight from newInstance, with nothing passed in, the screening must still show
        // the maternity questions.
        activity.pushView(maternitysepsisscreenFrag.newInstance());
        idle();
        assertEquals("Yes/No", shownAnswer("Heart Rate"));
    }
}
