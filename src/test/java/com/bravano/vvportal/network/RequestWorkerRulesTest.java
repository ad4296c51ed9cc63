package com.bravano.vvportal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.entity.Member;
import com.bravano.vvportal.util.BroadcastTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestWorkerRulesTest {
    private static final long MINUTE = 60000L;

    private static void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) VVPApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type clears the active network, which the app must read as no connectivity.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    // the settings as AppPreference stores them (the app itself has no screen that sets them)
    private static SharedPreferences.Editor prefs() {
        return VVPApplication.instance.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit();
    }

    private static List<Intent> broadcasts() {
        return shadowOf(VVPApplication.instance).getBroadcastIntents();
    }

    @Test
    public void networkStateFollowsConnectivityAndMobileSetting() {
        setNetwork(null);
        assertFalse(RequestWorker.networkIsAvailable());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // With Wi-Fi active, setting 2 does not deny.
        prefs().putInt("mobile_network_state", 2).commit();
        assertTrue(RequestWorker.networkIsAvailable());
        assertTrue(RequestWorker.networkIsWifi());
        assertFalse(RequestWorker.isMobileDenyAndSendNotify());

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // On mobile, setting 0 allows traffic, and the check sends no broadcast.
        prefs().putInt("mobile_network_state", 0).commit();
        assertTrue(RequestWorker.networkIsAvailable());
        assertFalse(RequestWorker.networkIsWifi());
        assertFalse(RequestWorker.isMobileDenyAndSendNotify());
        assertTrue(broadcasts().isEmpty());

        // The same mobile network with setting 2 denies. Passing true sends exactly one
        // ACTION_NO_WIFI broadcast with EXTRA_SHOW_NO_FILTER set.
        prefs().putInt("mobile_network_state", 2).commit();
        assertTrue(RequestWorker.isMobileDeny());
        assertTrue(RequestWorker.isMobileDenyAndSendNotify(true));
        assertEquals(1, broadcasts().size());
        assertEquals(BroadcastTool.ACTION_NO_WIFI, broadcasts().get(0).getAction());
        assertTrue(broadcasts().get(0).getBooleanExtra(BroadcastTool.EXTRA_SHOW_NO_FILTER, false));
    }

    @Test
    public void needSendRequestComparesStoredTimeWithInterval() {
        long now = System.currentTimeMillis();
        BookshelfDBMP dbmp = BookshelfDBM.getInstance().openDatabase();
        try {
            // With no stored row, a request is always due.
            assertTrue(RequestWorker.needSendRequest(dbmp, 1));
            // Fifty minutes ago is not due but seventy is, so the interval for type 1 is over 50
            // and at most 70 minutes.
            putApiTime(dbmp, 1, 0, 0, now - 50 * MINUTE);
            assertFalse(RequestWorker.needSendRequest(dbmp, 1));
            putApiTime(dbmp, 1, 0, 0, now - 70 * MINUTE);
            assertTrue(RequestWorker.needSendRequest(dbmp, 1));

            // Times are keyed by type, id and sub-id, so sub-id 7 has no row and is due.
            putApiTime(dbmp, -2, 5, 6, now - 10 * MINUTE);
            assertFalse(RequestWorker.needSendRequest(dbmp, -2, 5, 6));
            assertTrue(RequestWorker.needSendRequest(dbmp, -2, 5, 7));

            // user messages: 5 minutes, stored in seconds per member
            VVPApplication.instance.member = new Member(9, false);
            // This time is stored in seconds, so milliseconds are divided by 1000. The key ends in
            // the member id, 9.
            prefs().putLong("last_get_user_msg_time_9", (now - 4 * MINUTE) / 1000).commit();
            assertFalse(RequestWorker.needSendRequest(dbmp, 4));
            prefs().putLong("last_get_user_msg_time_9", (now - 6 * MINUTE) / 1000).commit();
            assertTrue(RequestWorker.needSendRequest(dbmp, 4));

            assertTrue(RequestWorker.needSendRequest(dbmp, 7, 3, 2, 4, "k", true));
            // Values go in the table's column order, which differs from the argument order of
            // needSendRequest. This row is the one the call with key "k" finds.
            dbmp.db.execSQL("INSERT OR REPLACE INTO micro_lib_api_time VALUES(?, ?, ?, ?, ?, ?)",
                    new Object[]{2, 3, 4, "k", 7, now - 10 * MINUTE});
            assertFalse(RequestWorker.needSendRequest(dbmp, 7, 3, 2, 4, "k", true));
            assertTrue(RequestWorker.needSendRequest(dbmp, 7, 3, 2, 4, "other", true));
        } finally {
            // Closing in finally keeps a failed assert from leaving the database open.
            BookshelfDBM.getInstance().closeDatabase();
        }
    }

    private static void putApiTime(BookshelfDBMP dbmp, int apiType, int id, int subId, long time) {
        // The test depends on a second write for the same type, id and sub-id replacing the
        // earlier time.
        dbmp.db.execSQL("INSERT OR REPLACE INTO api_time VALUES(?, ?, ?, ?)", new Object[]{apiType, id, subId, time});
    }
}
