package com.bravano.vvportal.share;

/**
 * Posted when the share URL could not be had.
 */
public class EventGetShareUrlFail {
}
