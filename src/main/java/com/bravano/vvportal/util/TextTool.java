package com.bravano.vvportal.util;

import android.widget.TextView;

public class TextTool {
    /**
     * A null text shows as empty.
     */
    public static void setText(TextView tv, String text) {
        // tv itself is not checked; a null view throws NullPointerException.
        tv.setText(text == null ? "" : text);
    }
}
