/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one ShapeableImageView,
 * exposed as ivImg. Both inflate overloads inflate the layout resource and hand the root to bind,
 * which can also be called on a view inflated elsewhere. bind finds the image child by id and
 * either builds the binding or throws naming the missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.reading.res.ViewIds;
import res.ReadingResourceIds;

public final class BizReadingLayoutTexasBookFigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImg;

  /**
   * Private, so every instance comes from bind after ivImg has been found.
   */
  private BizReadingLayoutTexasBookFigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasBookFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasBookFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout params and the call returns the
    // inflated root, not the parent. An attachToParent of true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_book_figure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasBookFigureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.iv_img;
      ShapeableImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasBookFigureBinding((ConstraintLayout) rootView, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
