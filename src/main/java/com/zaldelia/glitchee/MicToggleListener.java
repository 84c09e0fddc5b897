/*
 * Toggles audio on the activity's render pipeline each time the mic button is clicked, keeping
 * isAudio, the mic icon and its tint in step: muted shows the mute icon tinted white, enabled
 * shows the voice icon tinted orange.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class MicToggleListener implements View.OnClickListener {
    MicToggleListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation plays on every click, before the toggle.
        activity.mic.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));

        if (activity.isAudio) {

            activity.isAudio = false;
            activity.mic.setImageResource(R.drawable.mute_microphone);
            activity.mRenderPipeline.setAudioEnabled(false);
            activity.mic.setColorFilter(activity.getResources().getColor(R.color.white));
        } else {
            activity.isAudio = true;
            activity.mic.setImageResource(R.drawable.voice);
            activity.mRenderPipeline.setAudioEnabled(true);
            activity.mic.setColorFilter(activity.getResources().getColor(R.color.orange));
        }
    }

    final CameraFilterActivity activity;
}
