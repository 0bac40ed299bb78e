/*
 * Binds the dialog_words_transfer_trial_over_due_or_finish layout to a holder under a FrameLayout
 * root. It holds two action buttons, a ConstraintLayout content view, close and show images, and
 * title and body texts. Callers create it through inflate, which builds the tree and optionally
 * attaches it, or through bind on a tree they already have. Both end in one pass of id lookups.
 * The pass returns a complete binding or throws naming the first id it could not find, so no field
 * is ever null afterwards.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWordsTransferTrialOverDueOrFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as android.widget.Button, so bind's cast accepts any Button subclass found under
   * btn_abandon, and likewise for btn_open_vip.
   */
  @NonNull
  public final Button btnAbandon;

  @NonNull
  public final Button btnOpenVip;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivShow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogWordsTransferTrialOverDueOrFinishBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAbandon, @NonNull Button btnOpenVip, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivShow,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAbandon = btnAbandon;
    this.btnOpenVip = btnOpenVip;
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
  public static DialogWordsTransferTrialOverDueOrFinishBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-generated layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordsTransferTrialOverDueOrFinishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the value returned is the inflated root, not the parent. The
    // attachToParent flag is honoured by addView on the next lines instead.
    View root = inflater.inflate(R.layout.dialog_words_transfer_trial_over_due_or_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordsTransferTrialOverDueOrFinishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seven ids are checked in this order: btn_abandon, btn_open_vip, content, iv_close, iv_show,
    // tv_content, tv_title. For a layout missing only btn_open_vip and content, the message names
    // btn_open_vip.
    missingId: {
      Button btnAbandon = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_abandon);
      if (btnAbandon == null) {
        id = R.id.btn_abandon;
        break missingId;
      }

      Button btnOpenVip = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_open_vip);
      if (btnOpenVip == null) {
        id = R.id.btn_open_vip;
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

      return new DialogWordsTransferTrialOverDueOrFinishBinding((FrameLayout) rootView, btnAbandon,
          btnOpenVip, content, ivClose, ivShow, tvContent, tvTitle);
    }
    // Reached only through one of the breaks above, so id always holds one of the seven ids just
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
