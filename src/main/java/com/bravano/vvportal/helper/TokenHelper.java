package com.bravano.vvportal.helper;

public class TokenHelper {

    public static void parseGetShareUrl(String response) {
    }
}
