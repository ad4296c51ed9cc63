package com.bravano.vvportal.worker.uiworker;

import android.graphics.Bitmap;

public class ThirdPartyWorker {

    public static boolean getWXShareExist() {
        return false;
    }

    public static Bitmap getThumbBitmap(String url) {
        return null;
    }
}
