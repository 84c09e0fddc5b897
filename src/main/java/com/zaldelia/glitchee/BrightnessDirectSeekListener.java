/*
 * Passes the seek bar value unchanged, as a float, to the activity's brightness renderer. Before
 * that it selects brightness mode 4 in the shared static GlFilter state.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

class BrightnessDirectSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        GlFilter.brightnessMode = 4;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek3", "seekbar value:" + (float) value );
    }

    BrightnessDirectSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
