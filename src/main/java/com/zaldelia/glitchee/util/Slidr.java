package com.zaldelia.glitchee.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zaldelia.glitchee.R;

/**
 * Slider from 0 to 100 with its value written above the thumb. Dragging moves the thumb, a tap
 * on the bar glides it there, and a tap on the value opens an edit field to type one in.
 */
public class Slidr extends FrameLayout {

    /**
     * Work that runs while a value is typed and tells its callback when editing is over.
     */
    public interface EditTask {
        void start(Callback callback);

        interface Callback {
            void onComplete();
        }
    }

    /**
     * The range is fixed; every value passes through setCurrentValueNoUpdate and stays within it.
     */
    private static final float MIN = 0f, MAX = 100f;

    final EditText editText;
    /**
     * Parsed by updateFromEditedText.
     */
    String editedText = "";
    /**
     * By default editing is over once the edit field loses focus.
     */
    EditTask editTask = new EditTask() {
        @Override
        public void start(final Callback callback) {
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        callback.onComplete();
                    }
                }
            });
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float thumbRadius;
    private float currentValue;

    public Slidr(Context context) {
        this(context, null);
    }

    public Slidr(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the bar is never drawn.
        setWillNotDraw(false);
        // 10dp, e.g. 30px at density 3.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // The bar is a third of the thumb radius thick.
        paint.setStrokeWidth(thumbRadius / 3);
        gestureDetector = new GestureDetector(context, new SlidrGestureListener(this));
        editText = new EditText(context);
        // Decimal input also lets partial text such as "." reach the parser, which
        // updateFromEditedText tolerates.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setSingleLine();
        editText.setVisibility(GONE);
        editText.addTextChangedListener(new SlidrTextWatcher(this));
        editText.setOnKeyListener(new SlidrKeyListener(this));
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the value, kept inside the range, without redrawing; the caller redraws.
     */
    void setCurrentValueNoUpdate(float value) {
        // Clamped: 130 becomes 100 and -5 becomes 0.
        currentValue = Math.max(MIN, Math.min(MAX, value));
    }

    /**
     * Takes the typed text as the value; text that is not a number yet leaves the value as it is.
     */
    void updateFromEditedText() {
        try {
            setCurrentValueNoUpdate(Float.parseFloat(editedText));
        } catch (NumberFormatException e) {
            // Still typing, e.g. an empty field.
        }
    }

    /**
     * A tap on the value opens the edit field; a tap on the bar glides the thumb to it.
     */
    void onMouseClick(MotionEvent e) {
        // Above the top of the thumb is where the value text is drawn.
        if (e.getY() < barY() - thumbRadius) {
            editText.setText(String.valueOf(Math.round(currentValue)));
            editText.setVisibility(VISIBLE);
            editText.requestFocus();
            editText.setSelection(editText.length());
            editText.getViewTreeObserver().addOnPreDrawListener(new SlidrPreDrawListener(this));
            post(new SlidrShowKeyboardTask(this));
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(currentValue, xToValue(e.getX()));
            animator.addUpdateListener(new SlidrAnimationUpdateListener(this));
            animator.start();
        }
    }

    /**
     * Centres the edit field over the thumb, above the bar.
     */
    void relayoutEditText() {
        // Needs the field's measured size; before its first layout, width and height are 0.
        editText.setX(valueToX(currentValue) - editText.getWidth() / 2f);
        editText.setY(barY() - thumbRadius - editText.getHeight());
    }

    /**
     * Closes the edit field and the keyboard and keeps the typed value.
     */
    void finishEditing() {
        // Removed first, so hiding the field, which drops its focus, does not report completion
        // again.
        editText.setOnFocusChangeListener(null);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        updateFromEditedText();
        editText.setVisibility(GONE);
        invalidate();
    }

    private float barY() {
        // The bar sits one thumb radius above the bottom padding, so the thumb fits below it.
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    private float valueToX(float value) {
        // Both ends are inset by thumbRadius, so the thumb stays inside at 0 and 100. With width
        // 300, no padding and radius 30, the track runs from 30 to 270 and 50 maps to 150.
        float left = getPaddingLeft() + thumbRadius;
        return left + (value - MIN) / (MAX - MIN) * (getWidth() - getPaddingRight() - thumbRadius - left);
    }

    private float xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        // The inverse of valueToX, unclamped: x left of the track gives a negative value.
        return MIN + (x - left) / (getWidth() - getPaddingRight() - thumbRadius - left) * (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The thumb's diameter plus two text heights for the label; radius 30 and text size 42
        // give 144, plus padding.
        int height = (int) (2 * thumbRadius + 2 * paint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        float thumb = valueToX(currentValue);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawLine(valueToX(MIN), y, valueToX(MAX), y, paint);
        paint.setColor(getResources().getColor(R.color.orange));
        canvas.drawLine(valueToX(MIN), y, thumb, y, paint);
        canvas.drawCircle(thumb, y, thumbRadius, paint);
        if (editText.getVisibility() != VISIBLE) {
            // The label is drawn half a text height above the top of the thumb, and hidden while
            // the edit field shows the value.
            canvas.drawText(String.valueOf(Math.round(currentValue)), thumb, y - thumbRadius - paint.getTextSize() / 2, paint);
        }
    }

    /**
     * Taps go to the gesture detector; a drag moves the thumb under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event; moves are also handled here so the thumb follows the
        // finger directly.
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setCurrentValueNoUpdate(xToValue(event.getX()));
            invalidate();
        }
        // Always true, so this view receives the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
