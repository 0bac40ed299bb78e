/*
 * Binds the six views of the item_cn_book_marked_book_info layout under a ConstraintLayout root: a
 * plain header View, a BookCoverView and four TextViews. inflate builds the tree and always passes
 * its root to bind. bind resolves the ids one by one and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name. A returned binding therefore holds every
 * view.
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
import com.solvilix.news.misc.cview.BookCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCnBookMarkedBookInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View because bind does not cast it, so any view class under
   * bg_cn_book_marked_header is accepted.
   */
  @NonNull
  public final View bgCnBookMarkedHeader;

  /**
   * Typed as the project's BookCoverView, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final BookCoverView ivCnBookMarkedBookCover;

  @NonNull
  public final TextView tvCnBookMarkedAmount;

  @NonNull
  public final TextView tvCnBookMarkedAuthor;

  @NonNull
  public final TextView tvCnBookMarkedBookNameCn;

  @NonNull
  public final TextView tvCnBookMarkedTitle;

  private ItemCnBookMarkedBookInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgCnBookMarkedHeader, @NonNull BookCoverView ivCnBookMarkedBookCover,
      @NonNull TextView tvCnBookMarkedAmount, @NonNull TextView tvCnBookMarkedAuthor,
      @NonNull TextView tvCnBookMarkedBookNameCn, @NonNull TextView tvCnBookMarkedTitle) {
    this.rootView = rootView;
    this.bgCnBookMarkedHeader = bgCnBookMarkedHeader;
    this.ivCnBookMarkedBookCover = ivCnBookMarkedBookCover;
    this.tvCnBookMarkedAmount = tvCnBookMarkedAmount;
    this.tvCnBookMarkedAuthor = tvCnBookMarkedAuthor;
    this.tvCnBookMarkedBookNameCn = tvCnBookMarkedBookNameCn;
    this.tvCnBookMarkedTitle = tvCnBookMarkedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCnBookMarkedBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCnBookMarkedBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the inflated root rather than parent. When
    // attachToParent is true, addView then adds it to parent, which must therefore not be null.
    View root = inflater.inflate(R.layout.item_cn_book_marked_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCnBookMarkedBookInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_cn_book_marked_header;
      // This lookup has no cast, unlike the others, because the field is typed View.
      View bgCnBookMarkedHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgCnBookMarkedHeader == null) {
        break missingId;
      }

      id = R.id.iv_cn_book_marked_book_cover;
      // A view of another class under this id throws ClassCastException here instead of taking the
      // missing-id path.
      BookCoverView ivCnBookMarkedBookCover = (BookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ivCnBookMarkedBookCover == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_amount;
      TextView tvCnBookMarkedAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedAmount == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_author;
      TextView tvCnBookMarkedAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedAuthor == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_book_name_cn;
      TextView tvCnBookMarkedBookNameCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_title;
      TextView tvCnBookMarkedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the return type of
      // getRoot.
      return new ItemCnBookMarkedBookInfoBinding((ConstraintLayout) rootView,
          bgCnBookMarkedHeader, ivCnBookMarkedBookCover, tvCnBookMarkedAmount, tvCnBookMarkedAuthor,
          tvCnBookMarkedBookNameCn, tvCnBookMarkedTitle);
    }
    // For example, if the cover and amount are found but the author view is absent, id is
    // R.id.tv_cn_book_marked_author when the block exits, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
