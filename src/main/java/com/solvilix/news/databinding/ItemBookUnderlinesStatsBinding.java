/*
 * Gives typed access to the item_book_underlines_stats layout: its ConstraintLayout root, a cover
 * image, a second image and three text views. inflate builds the view and passes it to bind. bind
 * checks each id in declared order and returns a filled binding or throws on the first id it
 * cannot find. The cover field uses a different ImageView class from the other image field, so the
 * two must not be treated as the same type.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookUnderlinesStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivCover;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  private ItemBookUnderlinesStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivCover, @NonNull ImageView ivFinished,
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
    // Returns the root stored by bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemBookUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.item_book_underlines_stats, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookUnderlinesStatsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // If the view with id iv_cover is not this custom class, the generic lookup throws
      // ClassCastException here.
      com.solvilix.ui.cview.iv.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all five
      // lookups succeed.
      return new ItemBookUnderlinesStatsBinding((ConstraintLayout) rootView, ivCover, ivFinished,
          tvCount, tvTitleCn, tvTitleEn);
    }
    // Only a break reaches here, leaving id on the first lookup that returned null; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
