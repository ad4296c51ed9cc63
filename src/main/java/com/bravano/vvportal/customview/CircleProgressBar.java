package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgState() {
    }

    public void setNormalState() {
    }

    public void setProgress(float percent) {
    }

    public void setViewBgColor(int color) {
    }
}
