package com.bravano.vvportal.constants;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.preference.AppPreference;

public final class Const {
    // 默认服务器地址（占位主机，实际地址取自设置 AppPreference.getServerAddress）
    public static final String BASE_URL = "api.example.com";

    public static String getApiUrl() {
        // The scheme follows requestSSL, and the host comes from the settings, not from BASE_URL.
        return (VVPApplication.instance.requestSSL ? "https://" : "http://") + AppPreference.getServerAddress();
    }
}
