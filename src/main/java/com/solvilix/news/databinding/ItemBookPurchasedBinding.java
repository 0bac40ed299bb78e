/*
 * Binds the item_book_purchased layout, a ConstraintLayout root that holds a BookCoverView and
 * four TextViews. inflate turns the layout resource into views and delegates to bind. bind finds
 * each child by id and either returns a binding with all five fields set or throws a
 * NullPointerException naming the first absent id. Fields are final and are set once, in the
 * private constructor.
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
import com.solvilix.news.misc.cview.BookCoverView;

public final class ItemBookPurchasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The generic lookup in bind assigns into this type, so the assignment fails with
   * ClassCastException if the view under id_iv_cover is of another class.
   */
  @NonNull
  public final BookCoverView idIvCover;

  @NonNull
  public final TextView idTvAuthor;

  @NonNull
  public final TextView idTvBookNameCn;

  @NonNull
  public final TextView idTvBookNameEn;

  @NonNull
  public final TextView idTvDesk;

  private ItemBookPurchasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookCoverView idIvCover, @NonNull TextView idTvAuthor,
      @NonNull TextView idTvBookNameCn, @NonNull TextView idTvBookNameEn,
      @NonNull TextView idTvDesk) {
    this.rootView = rootView;
    this.idIvCover = idIvCover;
    this.idTvAuthor = idTvAuthor;
    this.idTvBookNameCn = idTvBookNameCn;
    this.idTvBookNameEn = idTvBookNameEn;
    this.idTvDesk = idTvDesk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; attaching is a separate step, so
    // the returned view is the item root.
    View root = inflater.inflate(R.layout.item_book_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookPurchasedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: if idTvAuthor and idTvDesk are both
    // missing, the message names id_tv_author.
    missingId: {
      id = R.id.id_iv_cover;
      BookCoverView idIvCover = ViewBindings.findChildViewById(rootView, id);
      if (idIvCover == null) {
        break missingId;
      }

      id = R.id.id_tv_author;
      TextView idTvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (idTvAuthor == null) {
        break missingId;
      }

      id = R.id.id_tv_book_name_cn;
      TextView idTvBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (idTvBookNameCn == null) {
        break missingId;
      }

      id = R.id.id_tv_book_name_en;
      TextView idTvBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (idTvBookNameEn == null) {
        break missingId;
      }

      id = R.id.id_tv_desk;
      TextView idTvDesk = ViewBindings.findChildViewById(rootView, id);
      if (idTvDesk == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemBookPurchasedBinding((ConstraintLayout) rootView, idIvCover, idTvAuthor,
          idTvBookNameCn, idTvBookNameEn, idTvDesk);
    }
    // Reached only through a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
