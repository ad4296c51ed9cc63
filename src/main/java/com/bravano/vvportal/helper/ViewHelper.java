package com.bravano.vvportal.helper;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewHelper {
    private static final float DEFAULT_ELEVATION = 2;

    public static void setViewElevation(View v) {
        setViewElevation(v, DEFAULT_ELEVATION);
    }

    /**
     * Sets the view's elevation, given in dp.
     */
    public static void setViewElevation(View v, float elevation) {
        // dp is turned into px by the screen density. For example, the default 2 dp at density 3
        // gives 6 px.
        ViewCompat.setElevation(v, elevation * v.getResources().getDisplayMetrics().density);
    }
}
