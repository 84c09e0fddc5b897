/*
 * Handles touches on the camera preview in two modes, chosen by the activity's isTouchFilter flag.
 * Without the touch filter, it records press and release in hand mode and turns two-finger pinches
 * into camera zoom steps. Between events it keeps the last finger spacing on the activity. With
 * the touch filter, it stores the press position as a fraction of the screen size, along with the
 * screen size in pixels, in static GlFilter fields. Every event is consumed by returning true.
 */
package com.zaldelia.glitchee;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zaldelia.glitchee.source.effects.GlFilter;

class CameraTouchListener implements View.OnTouchListener
{

    final CameraFilterActivity activity;

    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        // Coordinates are cut to whole pixels before being used as the touch position.
        int x = (int) event.getX();
        int y = (int) event.getY();
        if( !activity.isTouchFilter )
        {
            // In hand mode a press sets handTouching to 0 and a release sets it to 1.
            if( activity.handActive == 1 )
            {
                int action = event.getAction();
                if( action == MotionEvent.ACTION_DOWN )
                {
                    GlFilter.handTouching = 0;
                } else
                if( action == MotionEvent.ACTION_UP )
                {
                    GlFilter.handTouching = 1;
                }
            }
            // Only multi-touch events drive zoom, so single-finger moves leave the stored finger
            // spacing untouched.
            if( event.getPointerCount() > 1 )
            {
                float spacing = activity.getFingerSpacing( event );
                // A stored spacing of zero counts as having no earlier sample. Such an event only
                // records the current spacing below and does not change the zoom.
                if( activity.finger_spacing != 0.0F )
                {
                    // pinch zoom: small steps up to level 10, larger ones above
                    if( spacing > activity.finger_spacing && activity.maxZoomValue > activity.zoom_level )
                    {
                        if( activity.zoom_level <= 10 )
                        {
                            activity.zoom_level++;
                        } else
                        {
                            // Example: from level 10 a spread goes to 11, then 14, then 17.
                            // Pinching from 14 goes to 11, then 8, then 7.
                            activity.zoom_level += 3;
                        }
                    } else
                    if( spacing < activity.finger_spacing && activity.zoom_level > 1 )
                    {
                        if( activity.zoom_level <= 10 )
                        {
                            activity.zoom_level--;
                        } else
                        {
                            activity.zoom_level -= 3;
                        }
                    }
                    Log.e( "ZOOM Touch", String.valueOf( activity.zoom_level ) );
                    // A step of 3 can carry the level past maxZoomValue, so the level is only
                    // applied when it is within range. The camera's cached parameters object is
                    // changed and written back, so it must not be null.
                    if( activity.mCamera != null && activity.parameters != null && activity.mCamera.getParameters().isZoomSupported() && activity.zoom_level <= activity.maxZoomValue )
                    {
                        activity.parameters.setZoom( activity.zoom_level );
                        activity.mCamera.setParameters( activity.parameters );
                    }
                }
                // This is stored after every multi-touch event, so each event compares with the
                // one before it. The result is one zoom step per event in which the fingers moved
                // apart or together.
                activity.finger_spacing = spacing;
            }
        } else
        {
            if( activity.handActive == 1 )
            {
                int action = event.getAction();
                // In hand mode a release sets handTouching to 1 and returns before the position is
                // updated. Other actions that are not presses are ignored.
                if( action != MotionEvent.ACTION_DOWN )
                {
                    if( action != MotionEvent.ACTION_UP )
                    {
                        return true;
                    }
                    GlFilter.handTouching = 1;
                    return true;
                } else
                {
                    GlFilter.handTouching = 0;
                }
            } else
            if( event.getAction() != MotionEvent.ACTION_DOWN )
            {
                return true;
            }
            // The position is normalised to the screen size: a press at x = 540 on a
            // 1080-pixel-wide screen gives touchX 0.5. With a zero screen size, the float division
            // gives infinity or NaN rather than throwing.
            GlFilter.touchX = (float) x / activity.screenWidth;
            GlFilter.touchY = (float) y / activity.screenHeight;
            GlFilter.screenHeightPx = activity.screenHeight;
            GlFilter.screenWidthPx = activity.screenWidth;
        }
        return true;
    }

    CameraTouchListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
