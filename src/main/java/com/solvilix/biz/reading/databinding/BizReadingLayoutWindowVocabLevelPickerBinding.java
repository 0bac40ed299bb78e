/*
 * Binds three views of a layout with a LinearLayout root: a subtitle container, a
 * RecyclerPickerView and a confirm TextView. inflate builds the tree and then calls bind, while
 * bind can also be given an existing root. It looks up the views in order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.cview.picker.RecyclerPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWindowVocabLevelPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLevelPickerSubtitle;

  @NonNull
  public final RecyclerPickerView rvLevelPicker;

  @NonNull
  public final TextView tvLevelPickerConfirm;

  private BizReadingLayoutWindowVocabLevelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLevelPickerSubtitle, @NonNull RecyclerPickerView rvLevelPicker,
      @NonNull TextView tvLevelPickerConfirm) {
    this.rootView = rootView;
    this.llLevelPickerSubtitle = llLevelPickerSubtitle;
    this.rvLevelPicker = rvLevelPicker;
    this.tvLevelPickerConfirm = tvLevelPickerConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWindowVocabLevelPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWindowVocabLevelPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment, if asked for, happens in
    // the next step.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_window_vocab_level_picker, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout; otherwise the cast at the end throws
   * ClassCastException after the lookups.
   */
  @NonNull
  public static BizReadingLayoutWindowVocabLevelPickerBinding bind(@NonNull View rootView) {
    int id;
    // The last ID assigned before a break is the one reported as missing.
    missingId: {
      id = ViewIds.ll_level_picker_subtitle;
      LinearLayout llLevelPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llLevelPickerSubtitle == null) {
        break missingId;
      }

      id = ViewIds.rv_level_picker;
      // The assignment casts the found view to RecyclerPickerView, so a view of another class with
      // this ID throws ClassCastException.
      RecyclerPickerView rvLevelPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvLevelPicker == null) {
        break missingId;
      }

      id = ViewIds.tv_level_picker_confirm;
      TextView tvLevelPickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelPickerConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new BizReadingLayoutWindowVocabLevelPickerBinding((LinearLayout) rootView,
          llLevelPickerSubtitle, rvLevelPicker, tvLevelPickerConfirm);
    }
    // For example, a missing rv_level_picker stops the search at the second lookup, and the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
