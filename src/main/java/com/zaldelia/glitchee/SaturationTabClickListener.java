/*
 * Switches the adjustment panel to saturation when its tab is clicked. The saturation icon turns
 * orange and the other five black, only the saturation seek bar stays in layout, and the shared
 * label reads Saturation. The icons and label come from the constructor, while the seek bars are
 * read from the activity's fields on each click, so they must be assigned before any click.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SaturationTabClickListener implements View.OnClickListener
{

    final CameraFilterActivity activity;
    final ImageView brightnessIcon;
    final ImageView contrastIcon;
    final ImageView exposureIcon;
    final ImageView highlightIcon;
    final TextView label;
    final ImageView saturationIcon;
    final ImageView shadowIcon;

    @Override
    public void onClick( View view )
    {
        // All six icons are reset on each click, so exactly one is highlighted whichever tab was
        // active before.
        brightnessIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        contrastIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        saturationIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
        shadowIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        highlightIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        exposureIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        // Only the saturation bar remains visible.
        activity.brightnessSeekBar.setVisibility( View.GONE );
        activity.contrastSeekbar.setVisibility( View.GONE );
        activity.saturationSeekbar.setVisibility( View.VISIBLE );
        activity.shadowSeekbar.setVisibility( View.GONE );
        activity.highlightSeekbar.setVisibility( View.GONE );
        activity.exposureSeekbar.setVisibility( View.GONE );
        label.setText( "Saturation" );
    }

    /**
     * The expected order is brightness, contrast, saturation, shadow, highlight, exposure, label.
     * This differs from the field order, so callers must pass the icons in this sequence.
     */
    SaturationTabClickListener( CameraFilterActivity activity, ImageView brightnessIcon, ImageView contrastIcon, ImageView saturationIcon, ImageView shadowIcon, ImageView highlightIcon, ImageView exposureIcon, TextView label )
    {
        this.activity = activity;
        this.brightnessIcon = brightnessIcon;
        this.contrastIcon = contrastIcon;
        this.saturationIcon = saturationIcon;
        this.shadowIcon = shadowIcon;
        this.highlightIcon = highlightIcon;
        this.exposureIcon = exposureIcon;
        this.label = label;
    }
}
