/*
 * Butter Knife debounced listener whose only job is to call SaveShareActivity.onClick with the
 * tapped view. Rapid repeat taps are dropped upstream, and the binding reference is kept but never
 * read.
 */
package com.zaldelia.glitchee;

import android.view.View;

class SaveShareBindingClickOne extends butterknife.internal.DebouncingOnClickListener {
  final SaveShareActivity_ViewBinding binding;
  final SaveShareActivity activity;

  SaveShareBindingClickOne(SaveShareActivity_ViewBinding binding, SaveShareActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
