/*
 * Gives typed access to the eight child views of a desk book row from
 * R.layout.item_desk_book_item, including a BookCoverView, a NumberProgressBar and a CardView.
 * inflate builds the tree and passes its LinearLayout root to bind. bind finds each child by id in
 * field order and constructs the binding only when every lookup returns a view. findChildViewById
 * is generic, so the declared type at each assignment decides the cast. A view with a matching id
 * but a different class fails with a ClassCastException rather than the missing-id error.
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
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.cview.NumberProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeskBookItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BookCoverView ivBookCover;

  @NonNull
  public final ImageView ivBookFinished;

  @NonNull
  public final ImageView ivCheckSelect;

  @NonNull
  public final ImageView ivTrialLabel;

  @NonNull
  public final CardView llCover;

  @NonNull
  public final NumberProgressBar pvProgress;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvTargetSetting;

  /**
   * Private; bind is the only caller and passes the views in the same order as the fields.
   */
  private ItemDeskBookItemBinding(@NonNull LinearLayout rootView,
      @NonNull BookCoverView ivBookCover, @NonNull ImageView ivBookFinished,
      @NonNull ImageView ivCheckSelect, @NonNull ImageView ivTrialLabel, @NonNull CardView llCover,
      @NonNull NumberProgressBar pvProgress, @NonNull TextView tvBookName,
      @NonNull TextView tvTargetSetting) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookFinished = ivBookFinished;
    this.ivCheckSelect = ivCheckSelect;
    this.ivTrialLabel = ivTrialLabel;
    this.llCover = llCover;
    this.pvProgress = pvProgress;
    this.tvBookName = tvBookName;
    this.tvTargetSetting = tvTargetSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the row root rather than the parent. The
    // parent, if present, is then joined by addView, and a true attachToParent with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_desk_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskBookItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing; id then names it.
    int id;
    // Checks follow field order, from iv_book_cover through tv_target_setting. For example, if
    // only pv_progress is absent, the first five lookups succeed, the block exits at pv_progress,
    // and the last two views are never searched for.
    missingId: {
      id = R.id.iv_book_cover;
      BookCoverView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_finished;
      ImageView ivBookFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFinished == null) {
        break missingId;
      }

      id = R.id.iv_check_select;
      ImageView ivCheckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSelect == null) {
        break missingId;
      }

      id = R.id.iv_trial_label;
      ImageView ivTrialLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrialLabel == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      CardView llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.pv_progress;
      // NumberProgressBar is resolved like the stock widgets; only the type of the local variable
      // differs.
      NumberProgressBar pvProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvProgress == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_target_setting;
      TextView tvTargetSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetSetting == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so none of the public fields is null.
      return new ItemDeskBookItemBinding((LinearLayout) rootView, ivBookCover, ivBookFinished,
          ivCheckSelect, ivTrialLabel, llCover, pvProgress, tvBookName, tvTargetSetting);
    }
    // The message names only the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
