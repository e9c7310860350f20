package com.mivavel.sepsis;

import android.os.Bundle;
import android.widget.ListView;

import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.homescreenFrag;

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
    public void recreatedActivityOpensAgainOnTheAcuteAdultHomeAlone() {
        screen("Yes", "Yes", "Yes", "Yes", "No", "No", "No", "No");
        tap(R.id.sepsisresult_nextButton);
        tap(R.id.nextButton);
        tap(R.id.sepsis6confirmed_nextButton);

        // Rotated: the screens are not put back under a new stack
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(top() instanceof acutehomescreenFrag);
        assertEquals(2, activity.animationController.NavigationViewStack.size());
        assertEquals(2, activity.getFragmentManager().getFragments().size());

        // Restored after the process was killed on a screen whose data lives in fields
        tapTool("Sepsis Screening");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        idle();
        assertTrue(top() instanceof acutehomescreenFrag);
        assertEquals(2, activity.getFragmentManager().getFragments().size());
    }
}
