/*
 * Binds the item_topic_list_page layout. It has a FrameLayout root with three book-cover images of
 * the com.solvilix.ui.cview.iv type, a platform topic cover, a RelativeLayout container and four
 * text views. Inflation paths end in bind, which resolves every child by id in a fixed order and
 * throws on the first absent one. Otherwise bind passes all nine views to the private constructor
 * in one step.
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
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTopicListPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This ImageView is the imported com.solvilix.ui.cview.iv class, not the platform one.
   */
  @NonNull
  public final ImageView ivBookCoverFirst;

  /**
   * Same imported ImageView type as ivBookCoverFirst; the three cover fields differ only by id.
   */
  @NonNull
  public final ImageView ivBookCoverSecond;

  @NonNull
  public final ImageView ivBookCoverThird;

  /**
   * Fully qualified because the ImageView import refers to the com.solvilix.ui.cview.iv class, and
   * this field is the platform type.
   */
  @NonNull
  public final android.widget.ImageView ivTopicCover;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvTopicBookNum;

  @NonNull
  public final TextView tvTopicName;

  private ItemTopicListPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBookCoverFirst, @NonNull ImageView ivBookCoverSecond,
      @NonNull ImageView ivBookCoverThird, @NonNull android.widget.ImageView ivTopicCover,
      @NonNull RelativeLayout layoutContainer, @NonNull TextView tvDesc, @NonNull TextView tvPromo,
      @NonNull TextView tvTopicBookNum, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivBookCoverFirst = ivBookCoverFirst;
    this.ivBookCoverSecond = ivBookCoverSecond;
    this.ivBookCoverThird = ivBookCoverThird;
    this.ivTopicCover = ivTopicCover;
    this.layoutContainer = layoutContainer;
    this.tvDesc = tvDesc;
    this.tvPromo = tvPromo;
    this.tvTopicBookNum = tvTopicBookNum;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the FrameLayout root; parent, if given, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_topic_list_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicListPageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup returns null the block is left with id
    // unchanged, so the error below names exactly that view.
    int id;
    missingId: {
      id = R.id.iv_book_cover_first;
      ImageView ivBookCoverFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverFirst == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_second;
      ImageView ivBookCoverSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverSecond == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_third;
      ImageView ivBookCoverThird = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverThird == null) {
        break missingId;
      }

      id = R.id.iv_topic_cover;
      // The local type must match the class declared in the layout. Because of the import, the
      // platform class needs its full name here, and a mismatch throws ClassCastException at this
      // assignment.
      android.widget.ImageView ivTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCover == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // R.id.tv_desc is one app-wide constant, also used by ItemTopicDetailTopicBookBinding. The
      // search is scoped to rootView, so only this layout's view is found.
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_promo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tv_topic_book_num;
      TextView tvTopicBookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicBookNum == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all children resolve; a different root class
      // throws ClassCastException here.
      return new ItemTopicListPageBinding((FrameLayout) rootView, ivBookCoverFirst,
          ivBookCoverSecond, ivBookCoverThird, ivTopicCover, layoutContainer, tvDesc, tvPromo,
          tvTopicBookNum, tvTopicName);
    }
    // getResourceName converts the int id into its full resource name. For example, it names
    // tv_promo if tv_desc was found but tv_promo was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
