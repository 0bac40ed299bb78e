/*
 * Binds the dialog_user_target_delete layout, a RelativeLayout holding a message text, cancel and
 * confirm texts and a divider, to a typed holder. Instances come only from inflate or bind. bind
 * checks every id under the root and throws a NullPointerException naming the first absent one.
 * Code holding a binding never has to null-check its fields.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUserTargetDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View dividerH;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvText;

  private DialogUserTargetDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerH, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dividerH = dividerH;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserTargetDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserTargetDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. When attachToParent is true, the root is
    // added afterwards by addView, which appends it as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_user_target_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserTargetDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // No cast is needed because the field type is View, so any view with id divider_h is
      // accepted.
      View dividerH = ViewBindings.findChildViewById(rootView, R.id.divider_h);
      if (dividerH == null) {
        id = R.id.divider_h;
        break missingId;
      }

      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }

      return new DialogUserTargetDeleteBinding((RelativeLayout) rootView, dividerH, tvCancel,
          tvConfirm, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
