/*
 * Maps the item_book_reading_progress_other_header layout onto final fields for its
 * ConstraintLayout root and nine children. Its ids and field names match those of
 * ItemBookReadingProgressMineBinding, so code that fills one card can be written the same way for
 * the other, though the two types share no interface beyond ViewBinding. inflate produces a view
 * from the layout and passes it to bind. bind resolves every child once, in declared order, and
 * fails on the first id the layout lacks.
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

public final class ItemBookReadingProgressOtherHeaderBinding implements ViewBinding {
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

  private ItemBookReadingProgressOtherHeaderBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ItemBookReadingProgressOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from the layout file until something adds it
    // with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReadingProgressOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.item_book_reading_progress_other_header, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because parent is used without a
      // check.
      parent.addView(root);
    }
    // Attaching comes first, so if bind throws, parent has already gained the new child.
    return bind(root);
  }

  @NonNull
  public static ItemBookReadingProgressOtherHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The search order fixes which id appears in the error; the card background comes first, so
      // it is named whenever it is missing, whatever else is also absent.
      id = R.id.bg_book_reading_progress_card;
      View bgBookReadingProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (bgBookReadingProgressCard == null) {
        break missingId;
      }

      id = R.id.hp_book_reading_progress;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // HorizontalProgressView throws ClassCastException at this assignment rather than returning
      // null.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all nine
      // lookups have passed.
      return new ItemBookReadingProgressOtherHeaderBinding((ConstraintLayout) rootView,
          bgBookReadingProgressCard, hpBookReadingProgress, ivBookReadingProgressAvatar,
          ivBookReadingProgressCrown, ivBookReadingProgressTick, tvBookReadingProgressCheckinDays,
          tvBookReadingProgressLabel, tvBookReadingProgressNickname, tvBookReadingProgressValue);
    }
    // Only a break gets here, leaving id set to the lookup that returned null; getResourceName
    // throws Resources.NotFoundException if the id has no entry in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
