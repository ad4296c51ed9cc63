package com.bravano.vvportal.worker.uiworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;

public class ThirdPartyWorker {

    /**
     * The WeChat share is configured in this app.
     */
    public static boolean getWXShareExist() {
        return true;
    }

    /**
     * The share thumbnail. It is asked for on the main thread, so it is the app's local placeholder,
     * never a download of the cover at url.
     */
    public static Bitmap getThumbBitmap(String url) {
        // url is ignored. Each call decodes the resource again and returns a new bitmap.
        return BitmapFactory.decodeResource(VVPApplication.instance.getResources(), R.mipmap.ic_course_lesson_def);
    }
}
