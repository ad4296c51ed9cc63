package com.bravano.vvportal.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar with round ends: a pale track and, from the left, the filled share (0 to 100).
 */
public class RoundRectProgressBar extends View {
    /**
     * The track is translucent white.
     */
    private static final int TRACK_COLOR = 0x59ffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public RoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float percent) {
        // Clamping keeps the fill within the bar.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With a width of 200 and a percent of 30, the fill ends at 60.
        rect.right = getWidth() * percent / 100f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
