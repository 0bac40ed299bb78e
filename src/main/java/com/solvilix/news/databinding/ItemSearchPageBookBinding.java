/*
 * Binds the item_search_page_book layout, a ConstraintLayout root holding two ShapeableImageViews,
 * a FrameLayout container and six text views. Creation always runs through bind, whether from
 * inflate or from a caller holding an inflated view. bind fetches the nine children by id in order
 * and returns a binding only when every one is found. Otherwise it throws with the name of the
 * first id that was not found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemSearchPageBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  /**
   * The join_desk container is a FrameLayout, separate from the tvJoinDesk text view; both are
   * required, and each is resolved by its own id.
   */
  @NonNull
  public final FrameLayout joinDesk;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookInfo;

  /**
   * The name is held in two views, tv_book_name_cn and tv_book_name_en, and bind requires both to
   * be present.
   */
  @NonNull
  public final TextView tvBookNameCn;

  @NonNull
  public final TextView tvBookNameEn;

  @NonNull
  public final TextView tvJoinDesk;

  @NonNull
  public final TextView tvReadAmount;

  private ItemSearchPageBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBookCover, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull FrameLayout joinDesk, @NonNull TextView tvBookAuthor, @NonNull TextView tvBookInfo,
      @NonNull TextView tvBookNameCn, @NonNull TextView tvBookNameEn, @NonNull TextView tvJoinDesk,
      @NonNull TextView tvReadAmount) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.joinDesk = joinDesk;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookNameCn = tvBookNameCn;
    this.tvBookNameEn = tvBookNameEn;
    this.tvJoinDesk = tvJoinDesk;
    this.tvReadAmount = tvReadAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPageBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPageBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and adding the view manually keeps the attach decision
    // in this method.
    View root = inflater.inflate(R.layout.item_search_page_book, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPageBookBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment to id happens before its lookup so that a break leaves id pointing at the
      // view that was absent.
      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.join_desk;
      FrameLayout joinDesk = ViewBindings.findChildViewById(rootView, id);
      if (joinDesk == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      TextView tvBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_name_cn;
      TextView tvBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_book_name_en;
      TextView tvBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      id = R.id.tv_read_amount;
      TextView tvReadAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAmount == null) {
        break missingId;
      }

      // Nine successful lookups lead here; a root that is not a ConstraintLayout makes the cast
      // throw ClassCastException.
      return new ItemSearchPageBookBinding((ConstraintLayout) rootView, ivBookCover,
          ivBookLanguageLabel, joinDesk, tvBookAuthor, tvBookInfo, tvBookNameCn, tvBookNameEn,
          tvJoinDesk, tvReadAmount);
    }
    // The message carries the full resource name, for example a missing tv_read_amount reports
    // package:id/tv_read_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
