package com.bravano.vvportal.util;

import android.os.Environment;

public class FileTool {
    public static boolean sdCardIsMounted() {
        // Only MEDIA_MOUNTED counts; read-only storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
