package com.mivavel.sepsis;

import android.widget.ListView;

import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.homescreenFrag;

import org.junit.Test;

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
}
