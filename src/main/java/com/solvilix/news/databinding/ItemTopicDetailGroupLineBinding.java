/*
 * Wraps R.layout.item_topic_detail_group_line, a layout consisting of one TextView root with no
 * children to resolve. The inflate overloads inflate it, attach it to the parent when asked, and
 * pass the root to bind, which wraps it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemTopicDetailGroupLineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTopicDetailGroupLineBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailGroupLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and built without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailGroupLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_detail_group_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailGroupLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView makes this cast throw ClassCastException; null was
    // already rejected above.
    return new ItemTopicDetailGroupLineBinding((TextView) rootView);
  }
}
