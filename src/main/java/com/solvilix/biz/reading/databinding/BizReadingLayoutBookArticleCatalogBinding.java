/*
 * Binds a layout with a ConstraintLayout root to typed references for nine child views: a header
 * background, an arrow, a cover image, a catalog RecyclerView and five text views. Both inflate
 * methods inflate the layout and hand the result to bind. A caller can also pass an already
 * inflated view straight to bind. bind looks up each child by id in a fixed order and returns a
 * binding only when all nine are found. Otherwise it throws with the resource name of the first id
 * that was not found.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;
import app.reading.res.ViewIds;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an instance exists.
 */
public final class BizReadingLayoutBookArticleCatalogBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgArticleCatalogHeader;

  @NonNull
  public final ImageView ivArticleCatalogArrow;

  @NonNull
  public final ShapeableImageView ivArticleCatalogBookCover;

  @NonNull
  public final RecyclerView rvArticleCatalogCatalog;

  @NonNull
  public final TextView tvArticleCatalogAmount;

  @NonNull
  public final TextView tvArticleCatalogAuthor;

  @NonNull
  public final TextView tvArticleCatalogBookNameCn;

  @NonNull
  public final TextView tvArticleCatalogBookNameEn;

  @NonNull
  public final TextView tvArticleCatalogLabel;

  /**
   * Stores the references without checking them; bind has already rejected any null before calling
   * this.
   */
  private BizReadingLayoutBookArticleCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgArticleCatalogHeader, @NonNull ImageView ivArticleCatalogArrow,
      @NonNull ShapeableImageView ivArticleCatalogBookCover,
      @NonNull RecyclerView rvArticleCatalogCatalog, @NonNull TextView tvArticleCatalogAmount,
      @NonNull TextView tvArticleCatalogAuthor, @NonNull TextView tvArticleCatalogBookNameCn,
      @NonNull TextView tvArticleCatalogBookNameEn, @NonNull TextView tvArticleCatalogLabel) {
    this.rootView = rootView;
    this.bgArticleCatalogHeader = bgArticleCatalogHeader;
    this.ivArticleCatalogArrow = ivArticleCatalogArrow;
    this.ivArticleCatalogBookCover = ivArticleCatalogBookCover;
    this.rvArticleCatalogCatalog = rvArticleCatalogCatalog;
    this.tvArticleCatalogAmount = tvArticleCatalogAmount;
    this.tvArticleCatalogAuthor = tvArticleCatalogAuthor;
    this.tvArticleCatalogBookNameCn = tvArticleCatalogBookNameCn;
    this.tvArticleCatalogBookNameEn = tvArticleCatalogBookNameEn;
    this.tvArticleCatalogLabel = tvArticleCatalogLabel;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutBookArticleCatalogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutBookArticleCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the parent still
    // supplies layout params but the inflater returns the layout's root rather than the parent.
    // When attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_book_article_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutBookArticleCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view so it can be reported.
    int id;
    // Lookup order only decides which id gets reported when several are missing. For example, if
    // both the arrow and the label are absent, the arrow's id is reported because it is checked
    // second.
    missingId: {
      id = ViewIds.bg_article_catalog_header;
      View bgArticleCatalogHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgArticleCatalogHeader == null) {
        break missingId;
      }

      id = ViewIds.iv_article_catalog_arrow;
      // A view found under this id but of another type throws ClassCastException here; only a null
      // result takes the missing-id path.
      ImageView ivArticleCatalogArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArticleCatalogArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_article_catalog_book_cover;
      ShapeableImageView ivArticleCatalogBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArticleCatalogBookCover == null) {
        break missingId;
      }

      id = ViewIds.rv_article_catalog_catalog;
      RecyclerView rvArticleCatalogCatalog = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvArticleCatalogCatalog == null) {
        break missingId;
      }

      id = ViewIds.tv_article_catalog_amount;
      TextView tvArticleCatalogAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCatalogAmount == null) {
        break missingId;
      }

      id = ViewIds.tv_article_catalog_author;
      TextView tvArticleCatalogAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCatalogAuthor == null) {
        break missingId;
      }

      id = ViewIds.tv_article_catalog_book_name_cn;
      TextView tvArticleCatalogBookNameCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCatalogBookNameCn == null) {
        break missingId;
      }

      id = ViewIds.tv_article_catalog_book_name_en;
      TextView tvArticleCatalogBookNameEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCatalogBookNameEn == null) {
        break missingId;
      }

      id = ViewIds.tv_article_catalog_label;
      TextView tvArticleCatalogLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCatalogLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, even when every
      // child was found.
      return new BizReadingLayoutBookArticleCatalogBinding((ConstraintLayout) rootView,
          bgArticleCatalogHeader, ivArticleCatalogArrow, ivArticleCatalogBookCover,
          rvArticleCatalogCatalog, tvArticleCatalogAmount, tvArticleCatalogAuthor,
          tvArticleCatalogBookNameCn, tvArticleCatalogBookNameEn, tvArticleCatalogLabel);
    }
    // Converts the numeric id held in id into its full resource name, so the message names the
    // view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
