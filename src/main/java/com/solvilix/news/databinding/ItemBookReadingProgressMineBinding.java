/*
 * Holds typed references to the root and nine child views of the item_book_reading_progress_mine
 * layout, so callers reach them without their own lookups. Both inflate overloads inflate that
 * layout and hand its root to bind. bind looks up each child by id in a fixed order and builds the
 * object only when every one is found. Callers either inflate a fresh view or call bind on a view
 * already inflated from the same layout. After that the fields are final and never change, and a
 * layout lacking any listed id makes bind throw instead of returning a partly filled object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that accepts any binding reach this view tree through
 * getRoot.
 */
public final class ItemBookReadingProgressMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBookReadingProgressCard;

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
  public final TextView tvBookReadingProgressLabel;

  @NonNull
  public final TextView tvBookReadingProgressNickname;

  @NonNull
  public final TextView tvBookReadingProgressValue;

  /**
   * Private, so each instance comes from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemBookReadingProgressMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBookReadingProgressCard, @NonNull HorizontalProgressView hpBookReadingProgress,
      @NonNull ShapeableImageView ivBookReadingProgressAvatar,
      @NonNull ImageView ivBookReadingProgressCrown, @NonNull ImageView ivBookReadingProgressTick,
      @NonNull TextView tvBookReadingProgressCheckinDays,
      @NonNull TextView tvBookReadingProgressLabel,
      @NonNull TextView tvBookReadingProgressNickname,
      @NonNull TextView tvBookReadingProgressValue) {
    this.rootView = rootView;
    this.bgBookReadingProgressCard = bgBookReadingProgressCard;
    this.hpBookReadingProgress = hpBookReadingProgress;
    this.ivBookReadingProgressAvatar = ivBookReadingProgressAvatar;
    this.ivBookReadingProgressCrown = ivBookReadingProgressCrown;
    this.ivBookReadingProgressTick = ivBookReadingProgressTick;
    this.tvBookReadingProgressCheckinDays = tvBookReadingProgressCheckinDays;
    this.tvBookReadingProgressLabel = tvBookReadingProgressLabel;
    this.tvBookReadingProgressNickname = tvBookReadingProgressNickname;
    this.tvBookReadingProgressValue = tvBookReadingProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that bind received, so changes made through the root show up in the
    // views held by the other fields.
    return rootView;
  }

  @NonNull
  public static ItemBookReadingProgressMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater builds no LayoutParams for the root, so its layout_
    // attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReadingProgressMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and inflate returns
    // the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_book_reading_progress_mine, parent, false);
    if (attachToParent) {
      // attachToParent may only be true with a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemBookReadingProgressMineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Ids are checked in field order, so when several are missing, only the first one in this
      // order is reported; for example, with the avatar and tick both absent, the avatar's id is
      // named.
      id = R.id.bg_book_reading_progress_card;
      View bgBookReadingProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (bgBookReadingProgressCard == null) {
        break missingId;
      }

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

      id = R.id.tv_book_reading_progress_label;
      TextView tvBookReadingProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadingProgressLabel == null) {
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // id was found.
      return new ItemBookReadingProgressMineBinding((ConstraintLayout) rootView,
          bgBookReadingProgressCard, hpBookReadingProgress, ivBookReadingProgressAvatar,
          ivBookReadingProgressCrown, ivBookReadingProgressTick, tvBookReadingProgressCheckinDays,
          tvBookReadingProgressLabel, tvBookReadingProgressNickname, tvBookReadingProgressValue);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller must catch that type to recover from a
    // mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
