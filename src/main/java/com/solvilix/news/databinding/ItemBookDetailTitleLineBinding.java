/*
 * Binds the item_book_detail_title_line layout, whose only view is a TextView root, so getRoot
 * hands that TextView back and no children are looked up. Both inflate overloads end in bind,
 * which rejects null and casts.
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

public final class ItemBookDetailTitleLineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBookDetailTitleLineBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailTitleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailTitleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_detail_title_line, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the one-argument overload passes false and skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailTitleLineBinding bind(@NonNull View rootView) {
    // The check still runs despite the @NonNull annotation, because the annotation is not enforced
    // at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBookDetailTitleLineBinding((TextView) rootView);
  }
}
