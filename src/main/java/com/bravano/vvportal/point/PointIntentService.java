package com.bravano.vvportal.point;

import android.app.IntentService;
import android.content.Intent;

public class PointIntentService extends IntentService {

    public PointIntentService() {
        super("PointIntentService");
    }

    public static void handleBPAction(int action, long value) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
