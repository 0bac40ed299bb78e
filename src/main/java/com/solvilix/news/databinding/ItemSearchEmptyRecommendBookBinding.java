/*
 * Wraps the item_search_empty_recommend_book layout, a ConstraintLayout root with a cover image
 * and four text views. inflate creates the view tree and passes it to bind, which resolves the
 * five children by id, one after another, before constructing the binding. The first absent child
 * stops the sequence and turns into a NullPointerException naming its resource id, so callers
 * never receive an instance with a missing field.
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

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Binds the five views of item_search_empty_recommend_book. ImageView is
 * com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView.
 */
public final class ItemSearchEmptyRecommendBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvJoinDesk;

  private ItemSearchEmptyRecommendBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull TextView tvBookAuthor, @NonNull TextView tvBookDesc,
      @NonNull TextView tvBookName, @NonNull TextView tvJoinDesk) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvJoinDesk = tvJoinDesk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEmptyRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmptyRecommendBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params;
    // whether it is then added depends only on attachToParent.
    View root = inflater.inflate(R.layout.item_search_empty_recommend_book, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEmptyRecommendBookBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters; the first one that returns
      // null decides which id is reported.
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a ConstraintLayout
      // for the cast to succeed.
      return new ItemSearchEmptyRecommendBookBinding((ConstraintLayout) rootView, ivBookCover,
          tvBookAuthor, tvBookDesc, tvBookName, tvJoinDesk);
    }
    // Turns the int id of the failed lookup into its resource name, for example a missing
    // tv_book_desc reports an entry ending in id/tv_book_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
