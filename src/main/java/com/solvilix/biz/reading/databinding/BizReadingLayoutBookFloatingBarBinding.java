/*
 * Binds the floating bar layout to two image views, a label, a halo view and the bilingual
 * container, which is the root ConstraintLayout itself. Both inflate methods inflate the layout
 * and pass it to bind. bind looks up four children by id and takes the container from the root by
 * cast. It throws with the name of the first missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingLayoutBookFloatingBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBilingual;

  @NonNull
  public final ImageView ivFloatingEntry;

  /**
   * Refers to the same object as rootView; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutBilingual;

  @NonNull
  public final TextView tvBilingualLabel;

  /**
   * Declared as a plain View, so bind only null-checks it and applies no cast.
   */
  @NonNull
  public final View vFloatingEntryHalo;

  private BizReadingLayoutBookFloatingBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBilingual, @NonNull ImageView ivFloatingEntry,
      @NonNull ConstraintLayout layoutBilingual, @NonNull TextView tvBilingualLabel,
      @NonNull View vFloatingEntryHalo) {
    this.rootView = rootView;
    this.ivBilingual = ivBilingual;
    this.ivFloatingEntry = ivFloatingEntry;
    this.layoutBilingual = layoutBilingual;
    this.tvBilingualLabel = tvBilingualLabel;
    this.vFloatingEntryHalo = vFloatingEntryHalo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutBookFloatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutBookFloatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below, and only if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_book_floating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutBookFloatingBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view so it can be reported.
    int id;
    // Four lookups can fail here; the bilingual container step cannot, because it involves no
    // lookup.
    missingId: {
      id = ViewIds.iv_bilingual;
      ImageView ivBilingual = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBilingual == null) {
        break missingId;
      }

      id = ViewIds.iv_floating_entry;
      ImageView ivFloatingEntry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingEntry == null) {
        break missingId;
      }

      // The container is the root, so it is taken by cast instead of being searched for among the
      // root's children. No lookup happens here, so id still holds iv_floating_entry and is left
      // unchanged.
      ConstraintLayout layoutBilingual = (ConstraintLayout) rootView;

      id = ViewIds.tv_bilingual_label;
      TextView tvBilingualLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBilingualLabel == null) {
        break missingId;
      }

      id = ViewIds.v_floating_entry_halo;
      // No cast is needed because the field type is View; only a missing view stops the binding.
      View vFloatingEntryHalo = ViewBindings.findChildViewById(rootView, id);
      if (vFloatingEntryHalo == null) {
        break missingId;
      }

      // rootView and layoutBilingual both receive the same root view.
      return new BizReadingLayoutBookFloatingBarBinding((ConstraintLayout) rootView, ivBilingual,
          ivFloatingEntry, layoutBilingual, tvBilingualLabel, vFloatingEntryHalo);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
