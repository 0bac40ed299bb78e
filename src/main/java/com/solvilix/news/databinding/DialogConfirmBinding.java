/*
 * Binds the confirm dialog layout: a ConstraintLayout root with three AppCompatTextViews
 * (btn_left, btn_right and tv_content) and two plain line views. Both inflate overloads end in
 * bind, which finds the five IDs in that order, casts each one, and builds the binding through the
 * private constructor. A missing ID makes bind throw a NullPointerException naming that ID, so
 * callers receive either a fully populated binding or an exception.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * A view binding class for the layout dialog_confirm.xml.
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID btn_left.
   */
  @NonNull
  public final AppCompatTextView btnLeft;

  /**
   * The view with ID btn_right.
   */
  @NonNull
  public final AppCompatTextView btnRight;

  /**
   * The view with ID tv_content.
   */
  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * The view with ID view_line_horizontal.
   */
  @NonNull
  public final View viewLineHorizontal;

  /**
   * The view with ID view_line_verticle.
   */
  @NonNull
  public final View viewLineVerticle;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight,
      @NonNull AppCompatTextView tvContent, @NonNull View viewLineHorizontal,
      @NonNull View viewLineVerticle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.viewLineHorizontal = viewLineHorizontal;
    this.viewLineVerticle = viewLineVerticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates DialogConfirmBinding from layout dialog_confirm.xml.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates DialogConfirmBinding from layout dialog_confirm.xml.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params for the ConstraintLayout root. Attaching
    // happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds DialogConfirmBinding to root view.
   */
  @NonNull
  public static DialogConfirmBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.btn_left;
      // The three text lookups cast to AppCompatTextView, so the view created for each of these
      // IDs must be that class or a subclass, or a ClassCastException is thrown.
      AppCompatTextView btnLeft = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatTextView btnRight = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_line_horizontal;
      // The two line views are kept as View, so their class is not checked; only their presence
      // is.
      View viewLineHorizontal = ViewBindings.findChildViewById(root, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      id = R.id.view_line_verticle;
      View viewLineVerticle = ViewBindings.findChildViewById(root, id);
      if (viewLineVerticle == null) {
        break missingId;
      }

      return new DialogConfirmBinding((ConstraintLayout) root, btnLeft, btnRight, tvContent,
          viewLineHorizontal, viewLineVerticle);
    }
    // Example: with btn_left and btn_right present but tv_content absent, the break leaves id at
    // R.id.tv_content and the message ends in id/tv_content. The two line views are never
    // searched.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
