/*
 * Shows every item of a ListAdapter side by side in one LinearLayout inside a horizontal scroll
 * view, building all of them at once rather than recycling. setAdapter registers an observer, so
 * each data change rebuilds the whole strip, and selectItem walks the built children.
 */
package com.zaldelia.glitchee.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zaldelia.glitchee.R;

/**
 * A horizontally scrolling strip of all the adapter's views, refilled when the adapter's data
 * changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout strip;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Setting an adapter requires a non-null one, since it is registered at once.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is passed in for reuse, so each fill builds fresh views.
            strip.addView(adapter.getView(i, null, strip));
        }
    }

    /**
     * Shows the selected_filter mark on the item at position and hides it on the first count
     * items otherwise.
     */
    public void selectItem(int position, int count) {
        // Child i matches adapter position i, because fill adds the views in order.
        for (int i = 0; i < count; i++) {
            strip.getChildAt(i).findViewById(R.id.selected_filter)
                    .setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
