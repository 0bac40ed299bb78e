/*
 * Binds the six annotated views of DetailReviewViewImpl from a source view and attaches click
 * listeners for vote, edit and add. unbind nulls the fields and removes the three listeners.
 */
package com.solvilix.news.records.detail.view.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class DetailReviewViewImpl_ViewBinding implements Unbinder {
  private DetailReviewViewImpl target;

  /**
   * These three fields keep the clickable views for unbind: view2131691870 is the vote image,
   * view2131692005 the edit button and view2131692002 the add button.
   */
  private View view2131692002;

  private View view2131691870;

  private View view2131692005;

  @UiThread
  public DetailReviewViewImpl_ViewBinding(final DetailReviewViewImpl target, View source) {
    this.target = target;

    View view;
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.record_detail_user_content_tag, "field 'mTvTag'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.record_detail_user_content, "field 'mTvContent'", TextView.class);
    target.mTvNumVote = Utils.findRequiredViewAsType(source, R.id.reading_note_num_vote, "field 'mTvNumVote'", TextView.class);
    // The vote image is both a field and a click target, so it is looked up once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.reading_note_vote_image, "field 'mIvVote' and method 'vote'");
    // castView throws, naming the field, if the view is not an ImageView.
    target.mIvVote = Utils.castView(view, R.id.reading_note_vote_image, "field 'mIvVote'", ImageView.class);
    view2131691870 = view;
    // Debounced: taps that follow an accepted tap too closely are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vote(p0);
      }
    });
    target.mLayoutUserContent = Utils.findRequiredView(source, R.id.record_detail_user_content_layout, "field 'mLayoutUserContent'");
    target.mViewEmpty = Utils.findRequiredView(source, R.id.records_detail_review_empty, "field 'mViewEmpty'");
    // The edit and add views are bound only for clicks and have no field in the target.
    view = Utils.findRequiredView(source, R.id.record_detail_user_content_edit, "method 'edit'");
    view2131692005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.records_detail_review_add, "method 'clickAdd'");
    view2131692002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailReviewViewImpl target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
    target.mTvContent = null;
    target.mTvNumVote = null;
    target.mIvVote = null;
    target.mLayoutUserContent = null;
    target.mViewEmpty = null;

    // Removing each listener drops that listener's reference to target.
    view2131691870.setOnClickListener(null);
    view2131691870 = null;
    view2131692005.setOnClickListener(null);
    view2131692005 = null;
    view2131692002.setOnClickListener(null);
    view2131692002 = null;
  }
}
