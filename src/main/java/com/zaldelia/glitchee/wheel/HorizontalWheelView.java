package com.zaldelia.glitchee.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel seen from its edge: tick marks that turn with a horizontal drag, a long tick every
 * ten degrees, the marks thinning out towards the sides as on a real wheel.
 */
public class HorizontalWheelView extends View {

    private static final int TICK_DEGREES = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double degrees;
    private float lastX;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        // Ticks on the visible half of the wheel, at the angle they show under the current turn.
        double first = Math.ceil((degrees - 90) / TICK_DEGREES) * TICK_DEGREES;
        for (double d = first; d <= degrees + 90; d += TICK_DEGREES) {
            double rad = Math.toRadians(d - degrees);
            float x = (float) (cx + Math.sin(rad) * cx);
            paint.setAlpha((int) (255 * Math.cos(rad)));
            float length = Math.round(d) % 10 == 0 ? h : h / 2;
            canvas.drawLine(x, (h - length) / 2, x, (h + length) / 2, paint);
        }
    }

    /**
     * A horizontal drag turns the wheel so that the tick at the centre follows the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            degrees -= Math.toDegrees((event.getX() - lastX) / (getWidth() / 2f));
            invalidate();
        }
        lastX = event.getX();
        return true;
    }
}
