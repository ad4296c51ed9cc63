package com.bravano.vvportal.network.framework;

import android.util.Pair;

import com.bravano.vvportal.network.VVPRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

// Rx 方式的 http 请求：表单 POST / GET；结果为 (应答, 所发参数)
public final class NetworkTool {
    /**
     * Connect and read timeouts in milliseconds. The read timeout applies to each read, not to the
     * whole body.
     */
    private static final int TIMEOUT = 15000;

    public static Single<Pair<String, Map<String, String>>> postRx(String url, HashMap<String, String> params) {
        // fromCallable runs nothing until subscription, and on the thread the caller picks with
        // subscribeOn.
        return Single.fromCallable(() -> new Pair<String, Map<String, String>>(send(url, encode(params)), params));
    }

    public static Single<Pair<String, Map<String, String>>> postRx(VVPRequest request) {
        return postRx(request.url, request.getParam());
    }

    public static Single<String> getRx(String url, Map<String, String> params) {
        return Single.fromCallable(() -> {
            String query = encode(params);
            // A null or empty map adds no "?", so the URL is used as given.
            return send(query.isEmpty() ? url : url + "?" + query, null);
        });
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // HashMap order is unspecified, so the parameter order can vary. For example,
                // {a=1, b=x y} gives a=1&b=x+y.
                if (sb.length() > 0) sb.append('&');
                // String.valueOf sends a null value as the text "null".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    // form == null: GET；非 2xx 抛出 IOException，原因（如 SSLException）作为 cause
    private static String send(String url, String form) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 is an error, for example 304 or 404.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Every IO failure, including the status error above, is rethrown with the URL as
            // message and the original as cause.
            throw new IOException(url, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
