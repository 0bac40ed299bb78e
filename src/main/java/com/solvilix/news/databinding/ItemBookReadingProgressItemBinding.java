/*
 * Binds the item_book_reading_progress_item layout: a ConstraintLayout root with a
 * HorizontalProgressView, a ShapeableImageView, two ImageViews and three TextViews. A caller uses
 * inflate to create the view tree from the resource, or bind when it already has one; both end in
 * the private constructor with every view resolved. bind looks up the seven children one after
 * another and, on the first null, throws a NullPointerException carrying that id's resource name,
 * so a partly bound instance cannot exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;

public final class ItemBookReadingProgressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as HorizontalProgressView; the generic lookup in bind throws ClassCastException if the
   * view with hp_book_reading_progress is of some other class.
   */
  @NonNull
  public final HorizontalProgressView hpBookReadingProgress;

  @NonNull
  public final ShapeableImageView ivBookReadingProgressAvatar;

  @NonNull
  public final ImageView ivBookReadingProgressCrown;

  @NonNull
  public final ImageView ivBookReadingProgressTick;

  @NonNull
  public final TextView tvBookReadingProgressCheckinDays;

  @NonNull
  public final TextView tvBookReadingProgressNickname;

  @NonNull
  public final TextView tvBookReadingProgressValue;

  /**
   * Arguments arrive in the same order that bind checks them, each already known to be non-null.
   */
  private ItemBookReadingProgressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView hpBookReadingProgress,
      @NonNull ShapeableImageView ivBookReadingProgressAvatar,
      @NonNull ImageView ivBookReadingProgressCrown, @NonNull ImageView ivBookReadingProgressTick,
      @NonNull TextView tvBookReadingProgressCheckinDays,
      @NonNull TextView tvBookReadingProgressNickname,
      @NonNull TextView tvBookReadingProgressValue) {
    this.rootView = rootView;
    this.hpBookReadingProgress = hpBookReadingProgress;
    this.ivBookReadingProgressAvatar = ivBookReadingProgressAvatar;
    this.ivBookReadingProgressCrown = ivBookReadingProgressCrown;
    this.ivBookReadingProgressTick = ivBookReadingProgressTick;
    this.tvBookReadingProgressCheckinDays = tvBookReadingProgressCheckinDays;
    this.tvBookReadingProgressNickname = tvBookReadingProgressNickname;
    this.tvBookReadingProgressValue = tvBookReadingProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookReadingProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view gets no parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReadingProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself: the parent only shapes layout params, and the
    // explicit addView afterwards lets this method return the item root rather than the parent.
    // attachToParent true with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_book_reading_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookReadingProgressItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the order the fields are declared, so the error names the earliest missing
    // child; if both the crown and nickname views are absent, the message reports
    // iv_book_reading_progress_crown.
    missingId: {
      id = R.id.hp_book_reading_progress;
      HorizontalProgressView hpBookReadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (hpBookReadingProgress == null) {
        break missingId;
      }

      id = R.id.iv_book_reading_progress_avatar;
      ShapeableImageView ivBookReadingProgressAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBookReadingProgressAvatar == null) {
        break missingId;
      }

      id = R.id.iv_book_reading_progress_crown;
      ImageView ivBookReadingProgressCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivBookReadingProgressCrown == null) {
        break missingId;
      }

      id = R.id.iv_book_reading_progress_tick;
      ImageView ivBookReadingProgressTick = ViewBindings.findChildViewById(rootView, id);
      if (ivBookReadingProgressTick == null) {
        break missingId;
      }

      id = R.id.tv_book_reading_progress_checkin_days;
      TextView tvBookReadingProgressCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingProgressCheckinDays == null) {
        break missingId;
      }

      id = R.id.tv_book_reading_progress_nickname;
      TextView tvBookReadingProgressNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingProgressNickname == null) {
        break missingId;
      }

      id = R.id.tv_book_reading_progress_value;
      TextView tvBookReadingProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingProgressValue == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups broke out; the cast needs a ConstraintLayout
      // root.
      return new ItemBookReadingProgressItemBinding((ConstraintLayout) rootView,
          hpBookReadingProgress, ivBookReadingProgressAvatar, ivBookReadingProgressCrown,
          ivBookReadingProgressTick, tvBookReadingProgressCheckinDays,
          tvBookReadingProgressNickname, tvBookReadingProgressValue);
    }
    // getResourceName yields the full package:type/entry name of the failed id, which the message
    // appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
