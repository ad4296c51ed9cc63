package com.bravano.vvportal.util;

import android.os.SystemClock;

public class UITool {
    private static final long QUICK_CLICK_INTERVAL = 500;

    /**
     * Starts one interval back, so the first tap is accepted even within 500 ms of boot.
     */
    private static long lastClickTime = -QUICK_CLICK_INTERVAL;

    /**
     * True for a tap within 500 ms of the last accepted one; such a tap is to be ignored.
     */
    public static synchronized boolean quickClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap leaves lastClickTime unchanged, so steady tapping still gets one tap
        // through every 500 ms.
        if (now - lastClickTime < QUICK_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
