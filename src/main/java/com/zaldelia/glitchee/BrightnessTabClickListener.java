/*
 * Switches the adjustment panel to brightness when its tab is clicked. The brightness icon is
 * tinted orange and the other five black, the brightness seek bar is shown and the other five are
 * removed from layout, and the shared label reads Brightness. The constructor hands in the icons
 * and the label. The seek bars are read from the activity's fields at click time, so they must
 * already be assigned before the first click.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        // Every other icon is reset, not only the one that was active before. That way exactly one
        // icon stays highlighted whichever tab came before.
        brightnessIcon.setColorFilter( activity.getResources().getColor( R.color.orange ) );
        contrastIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        saturationIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        shadowIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        highlightIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        exposureIcon.setColorFilter( activity.getResources().getColor( R.color.black ) );
        // A hidden bar is removed from layout, so only one adjustment bar is ever visible after a
        // click.
        activity.brightnessSeekBar.setVisibility( View.VISIBLE );
        activity.contrastSeekbar.setVisibility( View.GONE );
        activity.saturationSeekbar.setVisibility( View.GONE );
        activity.shadowSeekbar.setVisibility( View.GONE );
        activity.highlightSeekbar.setVisibility( View.GONE );
        activity.exposureSeekbar.setVisibility( View.GONE );
        label.setText( "Brightness" );
    }

    /**
     * The parameters come in the order brightness, contrast, saturation, shadow, highlight,
     * exposure, label, which is not the field order. Callers must pass the icons in this sequence
     * or the wrong icon gets highlighted.
     */
    BrightnessTabClickListener( CameraFilterActivity activity, ImageView brightnessIcon, ImageView contrastIcon, ImageView saturationIcon, ImageView shadowIcon, ImageView highlightIcon, ImageView exposureIcon, TextView label )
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
