package com.zaldelia.glitchee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Selects the saturation tab: highlights its icon, shows only its seek bar and sets the label.
 */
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
        // Every icon other than saturation is reset to black so only one stays highlighted.
        brightnessIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        contrastIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        saturationIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
        shadowIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        highlightIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        exposureIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        // Visibility 0 shows and 8 removes; only the saturation bar remains visible.
        activity.brightnessSeekBar.setVisibility( 8 );
        activity.contrastSeekbar.setVisibility( 8 );
        activity.saturationSeekbar.setVisibility( 0 );
        activity.shadowSeekbar.setVisibility( 8 );
        activity.highlightSeekbar.setVisibility( 8 );
        activity.exposureSeekbar.setVisibility( 8 );
        label.setText( "Saturation" );
    }

    /**
     * The six icons are expected in the order brightness, contrast, saturation, shadow, highlight,
     * exposure; another order highlights the wrong icon.
     */
    SaturationTabClickListener( CameraFilterActivity camerafilteractivity, ImageView imageview, ImageView imageview1, ImageView imageview2, ImageView imageview3, ImageView imageview4, ImageView imageview5, TextView textview )
    {
        activity = camerafilteractivity;
        brightnessIcon = imageview;
        contrastIcon = imageview1;
        saturationIcon = imageview2;
        shadowIcon = imageview3;
        highlightIcon = imageview4;
        exposureIcon = imageview5;
        label = textview;
    }
}
