/*
 * Binds the views of one inflated item layout to typed final fields, so callers reach its barrier,
 * two image views, five text views and underline text view without repeated id lookups. Both
 * inflate overloads end in bind, which searches the root for each required id in a fixed order.
 * bind either returns a fully populated instance or throws, naming the first id it could not find.
 * An instance holds nothing but these references, and getRoot returns the same root that bind
 * received.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.UnderlineTextView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null on any instance a caller holds.
 */
public final class BizReadingLayoutTexasNormalItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout; bind casts the given root to that type, so a
   * root of another class fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierLabels;

  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final TextView toggle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDef;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * findChildViewById is generic, so the cast to this type happens when bind assigns the result; a
   * plain TextView at this id would throw ClassCastException there.
   */
  @NonNull
  public final UnderlineTextView tvReviewWord;

  private BizReadingLayoutTexasNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLabels, @NonNull AppCompatImageView btnAdd,
      @NonNull AppCompatImageView ivAudio, @NonNull TextView toggle, @NonNull TextView tvContent,
      @NonNull TextView tvDef, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull UnderlineTextView tvReviewWord) {
    this.rootView = rootView;
    this.barrierLabels = barrierLabels;
    this.btnAdd = btnAdd;
    this.ivAudio = ivAudio;
    this.toggle = toggle;
    this.tvContent = tvContent;
    this.tvDef = tvDef;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvReviewWord = tvReviewWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from the root's layout
   * attributes until the view is added somewhere.
   */
  @NonNull
  public static BizReadingLayoutTexasNormalItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasNormalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root instead of
    // parent, which is what bind must receive; parent still supplies layout params.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_normal_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasNormalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that view's id, so
    // only the first missing view in this order is reported.
    missingId: {
      id = ViewIds.barrier_labels;
      Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
      if (barrierLabels == null) {
        break missingId;
      }

      id = ViewIds.btn_add;
      AppCompatImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = ViewIds.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      TextView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_def;
      TextView tvDef = ViewBindings.findChildViewById(rootView, id);
      if (tvDef == null) {
        break missingId;
      }

      id = ViewIds.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = ViewIds.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = ViewIds.tv_review_word;
      UnderlineTextView tvReviewWord = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewWord == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new BizReadingLayoutTexasNormalItemBinding((ConstraintLayout) rootView,
          barrierLabels, btnAdd, ivAudio, toggle, tvContent, tvDef, tvLabel1, tvLabel2,
          tvReviewWord);
    }
    // Turns the numeric id into its full resource name for the message; the failure surfaces as a
    // NullPointerException, not a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
