/*
 * Resolves the launcher activity through the package manager, builds it from the launch intent
 * through Robolectric's full setup, and prints the title and the tool rows of the screen on top.
 * It asserts nothing: it passes whenever the app starts without an exception.
 */
package com.mivavel.sepsis;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric the way the launcher does, from the manifest's launcher intent,
 * and prints the titles of the first screen. Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivavel.sepsis");
        // The launcher activity must be MainActivity, or the cast on the next line throws and the
        // test fails.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(main, intent).setup().get();

        // The same depth-to-container lookup as AppTest.top.
        int depth = activity.animationController.NavigationViewStack.size();
        android.view.View screen = activity.getFragmentManager().findFragmentById(AppTest.CONTAINERS[depth - 1]).getView();
        System.out.println(((TextView) screen.findViewById(R.id.tool_acute_adult_title)).getText());
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Only the rows laid out on screen are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tooltitle)).getText());
        }
    }
}
