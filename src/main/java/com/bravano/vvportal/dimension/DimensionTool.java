package com.bravano.vvportal.dimension;

import android.content.res.Resources;

public class DimensionTool {
    /**
     * The status bar height in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Resources.getSystem() reads the platform's own dimen, so app resources cannot override
        // it. An id of 0 means the dimen is not defined.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
