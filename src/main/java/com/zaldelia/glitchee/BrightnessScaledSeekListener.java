/*
 * Scales the seek bar value down by a hundred and sends it to the activity's brightness renderer
 * after selecting brightness mode 5 in the shared GlFilter state.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

class BrightnessScaledSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        // Example: a bar value of 50 becomes 0.5, and -20 becomes -0.2.
        value *= 0.01D;
        GlFilter.brightnessMode = 5;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek3", "seekbar value:" + (float) value );
    }

    BrightnessScaledSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
