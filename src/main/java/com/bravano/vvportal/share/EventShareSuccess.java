package com.bravano.vvportal.share;

/**
 * Posted when a share has been sent.
 */
public class EventShareSuccess {
}
