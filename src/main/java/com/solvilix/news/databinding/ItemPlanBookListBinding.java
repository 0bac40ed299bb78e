/*
 * Wraps the item_plan_book_list layout so callers reach its six child views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. Bind looks up each child by id in a fixed order and either returns a fully populated
 * binding or throws, naming the first id it could not find. Fields are final and set once in the
 * private constructor, so a returned binding never holds a null view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemPlanBookListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the layout root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalProgressView hpBookProgress;

  /**
   * This is the project's own ImageView from com.solvilix.ui.cview.iv. The plain Android ImageView
   * below is therefore written with its full package name to avoid a clash.
   */
  @NonNull
  public final ImageView ivBookCover;

  /**
   * Fully qualified to keep it apart from the project ImageView type used by ivBookCover.
   */
  @NonNull
  public final android.widget.ImageView ivBookFinished;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvLabel;

  private ItemPlanBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView hpBookProgress, @NonNull ImageView ivBookCover,
      @NonNull android.widget.ImageView ivBookFinished, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull TextView tvBookName, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.hpBookProgress = hpBookProgress;
    this.ivBookCover = ivBookCover;
    this.ivBookFinished = ivBookFinished;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.tvBookName = tvBookName;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the return value the layout root; with
    // true, LayoutInflater would return the parent instead, and bind would search the wrong view.
    // The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_plan_book_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBookListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    // Each lookup either assigns a local and falls through, or breaks out with id still holding
    // the id that failed; for example, if iv_book_cover is missing, id stays R.id.iv_book_cover
    // and the four later lookups are skipped.
    missingId: {
      id = R.id.hp_book_progress;
      HorizontalProgressView hpBookProgress = ViewBindings.findChildViewById(rootView, id);
      if (hpBookProgress == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_finished;
      android.widget.ImageView ivBookFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFinished == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPlanBookListBinding((ConstraintLayout) rootView, hpBookProgress, ivBookCover,
          ivBookFinished, ivBookLanguageLabel, tvBookName, tvLabel);
    }
    // getResourceName turns the int id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
