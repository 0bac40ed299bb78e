/*
 * Wraps R.layout.item_share_dialog, whose root is a DayNightTextView. The same view is exposed
 * twice, as getRoot and as the idTvChannel field, so both return one object and a change made
 * through either shows through the other.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.DayNightTextView;
import com.solvilix.news.R;

public final class ItemShareDialogBinding implements ViewBinding {
  @NonNull
  private final DayNightTextView rootView;

  @NonNull
  public final DayNightTextView idTvChannel;

  private ItemShareDialogBinding(@NonNull DayNightTextView rootView,
      @NonNull DayNightTextView idTvChannel) {
    this.rootView = rootView;
    this.idTvChannel = idTvChannel;
  }

  @Override
  @NonNull
  public DayNightTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is inflated without parent layout params and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made; the root itself is reused as idTvChannel, and a root of another
    // type throws ClassCastException here.
    DayNightTextView idTvChannel = (DayNightTextView) rootView;

    return new ItemShareDialogBinding((DayNightTextView) rootView, idTvChannel);
  }
}
