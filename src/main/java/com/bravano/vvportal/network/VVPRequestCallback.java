package com.bravano.vvportal.network;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The outcome of one request: the answer text with the parameters sent, or the failure.
 */
public interface VVPRequestCallback {
    // headers: 该请求所发送的参数
    void onResponse(String response, Map<String, String> headers);

    void onError(Throwable t) throws UnsupportedEncodingException, JSONException;
}
