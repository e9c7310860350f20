/*
 * Base of the Robolectric UI tests: launch builds a fresh MainActivity before each test, and the
 * helpers find the screen on top of the activity's navigation stack, tap its views, pick from the
 * option picker and read lists, rows and dialogs. Every tap is followed by idle, which runs the
 * queued main-looper work and moves the clock a second on, so two taps in a row both clear the 500
 * ms double-tap guard. The screening helpers at the end answer the acute adult sepsis screening
 * row by row and tap Next.
 */
package com.mivavel.sepsis;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.sepsis.model.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity as a user does: taps views and reads what the top screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class AppTest {

    /**
     * Container ids indexed by navigation depth: the screen at depth d sits in CONTAINERS[d - 1],
     * so thirteen screens deep is the most top can address.
     */
    static final int[] CONTAINERS = { R.id.container1, R.id.container2, R.id.container3,
            R.id.container4, R.id.container5, R.id.container6, R.id.container7, R.id.container8,
            R.id.container9, R.id.container10, R.id.container11, R.id.container12, R.id.container13 };

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        // A test may call launch again; a dialog left showing from the earlier activity is closed
        // so dialog starts out null.
        if (dialog() != null) dialog().dismiss();
        // setup takes the activity through create, start and resume and makes it visible, so the
        // first screen is laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Runs what is due and moves the clock past the double-tap guard. */
    void idle() {
        // idleFor runs every task due within the next second and advances the clock by it; one
        // second is more than the 500 ms click interval, so the next tap is never dropped.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The screen on top of the navigation stack. */
    Fragment top() {
        // A stack of size 2 puts the top screen in container2.
        int depth = activity.animationController.NavigationViewStack.size();
        return activity.getFragmentManager().findFragmentById(CONTAINERS[depth - 1]);
    }

    Fragment picker() {
        return activity.getFragmentManager().findFragmentById(R.id.selectview);
    }

    View find(int id) {
        return top().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    void tap(View v) {
        v.performClick();
        idle();
    }

    void tap(int id) {
        tap(find(id));
    }

    /** Taps the view of the top screen that shows text, such as the nav bar's Back and Home. */
    void tapText(String text) {
        ArrayList<View> found = new ArrayList<View>();
        top().getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches ignoring case and also on part of the text, and the first
        // match is tapped, so the text must pick out one view on the screen.
        tap(found.get(0));
    }

    /** The texts of one view id in each visible row of a list. */
    List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        // Only rows laid out on screen are children, so rows scrolled away are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows without the id, such as a header, are skipped.
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * Scrolls a list down by dy pixels, as a finger does, so rows leaving it are recycled. The
     * first row on screen is then selected, since outside touch mode a later layout of the list
     * goes back to its selection.
     */
    void scroll(ListView list, int dy) {
        list.scrollListBy(dy);
        list.setSelectionFromTop(list.getFirstVisiblePosition(), list.getChildAt(0).getTop());
        idle();
    }

    /**
     * Scrolls a list to its end, where rows are recycled: at each step, each row on screen must
     * show its own field's title, and an info button (in infoId, unless 0) just where that field
     * has info.
     */
    void checkScrolledRows(int listId, int titleId, int infoId, List<Field> fields) {
        ListView list = (ListView) find(listId);
        // At most 20 steps of a third of the list height, stopping once the last row is on screen.
        for (int n = 0; n < 20 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
            scroll(list, list.getHeight() / 3);
            checkRows(list, titleId, infoId, fields);
        }
        // Fails when the whole list fits on screen, where no row would have been recycled.
        assertTrue("the list scrolls", list.getFirstVisiblePosition() > 0);
    }

    void checkRows(ListView list, int titleId, int infoId, List<Field> fields) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position first + i, and headers come first, so with first
            // visible 3 and one header, child 0 is field 2.
            int position = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
            // Headers and footers fall outside the fields and are not checked.
            if (position < 0 || position >= fields.size()) continue;
            Field field = fields.get(position);
            View r = list.getChildAt(i);
            String shown = ((TextView) r.findViewById(titleId)).getText().toString();
            // Only the first 8 characters are compared, so a row that shortens its title still
            // matches; every field title must be at least 8 characters long.
            assertTrue(shown, shown.startsWith(field.getTitle().substring(0, 8)));
            if (infoId != 0) {
                // A row shows an info button just when its info container holds a child, which
                // must agree with the field's info being non-empty.
                boolean info = ((android.view.ViewGroup) r.findViewById(infoId)).getChildCount() > 0;
                assertEquals(field.getTitle(), !field.getInfo().isEmpty(), info);
            }
        }
    }

    /** Taps row position in a list whose rows are items (the tool lists and the picker). */
    void tapItem(ListView list, int position) {
        // getChildAt(position) treats the position as a child index, so the row must be on screen
        // with the list at its top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the home list entry, or the tool list entry, titled title. */
    void tapTool(String title) {
        ListView list = (ListView) find(android.R.id.list);
        // indexOf gives -1 when no visible row has that exact title, and the tap then fails.
        tapItem(list, rows(list, R.id.tooltitle).indexOf(title));
    }

    /** The row of a list whose title view starts with title. */
    View row(int listId, int titleId, String title) {
        ListView list = (ListView) find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(titleId);
            // Prefix match: a short title picks the first row whose title starts with it.
            if (t != null && ((TextView) t).getText().toString().startsWith(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** The answer button of a row: the adapters renumber its id, so it is found as the row's own Button or ImageButton. */
    View button(View row) {
        android.view.ViewGroup g = (android.view.ViewGroup) row;
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Only the row's direct children are searched, and the first button found is taken.
            if (v instanceof android.widget.Button || v instanceof android.widget.ImageButton) return v;
        }
        throw new AssertionError("no button");
    }

    /** Picks an option in the open picker. */
    void choose(String option) {
        // The picker is the fragment in R.id.selectview, apart from the navigation containers.
        ListView options = (ListView) picker().getView().findViewById(android.R.id.list);
        tapItem(options, rows(options, R.id.prevalue_title).indexOf(option));
    }

    /** The dialog on show, or null. */
    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog is kept after it is dismissed, so it only counts while still showing.
        return d != null && d.isShowing() ? d : null;
    }

    String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    int background(View v) {
        // Works only where the background is a plain ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    int color(int id) {
        return activity.getResources().getColor(id);
    }

    // The acute adult sepsis screening

    static final String[] QUESTIONS = { "New Infection", "Critical Care", "Respiration Rate", "Heart Rate",
            "Systolic Blood Pressure", "Temperature", "Altered Mental State", "White Cell Count" };

    View sepsisRow(String title) {
        return row(R.id.sepsislistview, R.id.sepsisitem_title, title);
    }

    String shown(String title) {
        return shown(R.id.sepsislistview, title);
    }

    /** What a screening row's button shows, in either screening's list. */
    String shown(int list, String title) {
        return ((Button) button(row(list, R.id.sepsisitem_title, title))).getText().toString();
    }

    void answer(String title, String answer) {
        // In the acute screening only these two rows use the picker; the rest are Yes/No rows.
        answer(R.id.sepsislistview, title, title.equals("New Infection") || title.equals("White Cell Count"), answer);
    }

    /** Answers a screening question: picker rows through the picker, Yes/No rows tapped until they show the answer. */
    void answer(int list, String title, boolean picker, String answer) {
        View b = button(row(list, R.id.sepsisitem_title, title));
        if (picker) {
            tap(b);
            choose(answer);
        } else {
            // At most three taps; if the answer never shows, the loop just stops and the test's
            // own checks decide.
            for (int n = 0; n < 3 && !shown(list, title).equals(answer); n++) tap(b);
        }
    }

    /** Opens the screening from the acute adult home and answers the questions in order; null skips one. */
    void screen(String... answers) {
        // Starts from the acute adult home, the screen that launch leaves on top.
        tapTool("Sepsis Screening");
        for (int i = 0; i < answers.length; i++) {
            // answers[i] goes to QUESTIONS[i], so ("Yes", null, "No") answers New Infection and
            // Respiration Rate only.
            if (answers[i] != null) answer(QUESTIONS[i], answers[i]);
        }
        // Next is tapped even when rows are left unanswered, so a test can reach the error dialog.
        tap(R.id.nextButton);
    }
}
