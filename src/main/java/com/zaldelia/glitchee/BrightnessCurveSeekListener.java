/*
 * Turns a start-point seek bar value into a brightness factor centred on 1. It selects brightness
 * mode 2 in the shared static GlFilter state and passes the factor to the activity's brightness
 * renderer.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

class BrightnessCurveSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        // values at or below zero are scaled down to a third before the offset
        if( value <= 0.0D )
        {
            value = value / 3D;
        }
        // Example: a bar value of -0.6 is first divided to -0.2 and becomes 0.8, while 0.5 skips
        // the division and becomes 1.5.
        value += 1.0D;
        GlFilter.brightnessMode = 2;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek2", "seekbar value:" + (float) value );
    }

    BrightnessCurveSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
