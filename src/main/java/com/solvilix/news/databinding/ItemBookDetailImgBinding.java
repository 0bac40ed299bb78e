/*
 * Wraps the item_book_detail_img layout, whose root is itself a ShapeableImageView with no child
 * views bound; getRoot returns that image view directly.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBookDetailImgBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private ItemBookDetailImgBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.item_book_detail_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailImgBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only validation. A null
    // argument gives a NullPointerException with the message "rootView", and a view of another
    // class gives a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBookDetailImgBinding((ShapeableImageView) rootView);
  }
}
