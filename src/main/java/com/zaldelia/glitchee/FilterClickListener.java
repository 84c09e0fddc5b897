/*
 * Swaps the single active filter taken from trippyFilterArray in the activity's render pipeline
 * when a filter item is clicked, using the clicked view's tag as the index. counter1 holds the
 * index of the filter currently added, or -1 for none, so the old filter is removed before the new
 * one goes in.
 */
package com.zaldelia.glitchee;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    FilterClickListener(CameraFilterActivity.TrippyFilterAdapter holder) {
        this.filterHolder = holder;
    }

    @Override
    public void onClick(View v) {

        // The tag must hold an Integer; any other value fails this cast.
        int pos = ((Integer) (v.getTag()));

        if (filterHolder.activity.counter1 != -1) {
            filterHolder.activity.mRenderPipeline.removeFilter(filterHolder.activity.trippyFilterArray.get(filterHolder.activity.counter1));
        }
        filterHolder.activity.horizontalListView1.selectItem(pos, filterHolder.activity.trippyFilterArray.size());
        filterHolder.activity.mRenderPipeline.addFilter(filterHolder.activity.trippyFilterArray.get(pos));
        filterHolder.activity.mCurrentRender2 = filterHolder.activity.trippyFilterArray.get(pos);
        filterHolder.activity.counter1 = pos;
        filterHolder.activity.seekBar.setProgress(100);
        // Index 0 hides the seek bar; any other index shows it at progress 100.
        if (pos == 0) {

            filterHolder.activity.seekBar.setVisibility(View.GONE);
        } else {

            filterHolder.activity.seekBar.setVisibility(View.VISIBLE);
        }

    }

    final CameraFilterActivity.TrippyFilterAdapter filterHolder;

}
