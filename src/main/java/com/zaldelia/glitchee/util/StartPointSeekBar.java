package com.zaldelia.glitchee.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldelia.glitchee.R;

/**
 * Horizontal seek bar over a range of doubles. The highlighted part runs from the zero point to
 * the thumb, so a negative value fills to the left of zero and a positive one to the right.
 */
public class StartPointSeekBar extends View {

    /**
     * Told the new value each time the user moves the thumb; setProgress does not call it.
     */
    public interface OnValueChangeListener {
        void onValueChanged(StartPointSeekBar bar, double value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    /**
     * Starts at -1..1 with the value at 0, so an untouched bar shows no highlighted part.
     */
    private double min = -1.0, max = 1.0, value;
    private OnValueChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 3 * density;
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
        // Clamps the held value again so it stays inside the new range; the listener is not told.
        setProgress(value);
    }

    /**
     * Moves the thumb to the value, kept inside the range.
     */
    public void setProgress(double value) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The track is inset by the thumb radius on each side so the thumb stays fully drawn at either
     * end. Example: width 200, no padding, radius 10 gives a track from 10 to 190, and 0 in -1..1
     * maps to 100.
     */
    private float valueToX(double v) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        return (float) (left + (v - min) / (max - min) * (right - left));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus the vertical padding.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Zero is clamped into the range, so for a range like 2..5 the fill starts at the left end
        // instead of off the track.
        float zero = valueToX(Math.max(min, Math.min(max, 0.0)));
        float thumb = valueToX(value);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(valueToX(min), y - lineHeight / 2, valueToX(max), y + lineHeight / 2, paint);
        paint.setColor(getResources().getColor(R.color.orange));
        // Min and max let the fill run left to right whether the thumb is left or right of zero.
        canvas.drawRect(Math.min(zero, thumb), y - lineHeight / 2, Math.max(zero, thumb), y + lineHeight / 2, paint);
        canvas.drawCircle(thumb, y, thumbRadius, paint);
    }

    /**
     * Down and move put the thumb under the finger and report the value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent or the bottom sheet from taking over the drag, then
                // goes on as a move.
                getParent().requestDisallowInterceptTouchEvent(true);
            // DOWN falls through to here, so a tap alone already moves the thumb and reports a
            // value.
            case MotionEvent.ACTION_MOVE:
                float left = valueToX(min);
                // The inverse of valueToX. A finger past either end gives a value outside the
                // range, which setProgress clamps; x = 10000 always lands on max.
                setProgress(min + (event.getX() - left) / (valueToX(max) - left) * (max - min));
                if (listener != null) {
                    // Reports the clamped value, not the raw one from the finger position.
                    listener.onValueChanged(this, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives interception back to the parent once the drag ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
