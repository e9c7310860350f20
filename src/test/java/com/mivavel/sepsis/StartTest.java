/*
 * Checks how the app starts and restores. It opens on the acute adult home with its four tools,
 * and back leads to the main home. A recreate keeps the navigation stack depth, the fragment count
 * and the answers given. A restore from a saved bundle into a fresh activity starts again at the
 * acute adult home.
 */
package com.mivavel.sepsis;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.homescreenFrag;
import com.mivavel.sepsis.ui.organdysfunctionFrag;
import com.mivavel.sepsis.ui.sepsis6confirmedFrag;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void opensOnAcuteAdultHomeAndBackShowsHome() {
        assertTrue(top() instanceof acutehomescreenFrag);
        assertEquals(Arrays.asList("NEWS", "Sepsis Screening", "About", "Suggested Links"),
                rows((ListView) find(android.R.id.list), R.id.tooltitle));

        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof homescreenFrag);
        assertEquals(Arrays.asList("Acute Adult", "Maternity", "About", "Suggested Links"),
                rows((ListView) find(android.R.id.list), R.id.tooltitle));
    }

    @Test
    public void rotationKeepsTheScreensAndAKilledProcessStartsAgain() {
        // Yes to New Infection and to the first three questions reaches the result, then Sepsis
        // Six, confirmation and organ dysfunction, where the Lactate row is answered Yes.
        screen("Yes", "Yes", "Yes", "Yes", "No", "No", "No", "No");
        tap(R.id.sepsisresult_nextButton);
        tap(R.id.nextButton);
        tap(R.id.sepsis6confirmed_nextButton);
        tap(button(row(R.id.od_listview, R.id.organitem_title, "Lactate")));
        // Recorded before recreation so that the restored stack and fragment list can be compared
        // with them.
        int depth = activity.animationController.NavigationViewStack.size();
        int screens = activity.getFragmentManager().getFragments().size();

        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(top() instanceof organdysfunctionFrag);
        assertEquals(depth, activity.animationController.NavigationViewStack.size());
        assertEquals(screens, activity.getFragmentManager().getFragments().size());
        assertEquals("Yes", ((Button) button(row(R.id.od_listview, R.id.organitem_title, "Lactate"))).getText().toString());
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof sepsis6confirmedFrag);

        // Killed in the background, where the screens' data is lost: the app starts again
        Bundle saved = new Bundle();
        // The saved bundle holds the state from before, but the new activity is built from it
        // alone, as after the process is killed.
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        idle();
        assertTrue(top() instanceof acutehomescreenFrag);
        // Only two fragments remain, not the deeper stack recorded before.
        assertEquals(2, activity.getFragmentManager().getFragments().size());
    }
}
