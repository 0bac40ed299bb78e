/*
 * Binds the biz_reading_dialog_preview_new_words layout to typed fields. bind looks up eleven
 * required children in a fixed order and returns a binding built from them and the root cast to
 * ConstraintLayout. One entry, tvLabel, is an included layout, and it is wrapped in its own
 * BizReadingLayoutCoreWordsBinding rather than kept as a plain view. inflate creates the tree and
 * then calls bind. The first id that is not found ends bind with a NullPointerException that
 * carries that id's resource name.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.LayoutIds;

public final class BizReadingDialogPreviewNewWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final AppCompatTextView btnNotShowDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Holds a nested binding for the included layout found under tv_label, not the view itself, so
   * its children are reached through this object.
   */
  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvLabel;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg1;

  @NonNull
  public final AppCompatImageView viewBg2;

  @NonNull
  public final View viewBg3;

  private BizReadingDialogPreviewNewWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommit, @NonNull AppCompatTextView btnNotShowDialog,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGuide,
      @NonNull RecyclerView rvContent, @NonNull BizReadingLayoutCoreWordsBinding tvLabel,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTitle, @NonNull View viewBg1,
      @NonNull AppCompatImageView viewBg2, @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.btnNotShowDialog = btnNotShowDialog;
    this.ivClose = ivClose;
    this.ivGuide = ivGuide;
    this.rvContent = rvContent;
    this.tvLabel = tvLabel;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewBg1 = viewBg1;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path reports the id that failed.
    int id;
    // Each null result breaks here and skips every later lookup and the constructor. When several
    // views are absent, only the earliest one in this sequence is named.
    missingId: {
      id = ViewIds.btn_commit;
      Button btnCommit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = ViewIds.btn_not_show_dialog;
      AppCompatTextView btnNotShowDialog = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNotShowDialog == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_guide;
      AppCompatImageView ivGuide = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      // Fetched as a plain View because it is the root of an included layout; it is handed to that
      // layout's own bind below.
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      // Binding happens only after the include root is confirmed non-null. Any failure inside the
      // nested bind propagates out of this method unchanged.
      BizReadingLayoutCoreWordsBinding binding_tvLabel = BizReadingLayoutCoreWordsBinding.bind(tvLabel);

      id = ViewIds.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_bg1;
      View viewBg1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg1 == null) {
        break missingId;
      }

      id = ViewIds.view_bg2;
      AppCompatImageView viewBg2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = ViewIds.view_bg3;
      View viewBg3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg3 == null) {
        break missingId;
      }

      // The root cast runs last, after all children are resolved, so a root of the wrong type
      // surfaces as ClassCastException only once every id is present.
      return new BizReadingDialogPreviewNewWordsBinding((ConstraintLayout) rootView, btnCommit,
          btnNotShowDialog, ivClose, ivGuide, rvContent, binding_tvLabel, tvTip, tvTitle,
          viewBg1, viewBg2, viewBg3);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but always inflates unattached. When attachToParent is
    // true, the view is added manually and parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_preview_new_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
