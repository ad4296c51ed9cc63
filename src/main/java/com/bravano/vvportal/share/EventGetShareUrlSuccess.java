package com.bravano.vvportal.share;

/**
 * Posted with the share URL the server gave.
 */
public class EventGetShareUrlSuccess {
    public String shareUrl;

    /**
     * shareUrl is kept as passed; null is not rejected.
     */
    public EventGetShareUrlSuccess(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
