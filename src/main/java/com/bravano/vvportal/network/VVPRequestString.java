package com.bravano.vvportal.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// Volley 请求，以表单提交 params
public class VVPRequestString extends StringRequest {
    private final HashMap<String, String> params;

    public VVPRequestString(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
        // Caching is off, so every request goes to the network instead of being answered from
        // Volley's cache.
        setShouldCache(false);
    }

    /**
     * Volley form-encodes this map as the body of POST and PUT requests.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
