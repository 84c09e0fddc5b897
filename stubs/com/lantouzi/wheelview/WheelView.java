// Stand-in for WheelView (com.lantouzi.wheelview): the wheel picker view; the app only looks it up.
package com.lantouzi.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel picker. The app only finds it in its layout, so it is a plain view here.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
