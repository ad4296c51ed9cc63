package com.bravano.vvportal.helper;

public class FileHelper {

    public static int deleteBookDir() {
        return 0;
    }
}
