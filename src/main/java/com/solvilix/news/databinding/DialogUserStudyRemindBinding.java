/*
 * Binds the dialog_user_study_remind layout to a holder with a close icon, a RecyclerPickerView
 * and an open-remind text view. inflate and bind form one path. inflate builds the tree without
 * attaching it and optionally adds it to the given parent. bind then resolves each view by id and
 * either returns a fully populated binding or throws.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUserStudyRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerPickerView rvPicker;

  @NonNull
  public final TextView tvOpenRemind;

  private DialogUserStudyRemindBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerPickerView rvPicker,
      @NonNull TextView tvOpenRemind) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPicker = rvPicker;
    this.tvOpenRemind = tvOpenRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserStudyRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a dialog with no parent yet; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserStudyRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_study_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserStudyRemindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order here is iv_close, rv_picker, tv_open_remind; whichever absent view comes
      // first is the one named in the exception.
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      // The cast assumes the view with id rv_picker is a RecyclerPickerView; a view of another
      // class with that id throws ClassCastException rather than the missing-view error.
      RecyclerPickerView rvPicker =
          (RecyclerPickerView) ViewBindings.findChildViewById(rootView, R.id.rv_picker);
      if (rvPicker == null) {
        id = R.id.rv_picker;
        break missingId;
      }

      TextView tvOpenRemind =
          (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_open_remind);
      if (tvOpenRemind == null) {
        id = R.id.tv_open_remind;
        break missingId;
      }

      // Reached only when all three lookups succeeded, so each constructor argument is non-null as
      // the annotations declare.
      return new DialogUserStudyRemindBinding((LinearLayout) rootView, ivClose, rvPicker,
          tvOpenRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
