/*
 * Sends the seek bar value, offset by one, to the activity's brightness renderer after selecting
 * brightness mode 3 in the shared static GlFilter state.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

class BrightnessOffsetSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        // The offset puts the bar's start point at 1.0, so for example -0.4 becomes 0.6.
        value += 1.0D;
        GlFilter.brightnessMode = 3;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek3", "seekbar value:" + (float) value );
    }

    BrightnessOffsetSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
