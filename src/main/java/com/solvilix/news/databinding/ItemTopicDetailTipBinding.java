/*
 * Wraps the item_topic_detail_tip layout. Its root is itself a platform ImageView with no child
 * views to look up, so a binding holds only that root. The inflate overloads build the view and
 * bind wraps an existing one. Both inflate overloads end in bind, which casts the view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTopicDetailTipBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemTopicDetailTipBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_detail_tip, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTopicDetailTipBinding((ImageView) rootView);
  }
}
