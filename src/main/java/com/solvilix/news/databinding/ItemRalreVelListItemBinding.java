/*
 * Wraps the layout item_reading_topic_list_item, whose root is a CardView, in a holder with one
 * final field per required child view. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and stops at the first one it cannot find. Only a complete lookup
 * reaches the private constructor, so every field of a returned binding is non-null. Callers fill
 * the views through the public fields and use getRoot to get the card itself.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, since the constructor is private. That keeps the rule that a binding
 * exists only when all its views were found.
 */
public final class ItemRalreVelListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View bgContainer;

  /**
   * This ImageView is the imported com.solvilix.ui.cview.iv type, not the platform widget. The
   * lookup in bind is assigned to this type.
   */
  @NonNull
  public final ImageView ivBookCover;

  /**
   * Written fully qualified because the simple name ImageView already refers to the imported
   * custom class. This field is the platform android.widget.ImageView.
   */
  @NonNull
  public final android.widget.ImageView ivTopicCover;

  /**
   * The views with suffixes 1 to 3 (layoutBook, tvBookName, tvBookReadAmount, tvLabel) form three
   * parallel sets. Each view is still looked up by its own id, with no shared parent assumed.
   */
  @NonNull
  public final LinearLayout layoutBook1;

  @NonNull
  public final LinearLayout layoutBook2;

  @NonNull
  public final LinearLayout layoutBook3;

  @NonNull
  public final TextView tvAllBook;

  @NonNull
  public final TextView tvBookName1;

  @NonNull
  public final TextView tvBookName2;

  @NonNull
  public final TextView tvBookName3;

  @NonNull
  public final TextView tvBookReadAmount1;

  @NonNull
  public final TextView tvBookReadAmount2;

  @NonNull
  public final TextView tvBookReadAmount3;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvTopicDesc;

  @NonNull
  public final TextView tvTopicName;

  private ItemRalreVelListItemBinding(@NonNull CardView rootView, @NonNull View bgContainer,
      @NonNull ImageView ivBookCover, @NonNull android.widget.ImageView ivTopicCover,
      @NonNull LinearLayout layoutBook1, @NonNull LinearLayout layoutBook2,
      @NonNull LinearLayout layoutBook3, @NonNull TextView tvAllBook,
      @NonNull TextView tvBookName1, @NonNull TextView tvBookName2, @NonNull TextView tvBookName3,
      @NonNull TextView tvBookReadAmount1, @NonNull TextView tvBookReadAmount2,
      @NonNull TextView tvBookReadAmount3, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvLabel3, @NonNull TextView tvPromo, @NonNull TextView tvTopicDesc,
      @NonNull TextView tvTopicName) {
    // Stores the references exactly as bind found them. No view is copied, recreated or checked
    // again here.
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.ivBookCover = ivBookCover;
    this.ivTopicCover = ivTopicCover;
    this.layoutBook1 = layoutBook1;
    this.layoutBook2 = layoutBook2;
    this.layoutBook3 = layoutBook3;
    this.tvAllBook = tvAllBook;
    this.tvBookName1 = tvBookName1;
    this.tvBookName2 = tvBookName2;
    this.tvBookName3 = tvBookName3;
    this.tvBookReadAmount1 = tvBookReadAmount1;
    this.tvBookReadAmount2 = tvBookReadAmount2;
    this.tvBookReadAmount3 = tvBookReadAmount3;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvPromo = tvPromo;
    this.tvTopicDesc = tvTopicDesc;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRalreVelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRalreVelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can provide layout params. With attachToParent false the
    // inflater returns the card itself, not the parent, and that is the view bind expects.
    View root = inflater.inflate(R.layout.item_reading_topic_list_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRalreVelListItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block with break skips the return and falls through to the throw below.
    // Finishing every lookup returns from inside the block.
    missingId: {
      // Each step sets id before its lookup. After a break, id therefore names the first missing
      // view. For example, if tv_all_book is absent, the lookups stop there and the views after it
      // are never searched.
      id = R.id.bg_container;
      View bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_topic_cover;
      // Looked up as the platform ImageView, unlike iv_book_cover above, so the layout has to hold
      // that type at this id.
      android.widget.ImageView ivTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCover == null) {
        break missingId;
      }

      id = R.id.layout_book_1;
      LinearLayout layoutBook1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook1 == null) {
        break missingId;
      }

      id = R.id.layout_book_2;
      LinearLayout layoutBook2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook2 == null) {
        break missingId;
      }

      id = R.id.layout_book_3;
      LinearLayout layoutBook3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook3 == null) {
        break missingId;
      }

      id = R.id.tv_all_book;
      TextView tvAllBook = ViewBindings.findChildViewById(rootView, id);
      if (tvAllBook == null) {
        break missingId;
      }

      id = R.id.tv_book_name_1;
      TextView tvBookName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName1 == null) {
        break missingId;
      }

      id = R.id.tv_book_name_2;
      TextView tvBookName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName2 == null) {
        break missingId;
      }

      id = R.id.tv_book_name_3;
      TextView tvBookName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName3 == null) {
        break missingId;
      }

      id = R.id.tv_book_read_amount_1;
      TextView tvBookReadAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadAmount1 == null) {
        break missingId;
      }

      id = R.id.tv_book_read_amount_2;
      TextView tvBookReadAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_book_read_amount_3;
      TextView tvBookReadAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReadAmount3 == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_promo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tv_topic_desc;
      TextView tvTopicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDesc == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a CardView, otherwise it throws
      // ClassCastException after all the lookups have passed.
      return new ItemRalreVelListItemBinding((CardView) rootView, bgContainer, ivBookCover,
          ivTopicCover, layoutBook1, layoutBook2, layoutBook3, tvAllBook, tvBookName1, tvBookName2,
          tvBookName3, tvBookReadAmount1, tvBookReadAmount2, tvBookReadAmount3, tvLabel1, tvLabel2,
          tvLabel3, tvPromo, tvTopicDesc, tvTopicName);
    }
    // getResourceName turns the numeric id into a package:type/entry name. A missing tv_promo view
    // gives a message ending in id/tv_promo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
