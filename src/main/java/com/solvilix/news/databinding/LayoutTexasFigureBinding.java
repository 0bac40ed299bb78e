/*
 * Binds the figure layout, whose single root view is the custom ImageView imported from
 * com.solvilix.ui.cview.iv. inflate builds it, and bind exposes it both through getRoot and as
 * ivImg.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * ImageView here is the type from com.solvilix.ui.cview.iv, not android.widget.ImageView. The
 * layout root must be that class or the cast in bind fails.
 */
public final class LayoutTexasFigureBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImg;

  private LayoutTexasFigureBinding(@NonNull ImageView rootView, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_figure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasFigureBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; there are no child lookups, so no
    // missing-id error is possible.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImg and rootView are the same object, so changes made through one show through the other.
    ImageView ivImg = (ImageView) rootView;

    return new LayoutTexasFigureBinding((ImageView) rootView, ivImg);
  }
}
