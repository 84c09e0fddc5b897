/*
 * Opens and closes the regular filter list from its icon, keeping the activity's filtertype field
 * in step. A value of 2 means this list is open and 0 means no list is open. Each click first
 * plays the appear animation on the icon.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class FilterToggleListener
    implements View.OnClickListener
{

    final CameraFilterActivity activity;

    @Override
    public void onClick( View view )
    {
        activity.filterIcon.startAnimation( AnimationUtils.loadAnimation( activity, R.anim.appear ) );
        // A click while this list is open closes it, hides the list container and clears the type.
        if( activity.filtertype == 2 )
        {
            activity.filtertype = 0;
            activity.horizontalListView1.setVisibility( View.GONE );
            activity.listViewLayout.setVisibility( View.GONE );
            activity.filterIcon.setColorFilter( activity.getResources().getColor( R.color.white ) );
        } else
        {
            // Opening from any other type, including 1 for the glitch list, hides the glitch list
            // and whitens its icon. This leaves one list and one orange icon showing.
            activity.filtertype = 2;
            activity.glitchIcon.setColorFilter( activity.getResources().getColor( R.color.white ) );
            activity.filterIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
            activity.horizontalListView2.setVisibility( View.GONE );
            activity.horizontalListView1.setVisibility( View.VISIBLE );
            activity.listViewLayout.setVisibility( View.VISIBLE );
        }
    }

    FilterToggleListener( CameraFilterActivity activity )
    {
        this.activity = activity;
    }
}
