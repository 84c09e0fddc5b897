/*
 * Saves a captured bitmap through the activity on the UI thread and then calls LockDataAgain. The
 * call to LockDataAgain always follows the save.
 */
package com.zaldelia.glitchee;

import android.graphics.Bitmap;

class BitmapSaveRunnable
    implements Runnable
{

    final BitmapCallbackAdapter adapter;
    final Bitmap bitmap;

    @Override
    public void run()
    {
        adapter.owner.activity.saveBitmap( bitmap );
        adapter.owner.activity.LockDataAgain();
    }

    BitmapSaveRunnable( BitmapCallbackAdapter adapter, Bitmap bitmap )
    {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }
}
