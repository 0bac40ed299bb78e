/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * repeated lookups. Either inflate overload loads the layout and hands the new root to bind, which
 * can also be called directly on a view that is already inflated. bind looks up each required
 * child id in a fixed order and builds an instance only when all twelve are found; otherwise it
 * throws, naming the first absent id. The fields are final and set once in the private
 * constructor, so an instance never changes after bind returns.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.reading.cview.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

/** View binding for the layout {@code biz_reading_layout_texas_peruse_purchase_item_v4}. */
public final class BizReadingLayoutTexasPerusePurchaseItemV4Binding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as containerPeruse, since bind uses the one
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this view can never be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout containerPeruse;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPurchaseMore;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDef;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final UnderlineTextView tvReviewWord;

  @NonNull
  public final ConstraintLayout viewBgPurchase;

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private BizReadingLayoutTexasPerusePurchaseItemV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerPeruse, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivAudio, @NonNull ImageView ivLock,
      @NonNull ImageView ivPurchaseMore, @NonNull LinearLayout llBtns,
      @NonNull TextView tvContent, @NonNull TextView tvDef, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvPurchase,
      @NonNull UnderlineTextView tvReviewWord, @NonNull ConstraintLayout viewBgPurchase) {
    this.rootView = rootView;
    this.containerPeruse = containerPeruse;
    this.ivAdd = ivAdd;
    this.ivAudio = ivAudio;
    this.ivLock = ivLock;
    this.ivPurchaseMore = ivPurchaseMore;
    this.llBtns = llBtns;
    this.tvContent = tvContent;
    this.tvDef = tvDef;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvPurchase = tvPurchase;
    this.tvReviewWord = tvReviewWord;
    this.viewBgPurchase = viewBgPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root element's layout attributes have no parent to produce
   * LayoutParams from, and the view is not attached.
   */
  @NonNull
  public static BizReadingLayoutTexasPerusePurchaseItemV4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPerusePurchaseItemV4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from the XML.
    // Attaching is always done by hand below, so bind receives the new root rather than the
    // parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_texas_peruse_purchase_item_v4, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPerusePurchaseItemV4Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in id.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id behind, and only a
    // full pass reaches the return and skips the throw. Example: if iv_add is found but iv_audio
    // is not, id holds ViewIds.iv_audio at the break and the message names that resource.
    missingId: {
      // This is a cast, not a lookup: a root that is not a ConstraintLayout fails here with
      // ClassCastException before any child is searched.
      ConstraintLayout containerPeruse = (ConstraintLayout) rootView;

      id = ViewIds.iv_add;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view that has this id but a different class fails the cast instead of returning null.
      AppCompatImageView ivAdd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = ViewIds.iv_audio;
      AppCompatImageView ivAudio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = ViewIds.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = ViewIds.iv_purchase_more;
      ImageView ivPurchaseMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseMore == null) {
        break missingId;
      }

      id = ViewIds.ll_btns;
      LinearLayout llBtns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_def;
      TextView tvDef = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDef == null) {
        break missingId;
      }

      id = ViewIds.tv_label_1;
      TextView tvLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = ViewIds.tv_label_2;
      TextView tvLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = ViewIds.tv_purchase;
      TextView tvPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = ViewIds.tv_review_word;
      UnderlineTextView tvReviewWord = (UnderlineTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReviewWord == null) {
        break missingId;
      }

      id = ViewIds.view_bg_purchase;
      ConstraintLayout viewBgPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBgPurchase == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasPerusePurchaseItemV4Binding((ConstraintLayout) rootView,
          containerPeruse, ivAdd, ivAudio, ivLock, ivPurchaseMore, llBtns, tvContent, tvDef,
          tvLabel1, tvLabel2, tvPurchase, tvReviewWord, viewBgPurchase);
    }
    // Turns the numeric id into its full resource name for the message; this line is reached only
    // after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
