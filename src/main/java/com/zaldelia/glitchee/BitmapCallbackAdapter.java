/*
 * Receives a bitmap from the render pipeline and posts a BitmapSaveRunnable to the UI thread
 * through the owning record listener's activity, so the saving happens there.
 */
package com.zaldelia.glitchee;

import android.graphics.Bitmap;

class BitmapCallbackAdapter
    implements com.zaldelia.glitchee.source.effects.RenderPipeline.PipelineCallbacks.BitmapListener
{

    final RecordButtonClickListener owner;

    @Override
    public void onBitmap( Bitmap bitmap )
    {
        owner.activity.runOnUiThread( new BitmapSaveRunnable( this, bitmap ) );
    }

    BitmapCallbackAdapter( RecordButtonClickListener owner )
    {
        this.owner = owner;
    }
}
