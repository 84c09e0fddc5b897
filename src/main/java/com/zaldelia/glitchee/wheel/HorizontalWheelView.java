package com.zaldelia.glitchee.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera screen's wheel: only looked up, and kept gone by its layout.
 */
public class HorizontalWheelView extends View {

    /**
     * Has no drawing or touch code of its own beyond what View provides.
     */
    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
