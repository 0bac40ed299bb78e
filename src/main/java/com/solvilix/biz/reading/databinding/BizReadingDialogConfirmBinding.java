/*
 * Binds the confirm dialog layout: a ConstraintLayout root with btnLeft, btnRight, a title, a
 * content text and two divider views, exposed as final non-null fields. inflate creates the layout
 * and passes its root to bind. bind finds all six children in field order and either builds the
 * binding or throws naming the first missing id. The binding sets no text or listeners; callers
 * fill the views and wire clicks after it returns.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public final class BizReadingDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewLineHorizontal;

  @NonNull
  public final View viewLineVerticle;

  /**
   * btnLeft through tvTitle are four AppCompatTextView parameters in a row, so only their position
   * matches each to its field; the call in bind must keep the same order.
   */
  private BizReadingDialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewLineHorizontal, @NonNull View viewLineVerticle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLineHorizontal = viewLineHorizontal;
    this.viewLineVerticle = viewLineVerticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * view must be the ConstraintLayout root; children are searched beneath it. Example: with
   * tv_title and view_line_verticle both absent, lookup stops at tv_title, the fourth id, and the
   * exception names only it.
   */
  @NonNull
  public static BizReadingDialogConfirmBinding bind(@NonNull View view) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.btn_left;
      AppCompatTextView btnLeft = ViewBindings.findChildViewById(view, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = ViewIds.btn_right;
      AppCompatTextView btnRight = ViewBindings.findChildViewById(view, id);
      if (btnRight == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(view, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_line_horizontal;
      View viewLineHorizontal = ViewBindings.findChildViewById(view, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      id = ViewIds.view_line_verticle;
      View viewLineVerticle = ViewBindings.findChildViewById(view, id);
      if (viewLineVerticle == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast then throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new BizReadingDialogConfirmBinding((ConstraintLayout) view, btnLeft, btnRight,
          tvContent, tvTitle, viewLineHorizontal, viewLineVerticle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout_ attributes are dropped and the caller sets layout
    // parameters when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the returned view is the layout root, as bind
    // requires, while its layout_ attributes still resolve against parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_confirm, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the root is added before bind checks its
      // children.
      parent.addView(root);
    }
    return bind(root);
  }
}
