/*
 * Handles a click on a glitch effect by reading the effect index from the view's tag and swapping
 * that effect into the render pipeline in place of the one at counter2. It then sets the record
 * button, the purchase and rating panels and the seek bar to match. The gate depends on whether
 * product 1 is bought and on the index: paid effects read a counter list from ReadData, effects 5
 * to 14 check a stored rating, and the rest apply directly. Every branch removes the old effect
 * before adding the new one, so this listener keeps only one effect from glitchFxArray in the
 * pipeline.
 */
package com.zaldelia.glitchee;

import android.view.View;

import com.zaldelia.glitchee.billing.PreferenceStore;

import java.util.ArrayList;

class FxClickListener implements View.OnClickListener {
    FxClickListener(CameraFilterActivity.GlitchFilterAdapter holder) {
        this.fxHolder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = ((Integer) (v.getTag()));
        // The screen size goes onto the effect that is current before the swap, not onto the one
        // being picked.
        fxHolder.activity.mCurrentRender1.screenHeight = fxHolder.activity.screenHeight;
        fxHolder.activity.mCurrentRender1.screenWidth = fxHolder.activity.screenWidth;
        // The rating panel is hidden first; only the unrated 5 to 14 path shows it again.
        fxHolder.activity.rateLay.setVisibility(View.GONE);

        fxHolder.activity.globalFxPos = pos;
        // Effects from index 22 on use a per-effect counter unless product 1 was bought
        if (!PreferenceStore.getInstance(fxHolder.activity).isPurchased(1) && pos >= 22) {
            // A running recording is stopped before a paid effect is applied; a failure to stop is
            // only logged.
            try {


                if (fxHolder.activity.mRenderPipeline != null && fxHolder.activity.mRenderPipeline.isRecording()) {
                    fxHolder.activity.stopRecording();

                }


            } catch (Exception ev) {
                ev.printStackTrace();


            } finally {
                // The swap sits in finally, so it runs whether or not stopping threw. A counter2
                // of -1 means nothing to remove.
                if (fxHolder.activity.counter2 != -1) {
                    fxHolder.activity.mRenderPipeline.removeFilter(fxHolder.activity.glitchFxArray.get(fxHolder.activity.counter2));
                }
                fxHolder.activity.horizontalListView2.selectItem(pos, fxHolder.activity.glitchFxArray.size());
                fxHolder.activity.mRenderPipeline.addFilter(fxHolder.activity.glitchFxArray.get(pos));
                fxHolder.activity.mCurrentRender1 = fxHolder.activity.glitchFxArray.get(pos);
                fxHolder.activity.counter2 = pos;


                ArrayList<Integer> ForAdsKey;
                // The ReadData list starts at effect 22, so pos 25 reads entry 3, and the label
                // shows "  x" followed by that count.
                ForAdsKey = fxHolder.activity.ReadData();


                fxHolder.activity.adsCount.setText("  x" + ForAdsKey.get(pos - 22));


                // A count of 0 enables recording and hides the purchase panel. Any other count
                // disables recording and opens the payment dialog. In both cases the effect stays
                // applied to the preview.
                if (ForAdsKey.get(pos -22)==0){
                    fxHolder.activity.mRecordButton.setEnabled(true);

                    fxHolder.activity.purchaseLayout.setVisibility(View.GONE);


                }
                else {
                    fxHolder.activity.mRecordButton.setEnabled(false);
                    fxHolder.activity.ShowPaymentDailog();
                }

            }


        } else {

            // Effects 5 to 14 stay locked until the app has been rated
            if (pos >= 5 && pos <= 14) {
                // A missing "rating_us" key reads as 0, the same as not rated.
                fxHolder.activity.checkRating = fxHolder.activity.lockedSharedPref.getInt("rating_us", 0);

                // Unrated: the effect is still previewed, but recording is stopped and disabled,
                // and the rating panel is shown.
                if (fxHolder.activity.checkRating == 0) {
                    try {

                        if (fxHolder.activity.mRenderPipeline != null && fxHolder.activity.mRenderPipeline.isRecording()) {

                            fxHolder.activity.stopRecording();

                        }


                    } catch (Exception ev) {
                        ev.printStackTrace();


                    } finally {
                        fxHolder.activity.purchaseLayout.setVisibility(View.GONE);
                        fxHolder.activity.mRecordButton.setEnabled(false);

                        if (fxHolder.activity.counter2 != -1) {
                            fxHolder.activity.mRenderPipeline.removeFilter(fxHolder.activity.glitchFxArray.get(fxHolder.activity.counter2));
                        }
                        fxHolder.activity.horizontalListView2.selectItem(pos, fxHolder.activity.glitchFxArray.size());
                        fxHolder.activity.mRenderPipeline.addFilter(fxHolder.activity.glitchFxArray.get(pos));
                        fxHolder.activity.mCurrentRender1 = fxHolder.activity.glitchFxArray.get(pos);
                        fxHolder.activity.counter2 = pos;
                        fxHolder.activity.rateLay.setVisibility(View.VISIBLE);

                    }

                } else {

                    // Rated: the effect is applied with recording enabled.
                    fxHolder.activity.purchaseLayout.setVisibility(View.GONE);
                    fxHolder.activity.mRecordButton.setEnabled(true);

                    if (fxHolder.activity.counter2 != -1) {
                        fxHolder.activity.mRenderPipeline.removeFilter(fxHolder.activity.glitchFxArray.get(fxHolder.activity.counter2));
                    }
                    fxHolder.activity.horizontalListView2.selectItem(pos, fxHolder.activity.glitchFxArray.size());
                    fxHolder.activity.mRenderPipeline.addFilter(fxHolder.activity.glitchFxArray.get(pos));
                    fxHolder.activity.mCurrentRender1 = fxHolder.activity.glitchFxArray.get(pos);
                    fxHolder.activity.counter2 = pos;


                }


            } else {

                ///Default///
                fxHolder.activity.purchaseLayout.setVisibility(View.GONE);
                // Same swap steps as the other branches, with recording enabled.
                fxHolder.activity.mRecordButton.setEnabled(true);

                if (fxHolder.activity.counter2 != -1) {
                    fxHolder.activity.mRenderPipeline.removeFilter(fxHolder.activity.glitchFxArray.get(fxHolder.activity.counter2));
                }
                fxHolder.activity.horizontalListView2.selectItem(pos, fxHolder.activity.glitchFxArray.size());
                fxHolder.activity.mRenderPipeline.addFilter(fxHolder.activity.glitchFxArray.get(pos));
                fxHolder.activity.mCurrentRender1 = fxHolder.activity.glitchFxArray.get(pos);
                fxHolder.activity.counter2 = pos;

            }


        }

        // Every click resets progress to 50. Because && binds tighter than ||, the bar is hidden
        // for 0, 40 to 47 and 8 to 14; for example, pos 10 hides it, while pos 5 and pos 48 show
        // it.
        fxHolder.activity.seekBar.setProgress(50);
        if (pos == 0 || pos > 39 && pos < 48 || pos >= 8 && pos <= 14) {

            fxHolder.activity.seekBar.setVisibility(View.GONE);
        } else {

            fxHolder.activity.seekBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The adapter through which this listener reaches the activity's state.
     */
    final CameraFilterActivity.GlitchFilterAdapter fxHolder;

}
