/*
 * Binds the item_topic_detail_topic_book layout: a RelativeLayout root holding a cover, two price
 * containers and seven text views, exposed as final fields. Both inflate overloads end in bind.
 * bind looks up every child by id and only then builds the object, so a binding either has all ten
 * views or is never created.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTopicDetailTopicBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BookCoverView ivCover;

  @NonNull
  public final FrameLayout lyDiscountPriceInfo;

  @NonNull
  public final FrameLayout lyPriceInfo;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookNameCn;

  @NonNull
  public final TextView tvBookNameEn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  private ItemTopicDetailTopicBookBinding(@NonNull RelativeLayout rootView,
      @NonNull BookCoverView ivCover, @NonNull FrameLayout lyDiscountPriceInfo,
      @NonNull FrameLayout lyPriceInfo, @NonNull TextView tvAuthor, @NonNull TextView tvBookNameCn,
      @NonNull TextView tvBookNameEn, @NonNull TextView tvDesc, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPrice2) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.lyDiscountPriceInfo = lyDiscountPriceInfo;
    this.lyPriceInfo = lyPriceInfo;
    this.tvAuthor = tvAuthor;
    this.tvBookNameCn = tvBookNameCn;
    this.tvBookNameEn = tvBookNameEn;
    this.tvDesc = tvDesc;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailTopicBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailTopicBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent is still passed so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.item_topic_detail_topic_book, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailTopicBookBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was missing.
    // Lookups run in field order, and the first absent one is reported.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The generic result is inferred as BookCoverView, so a view of another class under this id
      // throws ClassCastException at this assignment.
      BookCoverView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ly_discount_price_info;
      FrameLayout lyDiscountPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyDiscountPriceInfo == null) {
        break missingId;
      }

      id = R.id.ly_price_info;
      FrameLayout lyPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      // The cast of rootView runs only after every child was found, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-id error.
      return new ItemTopicDetailTopicBookBinding((RelativeLayout) rootView, ivCover,
          lyDiscountPriceInfo, lyPriceInfo, tvAuthor, tvBookNameCn, tvBookNameEn, tvDesc,
          tvOriginalPrice, tvPrice, tvPrice2);
    }
    // Example: if iv_cover is found but ly_discount_price_info is not, id equals
    // R.id.ly_discount_price_info. getResourceName turns it into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
