package com.bravano.vvportal.alipay;

/**
 * Posted when a payment has gone through; pages reload the book to see its new state.
 */
public class PaySuccessEvent {
}
