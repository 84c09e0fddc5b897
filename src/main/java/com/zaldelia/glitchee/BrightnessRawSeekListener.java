/*
 * Passes the raw seek bar value to the activity's brightness renderer after selecting brightness
 * mode 7 in the shared static GlFilter state.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

class BrightnessRawSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        GlFilter.brightnessMode = 7;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek3", "seekbar value:" + (float) value );
    }

    BrightnessRawSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
