package com.zaldelia.glitchee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Selects the brightness tab: highlights its icon, shows only its seek bar and sets the label.
 */
class BrightnessTabClickListener implements View.OnClickListener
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
        // Exactly one icon is orange; every other icon is reset to black so a previous selection
        // does not linger.
        brightnessIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
        contrastIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        saturationIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        shadowIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        highlightIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        exposureIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        // Visibility 0 shows a bar and 8 removes it from layout, so only one adjustment bar is
        // ever visible after a click.
        activity.brightnessSeekBar.setVisibility( 0 );
        activity.contrastSeekbar.setVisibility( 8 );
        activity.saturationSeekbar.setVisibility( 8 );
        activity.shadowSeekbar.setVisibility( 8 );
        activity.highlightSeekbar.setVisibility( 8 );
        activity.exposureSeekbar.setVisibility( 8 );
        label.setText( "Brightness" );
    }

    /**
     * The six icons arrive in the fixed order brightness, contrast, saturation, shadow, highlight,
     * exposure; swapping arguments would highlight the wrong tab.
     */
    BrightnessTabClickListener( CameraFilterActivity camerafilteractivity, ImageView imageview, ImageView imageview1, ImageView imageview2, ImageView imageview3, ImageView imageview4, ImageView imageview5, TextView textview )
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
