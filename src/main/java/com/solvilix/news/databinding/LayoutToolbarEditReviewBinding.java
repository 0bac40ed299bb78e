/*
 * Binds the edit-review toolbar layout, a FrameLayout root holding a Toolbar and a send text view.
 * inflate builds the tree detached and attaches it by hand if asked. bind resolves both children
 * by ID and throws a NullPointerException naming whichever one is missing first.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutToolbarEditReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvSend;

  private LayoutToolbarEditReviewBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbarWhite, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarEditReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarEditReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Attaching happens next
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_edit_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarEditReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reaches the throw with the ID that failed. If both
    // views are missing, toolbar_white is the one reported.
    missingId: {
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new LayoutToolbarEditReviewBinding((FrameLayout) rootView, toolbarWhite, tvSend);
    }
    // getResourceName converts the int ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
