/*
 * Binds item_news_underlines_stats. inflate builds the ConstraintLayout tree, and bind finds the
 * required children ivCover, ivFinished, tvCount, tvTitleCn and tvTitleEn beneath the root,
 * storing each in a final field. The lookup ends at the first id that is not found and reports it
 * in a NullPointerException, so a binding with some fields unset is never built.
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
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsUnderlinesStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field uses the imported custom ImageView. ivFinished below uses the platform class,
   * written fully qualified because the short name is already taken.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivFinished;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  private ItemNewsUnderlinesStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull android.widget.ImageView ivFinished,
      @NonNull TextView tvCount, @NonNull TextView tvTitleCn, @NonNull TextView tvTitleEn) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivFinished = ivFinished;
    this.tvCount = tvCount;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleEn = tvTitleEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so parent only supplies layout params. With attachToParent true,
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_news_underlines_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsUnderlinesStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      android.widget.ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title_cn;
      TextView tvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_title_en;
      TextView tvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      // Runs only after all five children are found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemNewsUnderlinesStatsBinding((ConstraintLayout) rootView, ivCover, ivFinished,
          tvCount, tvTitleCn, tvTitleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
