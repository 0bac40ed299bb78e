/*
 * Binds the dialog_words_transfer_free_trial layout: a FrameLayout root, a ConstraintLayout with
 * id content, title and body texts, two image views and a confirm button. inflate creates the tree
 * from the layout resource and delegates to bind, which resolves six views by id in a fixed order.
 * A binding is returned only when all six exist. Otherwise a NullPointerException carries the name
 * of the first one missing. getRoot() hands back the FrameLayout for the dialog to display.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWordsTransferFreeTrialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Both image fields are typed AppCompatImageView, so each found view must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivShow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogWordsTransferFreeTrialBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivShow,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.ivClose = ivClose;
    this.ivShow = ivShow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordsTransferFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordsTransferFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is this layout's FrameLayout root, which bind
    // casts. The optional parent is added to only afterwards.
    View root = inflater.inflate(R.layout.dialog_words_transfer_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordsTransferFreeTrialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order checked is btn_confirm, content, iv_close, iv_show, tv_content, tv_title. If
    // iv_show and tv_title are both absent, the exception names iv_show and tv_title is never
    // checked.
    missingId: {
      AppCompatButton btnConfirm =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }

      ConstraintLayout content =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      AppCompatImageView ivClose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      AppCompatImageView ivShow =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_show);
      if (ivShow == null) {
        id = R.id.iv_show;
        break missingId;
      }

      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // Every argument has passed its null check by this point. Only the root cast can still fail,
      // with ClassCastException if the layout's top element is not a FrameLayout.
      return new DialogWordsTransferFreeTrialBinding((FrameLayout) rootView, btnConfirm, content,
          ivClose, ivShow, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
