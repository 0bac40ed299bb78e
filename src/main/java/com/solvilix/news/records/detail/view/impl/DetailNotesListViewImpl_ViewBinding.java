/*
 * Binds the empty view and the recycler view of DetailNotesListViewImpl from a source view and
 * routes clicks on the add button to clickAdd; unbind reverses both steps.
 */
package com.solvilix.news.records.detail.view.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

public class DetailNotesListViewImpl_ViewBinding implements Unbinder {
  private DetailNotesListViewImpl target;

  /**
   * Keeps the add button so unbind can remove its click listener.
   */
  private View view2131692009;

  @UiThread
  public DetailNotesListViewImpl_ViewBinding(final DetailNotesListViewImpl target, View source) {
    this.target = target;

    View view;
    target.mViewEmpty = Utils.findRequiredView(source, R.id.records_detail_note_empty, "field 'mViewEmpty'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'mRecyclerView'", LoadingRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.records_detail_note_add, "method 'clickAdd'");
    view2131692009 = view;
    // DebouncingOnClickListener ignores further taps right after an accepted one, so a quick
    // double tap posts one AddNoteEvent.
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
    DetailNotesListViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131692009.setOnClickListener(null);
    view2131692009 = null;
  }
}
