/*
 * Switches the shared colour-adjust mode to brightness and hands each bar value, as a float, to
 * the activity's brightness renderer.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

/**
 * Passes the brightness bar value through unchanged under brightness mode 1.
 */
class BrightnessSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar seekBar, double value )
    {
        // Static: whichever seek listener fired last decides the mode that the colour-adjust pass
        // reads at draw time.
        GlFilter.brightnessMode = 1;
        activity.mBrightnessRender.setBrightness((float) value);
        Log.e( "BrightSeek1", "seekbar value:" + (float) value );
    }

    BrightnessSeekListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
