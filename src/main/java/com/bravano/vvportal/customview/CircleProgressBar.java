package com.bravano.vvportal.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A disc in the view's colour inside a ring. In the background state the ring is whole in that colour;
 * in the normal state it is a light track with an arc of the progress (0 to 100) from the top, clockwise.
 */
public class CircleProgressBar extends View {
    private static final int TRACK_COLOR = 0xffdddddd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private final float ringWidth;

    private int bgColor = Color.GRAY;

    private float progress;

    private boolean normal;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is 6 dp wide; at density 2 it is 12 px.
        ringWidth = 6 * getResources().getDisplayMetrics().density;
    }

    public void setBgState() {
        normal = false;
        invalidate();
    }

    public void setNormalState() {
        normal = true;
        invalidate();
    }

    public void setProgress(float percent) {
        // Clamping keeps the arc between nothing and one full turn.
        progress = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public void setViewBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so it is inset by half the width to keep the ring's
        // outer edge inside the view.
        float half = ringWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawOval(oval, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        if (normal) {
            paint.setColor(TRACK_COLOR);
            canvas.drawOval(oval, paint);
            paint.setColor(bgColor);
            // The arc starts at -90°, the top. Multiplying by 3.6 turns 0 to 100 into degrees, so
            // 25 sweeps 90°.
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        } else {
            canvas.drawOval(oval, paint);
        }
    }
}
