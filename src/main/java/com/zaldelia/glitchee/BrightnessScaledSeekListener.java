package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

/**
 * Scales the bar value by one hundredth under brightness mode 5.
 */
class BrightnessScaledSeekListener implements StartPointSeekBar.OnValueChangeListener
{

    final CameraFilterActivity activity;

    @Override
    public void onValueChanged( StartPointSeekBar startpointseekbar, double d )
    {
        // A bar value of 50 becomes 0.5, -100 becomes -1.
        d *= 0.01D;
        GlFilter.brightnessMode = 5;
        activity.mBrightnessRender.setBrightness((float) d);
        Log.e( "BrightSeek3", (new StringBuilder( "seekbar value:" )).append( (float) d ).toString() );
    }

    BrightnessScaledSeekListener( CameraFilterActivity camerafilteractivity )
    {
        activity = camerafilteractivity;
    }
}
