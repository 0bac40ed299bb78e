/*
 * Wraps the layout item_reading_user_data, whose root is a ConstraintLayout, in a holder with two
 * plain views and five text views. inflate builds the layout and passes its root to bind. bind
 * looks up every child by id and builds the binding only if all are found, so a returned instance
 * never has a null field. A missing child stops the lookup with a NullPointerException naming its
 * resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingUserDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgView and divider are kept as plain View, so any subtype in the layout is accepted, and
   * callers get only the View API.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAccumulateData;

  @NonNull
  public final TextView tvCheckinBtn;

  @NonNull
  public final TextView tvCheckinDays;

  @NonNull
  public final TextView tvCheckinDaysInfo;

  @NonNull
  public final TextView tvTodayFinished;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded.
   */
  private ItemReadingUserDataBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View divider, @NonNull TextView tvAccumulateData, @NonNull TextView tvCheckinBtn,
      @NonNull TextView tvCheckinDays, @NonNull TextView tvCheckinDaysInfo,
      @NonNull TextView tvTodayFinished) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.divider = divider;
    this.tvAccumulateData = tvAccumulateData;
    this.tvCheckinBtn = tvCheckinBtn;
    this.tvCheckinDays = tvCheckinDays;
    this.tvCheckinDaysInfo = tvCheckinDaysInfo;
    this.tvTodayFinished = tvTodayFinished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent false the returned view is the
    // ConstraintLayout root, which is what bind casts.
    View root = inflater.inflate(R.layout.item_reading_user_data, parent, false);
    if (attachToParent) {
      // Only runs for a true flag, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingUserDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below. Only a full run of lookups
    // reaches the return.
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break. If
      // tv_checkin_btn is missing, the message names it and the lookups after it do not run.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_accumulate_data;
      TextView tvAccumulateData = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulateData == null) {
        break missingId;
      }

      id = R.id.tv_checkin_btn;
      TextView tvCheckinBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinBtn == null) {
        break missingId;
      }

      id = R.id.tv_checkin_days;
      TextView tvCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDays == null) {
        break missingId;
      }

      id = R.id.tv_checkin_days_info;
      TextView tvCheckinDaysInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDaysInfo == null) {
        break missingId;
      }

      id = R.id.tv_today_finished;
      TextView tvTodayFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayFinished == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemReadingUserDataBinding((ConstraintLayout) rootView, bgView, divider,
          tvAccumulateData, tvCheckinBtn, tvCheckinDays, tvCheckinDaysInfo, tvTodayFinished);
    }
    // getResourceName gives the package:type/entry form of the id for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
