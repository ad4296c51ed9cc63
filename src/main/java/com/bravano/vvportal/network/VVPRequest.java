package com.bravano.vvportal.network;

import java.util.HashMap;

// 一个待发送的请求：地址和参数（NetworkTool.postRx）
public class VVPRequest {
    public String url;
    private final HashMap<String, String> params;

    public VVPRequest(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Returns the map itself, not a copy; postRx sends it and passes the same map on as headers.
     */
    public HashMap<String, String> getParam() {
        return params;
    }

    public void setBaseUrl(String url) {
        this.url = url;
    }
}
