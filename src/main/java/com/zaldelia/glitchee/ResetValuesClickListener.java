/*
 * Handles a click by calling the activity's ResetValues method. It keeps no state of its own.
 */
package com.zaldelia.glitchee;

import android.view.View;

class ResetValuesClickListener implements View.OnClickListener
{

    final CameraFilterActivity activity;

    @Override
    public void onClick( View view )
    {
        activity.ResetValues();
    }

    ResetValuesClickListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
