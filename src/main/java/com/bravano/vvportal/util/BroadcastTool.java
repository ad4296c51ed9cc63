package com.bravano.vvportal.util;

import android.content.Intent;

import com.bravano.vvportal.VVPApplication;

public final class BroadcastTool {
    public static final String ACTION_NO_WIFI = "com.bravano.vvportal.action.NO_WIFI";
    public static final String EXTRA_SHOW_NO_FILTER = "showNoFilter";

    // 移动网络被禁止时通知界面
    public static void noWifiNotification(boolean showNoFilter) {
        Intent intent = new Intent(ACTION_NO_WIFI);
        // Setting the package keeps the broadcast inside this app, so only its own receivers get
        // it.
        intent.setPackage(VVPApplication.instance.getPackageName());
        intent.putExtra(EXTRA_SHOW_NO_FILTER, showNoFilter);
        VVPApplication.instance.sendBroadcast(intent);
    }
}
