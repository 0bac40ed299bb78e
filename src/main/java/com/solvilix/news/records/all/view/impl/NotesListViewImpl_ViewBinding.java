/*
 * ButterKnife binding for NotesListViewImpl. The constructor looks up the empty view and the
 * LoadingRecyclerView by id in the inflated root and assigns them. unbind nulls both fields and
 * throws if called a second time.
 */
package com.solvilix.news.records.all.view.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

public class NotesListViewImpl_ViewBinding implements Unbinder {
  private NotesListViewImpl target;

  @UiThread
  public NotesListViewImpl_ViewBinding(NotesListViewImpl target, View source) {
    this.target = target;

    // The empty view is assigned as a plain View, so no type check applies to it, unlike the list,
    // which must be a LoadingRecyclerView.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.records_notes_empty, "field 'mViewEmpty'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'mRecyclerView'", LoadingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesListViewImpl target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewEmpty = null;
    target.mRecyclerView = null;
  }
}
