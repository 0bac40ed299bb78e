/*
 * Binds the item_view_book layout: a LinearLayout root with a BookCoverView, two platform images,
 * a CardView, a NumberProgressBar and a book-name text. Both inflate overloads end in bind. bind
 * finds each child by id in field order and constructs the binding only when all six are present,
 * otherwise throwing with the first missing id.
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

public final class ItemViewBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BookCoverView ivBookCover;

  @NonNull
  public final ImageView ivBookFinished;

  @NonNull
  public final ImageView ivTrialLabel;

  /**
   * Declared as CardView, so the view with id ll_cover must be a CardView or subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CardView llCover;

  @NonNull
  public final NumberProgressBar pvProgress;

  @NonNull
  public final TextView tvBookName;

  private ItemViewBookBinding(@NonNull LinearLayout rootView, @NonNull BookCoverView ivBookCover,
      @NonNull ImageView ivBookFinished, @NonNull ImageView ivTrialLabel,
      @NonNull CardView llCover, @NonNull NumberProgressBar pvProgress,
      @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookFinished = ivBookFinished;
    this.ivTrialLabel = ivTrialLabel;
    this.llCover = llCover;
    this.pvProgress = pvProgress;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the LinearLayout root, not parent.
    View root = inflater.inflate(R.layout.item_view_book, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBookBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view. For example, if iv_book_cover
    // and iv_book_finished resolve but iv_trial_label does not, id is R.id.iv_trial_label.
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
      NumberProgressBar pvProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvProgress == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all six lookups succeed.
      return new ItemViewBookBinding((LinearLayout) rootView, ivBookCover, ivBookFinished,
          ivTrialLabel, llCover, pvProgress, tvBookName);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
