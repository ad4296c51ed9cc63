package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravano.vvportal.R;

/**
 * A title bar: a return button at the start, which calls the listener's titleReturnClick, and a
 * centred title.
 */
public class SuperTitleBar extends FrameLayout {
    private final TextView tvTitle;

    private TitleBarClickListenerAdapter listener;

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated straight into this frame as its child.
        inflate(context, R.layout.view_super_title_bar, this);
        tvTitle = findViewById(R.id.tv_super_title);
        // The listener is read at tap time, so it may be set after construction. With none set, a
        // tap does nothing.
        findViewById(R.id.iv_super_title_return).setOnClickListener(v -> {
            if (listener != null) listener.titleReturnClick();
        });
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Passing null stops return taps from reaching any listener.
     */
    public void setTitleClickListener(TitleBarClickListenerAdapter listener) {
        this.listener = listener;
    }
}
