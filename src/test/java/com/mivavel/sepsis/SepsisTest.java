/*
 * Drives the sepsis screening screen: row titles, the info dialog and its two close buttons,
 * answers and their colours, routing on the New Infection answer, and the result's header, text
 * and colour. The shared screen helper takes answers in question order with New Infection first; a
 * null leaves a question unanswered. Next either opens the result, shows an error or confirmation
 * dialog, or stays on the screen, depending on that first answer.
 */
package com.mivavel.sepsis;

import android.view.ViewGroup;
import android.widget.Button;

import com.mivavel.sepsis.ui.sepsis6Frag;
import com.mivavel.sepsis.ui.sepsisscreenFrag;
import com.mivavel.sepsis.ui.sepsisscreenresultFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SepsisTest extends AppTest {

    @Test
    public void screensToTheResultAndOnToTheSepsisSix() {
        tapTool("Sepsis Screening");
        assertTrue(top() instanceof sepsisscreenFrag);
        // Rows are matched by the start of their title, so a short name finds the full criterion
        // text checked here.
        assertEquals("Heart Rate above 90 beats/min", ((android.widget.TextView) sepsisRow("Heart Rate")
                .findViewById(R.id.sepsisitem_title)).getText().toString());
        assertEquals("White Cell Count below 4 or above 12 \u00d7109/L (if known)", ((android.widget.TextView)
                sepsisRow("White Cell").findViewById(R.id.sepsisitem_title)).getText().toString());

        ViewGroup info = (ViewGroup) sepsisRow("New Infection").findViewById(R.id.sepsis_info_container);
        tap(info.getChildAt(0));
        assertTrue(dialogText(R.id.text).startsWith("For example pneumonia"));
        tap(dialog().findViewById(R.id.dialogButtonOK));
        assertNull(dialog());
        tap(info.getChildAt(0));
        // The info dialog can also be closed by its top bar button.
        tap(dialog().findViewById(R.id.topbarImagebutton));
        assertNull(dialog());

        // Each answer is checked right after it is given, so a row showing another row's answer
        // fails at once.
        String[] answers = { "Yes", "No", "Yes", "Yes", "No", "No", "No", "Don't know" };
        for (int i = 0; i < answers.length; i++) {
            answer(QUESTIONS[i], answers[i]);
            assertEquals(answers[i], shown(QUESTIONS[i]));
        }
        // Answer text is coloured: the Heart Rate answer shows red and the Temperature answer
        // shows blue.
        assertEquals(color(R.color.red), ((Button) button(sepsisRow("Heart Rate"))).getCurrentTextColor());
        assertEquals(color(R.color.blue), ((Button) button(sepsisRow("Temperature"))).getCurrentTextColor());

        tap(R.id.nextButton);
        assertTrue(top() instanceof sepsisscreenresultFrag);
        assertEquals("Sepsis Likely", text(R.id.sepsisTableHeader));
        assertEquals(activity.getString(R.string.noyes2), text(R.id.sepsis_result_textview));
        assertEquals(color(R.color.red), background(find(R.id.sepsisTableHeader)));

        tap(R.id.sepsisresult_nextButton);
        assertTrue(top() instanceof sepsis6Frag);
    }

    @Test
    public void nextRoutesOnTheNewInfectionAnswer() {
        // unanswered
        screen(null, "No", "Yes");
        assertTrue(top() instanceof sepsisscreenFrag);
        assertEquals("You have not provided enough information to screen for sepsis", dialogText(R.id.text));
        tap(dialog().findViewById(R.id.dialogButtonOK));

        // Yes with a question left unanswered
        launch();
        // A Yes to New Infection needs every question answered; with the last one missing, Next
        // shows the error dialog.
        screen("Yes", "No", "Yes", "Yes", "No", "No", "No");
        assertTrue(top() instanceof sepsisscreenFrag);
        assertEquals("Error", dialogText(R.id.alertbox_title));
        tap(dialog().findViewById(R.id.dialogButtonOK));

        // No goes straight to the result, whatever else is left
        launch();
        screen("No");
        assertTrue(top() instanceof sepsisscreenresultFrag);
        assertEquals("Sepsis Unlikely", text(R.id.sepsisTableHeader));
        assertEquals("Sepsis is unlikely as your patient does not have documented or suspected infection",
                text(R.id.sepsis_result_textview));

        // Don't know asks first: No stays, Yes opens the result
        launch();
        screen("Don't know", "No", "Yes", "Yes", "Yes", "No", "No", "No");
        assertEquals("Are you sure that no infection is known/suspected?", dialogText(R.id.text));
        tap(dialog().findViewById(R.id.dialogButtonNo));
        assertNull(dialog());
        assertTrue(top() instanceof sepsisscreenFrag);
        tap(R.id.nextButton);
        tap(dialog().findViewById(R.id.dialogButtonYes));
        assertTrue(top() instanceof sepsisscreenresultFrag);
        assertEquals("Sepsis Unlikely", text(R.id.sepsisTableHeader));
    }

    @Test
    public void resultFollowsCriticalCareAndTheCountOfYes() {
        // With critical care Yes, one Yes gives Possible and three give Very Likely; with critical
        // care No, none gives Unlikely, one Possible, three Very Likely (with White Cells "Don't
        // know"), and four Confirmed.
        String[][] cases = {
                // critical care, respiration, heart rate, systolic, temperature, mental state, white cells; header; text
                { "Yes", "Yes", "No", "No", "No", "No", "No", "Sepsis Possible", "yesyes1" },
                { "Yes", "Yes", "Yes", "Yes", "No", "No", "No", "Sepsis Very Likely", "yesyes3" },
                { "No", "No", "No", "No", "No", "No", "No", "Sepsis Unlikely", "noyes0" },
                { "No", "Yes", "No", "No", "No", "No", "No", "Sepsis Possible", "noyes1" },
                { "No", "Yes", "Yes", "Yes", "No", "No", "Don't know", "Sepsis Very Likely", "noyes3" },
                { "No", "Yes", "Yes", "Yes", "Yes", "No", "No", "Sepsis Confirmed", "sepsis_result_sepsis_confirmed" },
        };
        for (String[] k : cases) {
            launch();
            // Yes to New Infection first, so every case needs all answers and reaches the result.
            screen("Yes", k[0], k[1], k[2], k[3], k[4], k[5], k[6]);
            assertEquals(k[7], text(R.id.sepsisTableHeader));
            // The table names string resources by text, and getIdentifier turns each name into its
            // id.
            int id = activity.getResources().getIdentifier(k[8], "string", activity.getPackageName());
            // k[8] is the assertion message, so a failing case names its own resource.
            assertEquals(k[8], activity.getString(id), text(R.id.sepsis_result_textview));
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h400dp")
    public void scrolledRowsShowAndAnswerTheirOwnQuestion() {
        tapTool("Sepsis Screening");
        checkScrolledRows(R.id.sepsislistview, R.id.sepsisitem_title, R.id.sepsis_info_container,
                activity.getSepsisdata().fields);
        answer("White Cell Count", "Yes");
        answer("Altered Mental State", "Yes");
        assertEquals("Yes", shown("White Cell Count"));
        assertEquals("Yes", shown("Altered Mental State"));
    }
}
