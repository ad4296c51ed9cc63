package com.bravano.vvportal;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bravano.vvportal.entity.AppInfo;
import com.bravano.vvportal.entity.Member;
import com.bravano.vvportal.preference.AppPreference;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VVPApplication extends Application {
    public static VVPApplication instance;

    // 请求走 https，SSL 出错也不改为 http（见 RequestWorker.isSSLError）
    public boolean requestSSL;
    // 未登录时为游客
    public Member member = new Member(0, true);
    public AppInfo appInfo = new AppInfo();
    /**
     * One thread: jobs posted here, such as parsing a book or storing a card record, run one after
     * another in the order they are posted.
     */
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();
    public final ExecutorService apiService = Executors.newCachedThreadPool();
    public int wxEntryType;
    public boolean toOtherAct;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the later steps can already use VVPApplication.instance.
        instance = this;
        // Read from the preference once, at start.
        requestSSL = !AppPreference.isRequestNotSSL();
        requestQueue = Volley.newRequestQueue(this);
    }

    public <T> void addRequest(Request<T> request) {
        requestQueue.add(request);
    }
}
