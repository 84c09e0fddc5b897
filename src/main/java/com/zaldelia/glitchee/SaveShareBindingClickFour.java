/*
 * Debounced click listener that forwards each click it accepts to SaveShareActivity.onClick with
 * the clicked view. Quick repeat taps are filtered out by the base class, and the binding field is
 * unused.
 */
package com.zaldelia.glitchee;

import android.view.View;

class SaveShareBindingClickFour extends butterknife.internal.DebouncingOnClickListener {
  final SaveShareActivity_ViewBinding binding;
  final SaveShareActivity activity;

  SaveShareBindingClickFour(SaveShareActivity_ViewBinding binding, SaveShareActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
