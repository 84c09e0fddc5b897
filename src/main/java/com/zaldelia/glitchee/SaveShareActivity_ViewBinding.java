/*
 * Connects SaveShareActivity's layout to its fields and click handling. The constructor looks up
 * each view by id, stores six of them in the activity's fields and gives seven views their own
 * click listener class, keeping each of those views so unbind can detach it. unbind undoes all of
 * this once and clears the activity's fields.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SaveShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SaveShareActivity target;

  /**
   * Views that got a click listener, kept only so unbind can remove it.
   */
  private View noAdsView;

  private View downloadView;

  private View facebookView;

  private View snapchatView;

  private View moreView;

  private View instagramView;

  private View doneView;

  public SaveShareActivity_ViewBinding(final SaveShareActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws IllegalStateException naming the quoted field or method when a required view is
    // missing or has the wrong type.
    target.capturePhoto = Utils.findRequiredViewAsType(source, R.id.capture_photo, "field 'capturePhoto'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.capture_video, "field 'videoView'", VideoView.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", RelativeLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    // no_ads is both stored in noAds and given a listener, so one lookup serves both; the view
    // variable is reused for each later lookup.
    view = Utils.findRequiredView(source, R.id.no_ads, "field 'noAds' and method 'onClick'");
    target.noAds = Utils.castView(view, R.id.no_ads, "field 'noAds'", ImageView.class);
    noAdsView = view;
    view.setOnClickListener(new SaveShareBindingClickOne(this,target));
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // download gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new SaveShareBindingClickTwo(this,target));
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new SaveShareBindingClickThree(this,target));
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onClick'");
    facebookView = view;
    view.setOnClickListener(new SaveShareBindingClickFour(this,target));
    view = Utils.findRequiredView(source, R.id.instagram, "method 'onClick'");
    instagramView = view;
    view.setOnClickListener(new SaveShareBindingClickFive(this,target));
    view = Utils.findRequiredView(source, R.id.sanpchat, "method 'onClick'");
    snapchatView = view;
    view.setOnClickListener(new SaveShareBindingClickSix(this,target));
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new SaveShareBindingClickSeven(this,target));
  }

  @Override
  public void unbind() {
    SaveShareActivity target = this.target;
    // A second unbind throws here instead of reaching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding counts as cleared before the fields are reset.
    this.target = null;

    target.capturePhoto = null;
    target.videoView = null;
    target.share_layout = null;
    target.tvHeader = null;
    target.noAds = null;
    target.progressBar = null;

    // Listeners built with this binding and the activity are detached, so the views stop
    // referencing them.
    noAdsView.setOnClickListener(null);
    noAdsView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    snapchatView.setOnClickListener(null);
    snapchatView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
