package com.bravano.vvportal.helper;

import android.text.TextUtils;

import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.share.EventGetShareUrlFail;
import com.bravano.vvportal.share.EventGetShareUrlSuccess;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class TokenHelper {

    /**
     * Posts EventGetShareUrlSuccess with data.shareUrl of a code-200 answer, else EventGetShareUrlFail.
     */
    public static void parseGetShareUrl(String response) {
        String shareUrl = null;
        try {
            // An error answer, malformed JSON or a missing "data" object is logged and leaves
            // shareUrl null.
            shareUrl = BookInfoHelper.checkAnswer(response).getJSONObject("data").optString("shareUrl");
        } catch (JSONException e) {
            LogTool.error(e);
        }
        // Exactly one event is posted per call, and an empty shareUrl counts as failure.
        EventBus.getDefault().post(TextUtils.isEmpty(shareUrl) ? new EventGetShareUrlFail() : new EventGetShareUrlSuccess(shareUrl));
    }
}
