/*
 * Handles the record button. In video mode it starts or stops recording according to the render
 * pipeline's recording state. In photo mode it asks the pipeline for a bitmap, which
 * BitmapCallbackAdapter passes to the UI thread to be saved.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class RecordButtonClickListener
    implements View.OnClickListener
{

    final CameraFilterActivity activity;

    @Override
    public void onClick( View view )
    {
        activity.mRecordButton.startAnimation( AnimationUtils.loadAnimation( activity, R.anim.appear ) );
        if( activity.isVideoCam )
        {
            if( activity.mRenderPipeline.isRecording() )
            {
                activity.stopRecording();
            } else
            {
                // Only the start branch changes the button image here, and it does so before
                // recording begins.
                activity.mRecordButton.setImageResource( R.drawable.stop_record );
                activity.startRecording();
            }
        } else
        {
            // The adapter keeps this listener so that the bitmap can later reach the activity.
            activity.mRenderPipeline.captureBitmap( new BitmapCallbackAdapter( this ), true );
        }
    }

    RecordButtonClickListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
