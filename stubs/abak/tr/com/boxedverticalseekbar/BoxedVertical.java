// Stand-in for BoxedVerticalSeekBar (abak.tr.com.boxedverticalseekbar): a vertical value bar filled from the bottom.
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar for a value from 0 to max, drawn as a box filled from the bottom up to the
 * value. Dragging sets the value from the finger's height and tells the listener. With the image
 * enabled, a plus mark is drawn at the top and a minus mark at the bottom.
 */
public class BoxedVertical extends View {

    /**
     * Listener of the bar: start of a touch, value changes, end of a touch.
     */
    public interface OnValuesChangeListener {
        /** A touch started. */
        void onStartTrackingTouch(BoxedVertical bar);

        /** The value changed by touch. */
        void onPointsChanged(BoxedVertical bar, int value);

        /** The touch ended. */
        void onStopTrackingTouch(BoxedVertical bar);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int max = 100;
    private int value;
    private boolean imageEnabled;
    private OnValuesChangeListener listener;

    public BoxedVertical(Context context) {
        this(context, null);
    }

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x80333333);
        fillPaint.setColor(0xFFFFFFFF);
        markPaint.setColor(0xFF888888);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    /**
     * Sets the value, kept within 0..max; the listener is not told.
     */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setImageEnabled(boolean enabled) {
        imageEnabled = enabled;
        invalidate();
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), corner = w / 4;
        box.set(0, 0, w, h);
        canvas.drawRoundRect(box, corner, corner, backgroundPaint);
        if (max > 0 && value > 0) {
            canvas.save();
            canvas.clipRect(0, h - h * value / max, w, h);
            canvas.drawRoundRect(box, corner, corner, fillPaint);
            canvas.restore();
        }
        if (imageEnabled) {
            float cx = w / 2, arm = w / 5;
            canvas.drawLine(cx - arm, w / 2, cx + arm, w / 2, markPaint);
            canvas.drawLine(cx, w / 2 - arm, cx, w / 2 + arm, markPaint);
            canvas.drawLine(cx - arm, h - w / 2, cx + arm, h - w / 2, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                track(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the value from a touch height: the bottom is 0, the top is max.
     */
    private void track(float y) {
        int h = Math.max(1, getHeight());
        int newValue = Math.round(max * (h - y) / h);
        newValue = Math.max(0, Math.min(max, newValue));
        if (newValue != value) {
            setValue(newValue);
            if (listener != null) {
                listener.onPointsChanged(this, newValue);
            }
        }
    }
}
