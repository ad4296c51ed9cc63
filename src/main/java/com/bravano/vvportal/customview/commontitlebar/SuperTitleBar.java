package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperTitleBar extends FrameLayout {

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleTextColor(int color) {
    }

    public void setTitle(String title) {
    }

    public void setTitleClickListener(TitleBarClickListener listener) {
    }
}
