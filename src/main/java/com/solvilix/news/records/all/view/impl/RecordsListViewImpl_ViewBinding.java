/*
 * ButterKnife binding for RecordsListViewImpl. The constructor finds the tab container by id in
 * the source view and requires it to be a ViewGroup. unbind clears it, drops the target, and
 * throws if the target was already cleared.
 */
package com.solvilix.news.records.all.view.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class RecordsListViewImpl_ViewBinding implements Unbinder {
  private RecordsListViewImpl target;

  @UiThread
  public RecordsListViewImpl_ViewBinding(RecordsListViewImpl target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.notes_reivews_container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsListViewImpl target = this.target;
    // A repeated unbind throws instead of silently clearing a second time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContainer = null;
  }
}
