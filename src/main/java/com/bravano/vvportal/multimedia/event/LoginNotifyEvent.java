package com.bravano.vvportal.multimedia.event;

/**
 * Posted when the member has signed in or out.
 */
public class LoginNotifyEvent {
}
