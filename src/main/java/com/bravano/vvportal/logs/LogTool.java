package com.bravano.vvportal.logs;

import android.util.Log;

public final class LogTool {
    private static final String TAG = "VVPortal";

    public static void error(Throwable t) {
        // String.valueOf makes the message "null" for a null throwable instead of throwing.
        Log.e(TAG, String.valueOf(t), t);
    }
}
