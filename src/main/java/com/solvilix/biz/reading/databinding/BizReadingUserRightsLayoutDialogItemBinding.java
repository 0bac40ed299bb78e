/*
 * Binds one item of the user rights dialog, a LinearLayout holding an icon and a name label.
 * inflate builds the view tree and bind looks up both children by id. bind then returns the
 * binding, or throws a NullPointerException that names the missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingUserRightsLayoutDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightsIvIcon;

  @NonNull
  public final TextView rightsTvName;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private BizReadingUserRightsLayoutDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rightsIvIcon, @NonNull TextView rightsTvName) {
    this.rootView = rootView;
    this.rightsIvIcon = rightsIvIcon;
    this.rightsTvName = rightsTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingUserRightsLayoutDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingUserRightsLayoutDialogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params, since attachToRoot is false. addView below
    // then attaches the view when asked, which needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_user_rights_layout_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingUserRightsLayoutDialogItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The icon is checked first, so a layout lacking both children reports rights_iv_icon.
      id = ViewIds.rights_iv_icon;
      ImageView rightsIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightsIvIcon == null) {
        break missingId;
      }

      id = ViewIds.rights_tv_name;
      TextView rightsTvName = ViewBindings.findChildViewById(rootView, id);
      if (rightsTvName == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-based bindings, the root is cast to LinearLayout, so a root of
      // any other type throws ClassCastException at this point.
      return new BizReadingUserRightsLayoutDialogItemBinding((LinearLayout) rootView, rightsIvIcon,
          rightsTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
