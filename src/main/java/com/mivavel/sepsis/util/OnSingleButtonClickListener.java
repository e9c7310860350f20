/*
 * Debounces clicks on SystemClock.elapsedRealtime, which keeps running through sleep and is not
 * moved when the wall clock is set.
 */
package com.mivavel.sepsis.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onSingleClick, and drops a repeat that comes within MIN_CLICK_INTERVAL of
 * the last click it passed. The first click always passes.
 */
public abstract class OnSingleButtonClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500;

    /**
     * -1 marks no click yet, since elapsedRealtime is never negative.
     */
    private long mLastClickTime = -1;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With clicks at 1000 and 1300 ms the second is dropped; one at 1600 passes, because the
        // gap is measured from 1000.
        if (mLastClickTime >= 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }
}
