/*
 * Gives typed access to the views of a confirm-or-cancel dialog layout. These are two button text
 * views, a title, content text, a background view and two divider lines. inflate creates the view
 * tree and calls bind. bind finds all seven views by id under the root before it constructs the
 * binding, so callers can set text and click handlers through the fields. If any id is missing,
 * bind reports it by name instead of returning.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.LayoutIds;

public final class BizReadingDialogAskCloseFollowSystemBinding implements ViewBinding {
  /**
   * Root of the dialog layout, cast from the view given to bind, and the view returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so click listeners and label text are set on these fields rather than on
   * Button-specific methods.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Divider views with no behavior of their own; they are held so callers can change color or
   * visibility.
   */
  @NonNull
  public final View viewLineHorizontal;

  /**
   * Named after the view_line_verticle id.
   */
  @NonNull
  public final View viewLineVerticle;

  private BizReadingDialogAskCloseFollowSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View viewBg, @NonNull View viewLineHorizontal,
      @NonNull View viewLineVerticle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLineHorizontal = viewLineHorizontal;
    this.viewLineVerticle = viewLineVerticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogAskCloseFollowSystemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot wherever the dialog content goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogAskCloseFollowSystemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; a true attachToParent is
    // handled by the addView call below.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_ask_close_follow_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingDialogAskCloseFollowSystemBinding bind(@NonNull View rootView) {
    // Each of the seven lookups sets id first, so a null result breaks out of the block with the
    // failing id intact. If btn_confirm is missing, btn_cancel has already been found, but the
    // method throws, and that view is dropped with the rest.
    int id;
    missingId: {
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = ViewIds.view_line_horizontal;
      View viewLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      id = ViewIds.view_line_verticle;
      View viewLineVerticle = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVerticle == null) {
        break missingId;
      }

      // Runs only when all seven lookups have succeeded; the root is cast to ConstraintLayout
      // here.
      return new BizReadingDialogAskCloseFollowSystemBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, tvContent, tvTitle, viewBg, viewLineHorizontal, viewLineVerticle);
    }
    // Builds the exception message from the id's resource name, which requires the id to exist in
    // the resources reachable from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
