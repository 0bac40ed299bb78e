/*
 * Binds a label row whose ConstraintLayout root holds an image and two nested layouts. After
 * inflating, bind finds the image first and then finds each nested layout's root view by id. It
 * then hands each nested root to that layout's own bind, so the holder carries sub-bindings in
 * place of raw views. The root also doubles as the container field. A missing view at this level
 * raises the missing-id exception. Errors raised inside a nested bind pass through unchanged.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsCollinsLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWsIssue2;

  /**
   * This is the same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final ConstraintLayout newsCollinsLabelContainer;

  /**
   * A nested binding, not a view; reach its views through this object's own fields.
   */
  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvLabel;

  /**
   * Its root and label are one TextView, as WsImportantRoot's bind shows.
   */
  @NonNull
  public final BizReadingLayoutWsImportantRootBinding wsLayoutImportant2;

  private BizReadingLayoutWsNewsCollinsLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWsIssue2, @NonNull ConstraintLayout newsCollinsLabelContainer,
      @NonNull BizReadingLayoutCoreWordsBinding tvLabel,
      @NonNull BizReadingLayoutWsImportantRootBinding wsLayoutImportant2) {
    this.rootView = rootView;
    this.ivWsIssue2 = ivWsIssue2;
    this.newsCollinsLabelContainer = newsCollinsLabelContainer;
    this.tvLabel = tvLabel;
    this.wsLayoutImportant2 = wsLayoutImportant2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsCollinsLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsCollinsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done by addView. A true flag
    // therefore needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_collins_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsCollinsLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_ws_issue_2;
      ImageView ivWsIssue2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWsIssue2 == null) {
        break missingId;
      }

      // This view is taken directly rather than looked up. findChildViewById searches only the
      // children of the root, so it would not find the root itself.
      ConstraintLayout newsCollinsLabelContainer = (ConstraintLayout) rootView;

      id = ViewIds.tv_label;
      // This is fetched as a plain View because it is only the root of a nested layout, and the
      // nested bind below applies that layout's own checks.
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here. The missing-id handling below
      // covers only views that this method looks up itself.
      BizReadingLayoutCoreWordsBinding binding_tvLabel = BizReadingLayoutCoreWordsBinding.bind(tvLabel);

      id = ViewIds.ws_layout_important_2;
      View wsLayoutImportant2 = ViewBindings.findChildViewById(rootView, id);
      if (wsLayoutImportant2 == null) {
        break missingId;
      }
      // WsImportantRoot's bind casts this view to TextView, so an ws_layout_important_2 that is
      // not a TextView fails there with ClassCastException.
      BizReadingLayoutWsImportantRootBinding binding_wsLayoutImportant2 = BizReadingLayoutWsImportantRootBinding.bind(wsLayoutImportant2);

      return new BizReadingLayoutWsNewsCollinsLabelBinding((ConstraintLayout) rootView, ivWsIssue2,
          newsCollinsLabelContainer, binding_tvLabel, binding_wsLayoutImportant2);
    }
    // Reached only when one of the three lookups returns null. id then names that view, even
    // though earlier lookups have already assigned other ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
