/*
 * Opens and closes the glitch filter list from its icon, keeping the activity's filtertype field
 * in step. A value of 1 means the glitch list is open and 0 means no list is open. Each click
 * first plays the appear animation on the icon.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class GlitchFilterToggleListener implements View.OnClickListener
{

    final CameraFilterActivity activity;

    @Override
    public void onClick( View view )
    {
        activity.glitchIcon.startAnimation( AnimationUtils.loadAnimation( activity, R.anim.appear ) );
        // A click while the glitch list is open closes it, hides the list container and clears the
        // type.
        if( activity.filtertype == 1 )
        {
            activity.filtertype = 0;
            activity.horizontalListView2.setVisibility( View.GONE );
            activity.listViewLayout.setVisibility( View.GONE );
            activity.glitchIcon.setColorFilter( activity.getResources().getColor( R.color.white ) );
        } else
        {
            // Opening from any other type, including 2 for the regular list, hides that list and
            // whitens its icon. This leaves one list and one orange icon showing.
            activity.filtertype = 1;
            activity.glitchIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
            activity.filterIcon.setColorFilter( activity.getResources().getColor( R.color.white ) );
            activity.horizontalListView2.setVisibility( View.VISIBLE );
            activity.horizontalListView1.setVisibility( View.GONE );
            activity.listViewLayout.setVisibility( View.VISIBLE );
        }
    }

    GlitchFilterToggleListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
