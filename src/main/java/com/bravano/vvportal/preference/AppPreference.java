package com.bravano.vvportal.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.constants.Const;

public final class AppPreference {
    private static final String NAME = "app_preference";
    private static final String KEY_MOBILE_NETWORK_STATE = "mobile_network_state";
    private static final String KEY_REQUEST_NOT_SSL = "request_not_ssl";
    /**
     * This is a prefix; the member id is appended, for example last_get_user_msg_time_42, so each
     * member keeps its own time.
     */
    private static final String KEY_LAST_GET_USER_MSG_TIME = "last_get_user_msg_time_";
    private static final String KEY_SERVER_ADDRESS = "server_address";

    private static SharedPreferences sp() {
        // Reads VVPApplication.instance, which must be set before any getter or setter here is
        // called.
        return VVPApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 移动网络设置，2 = 禁止使用移动网络
    public static int getMobileNetworkState() {
        return sp().getInt(KEY_MOBILE_NETWORK_STATE, 0);
    }

    public static boolean isRequestNotSSL() {
        return sp().getBoolean(KEY_REQUEST_NOT_SSL, false);
    }

    // 上次获取用户消息的时间（秒）
    public static long getLastGetUserMsgTime(int memberId) {
        return sp().getLong(KEY_LAST_GET_USER_MSG_TIME + memberId, 0L);
    }

    // 服务器地址（host[:port]），默认 Const.BASE_URL
    public static String getServerAddress() {
        return sp().getString(KEY_SERVER_ADDRESS, Const.BASE_URL);
    }

    public static void putServerAddress(String address) {
        // apply writes to disk asynchronously, but the next read in this process already sees the
        // new value.
        sp().edit().putString(KEY_SERVER_ADDRESS, address).apply();
    }
}
