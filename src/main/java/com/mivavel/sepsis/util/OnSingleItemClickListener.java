/*
 * The same guard as OnSingleButtonClickListener, for list item clicks, reusing its interval; the
 * last time is held per listener instance, so two lists never block each other.
 */
package com.mivavel.sepsis.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes an item click on to onSingleClick, and drops a repeat that comes within
 * OnSingleButtonClickListener.MIN_CLICK_INTERVAL of the last click it passed. The first click
 * always passes.
 */
public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {

    private long mLastClickTime = -1;

    public abstract void onSingleClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // Same 500 ms interval as the button listener, so buttons and list rows debounce alike.
        if (mLastClickTime >= 0 && now - mLastClickTime < OnSingleButtonClickListener.MIN_CLICK_INTERVAL) {
            return;
        }
        // Only a passed click resets the time, so steady taps every 300 ms pass one in two: 0
        // passes, 300 drops, 600 passes.
        mLastClickTime = now;
        onSingleClick(parent, view, position, id);
    }
}
