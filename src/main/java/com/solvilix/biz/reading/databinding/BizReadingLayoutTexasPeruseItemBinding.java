/*
 * Binds a ConstraintLayout item with a barrier, two image views, an expandable content text, a
 * definition text, two labels and an underline review word to final fields. Both inflate overloads
 * create the layout detached and end in bind. bind checks eight ids in a fixed order and either
 * builds an instance with all of them or throws naming the first one absent. getRoot returns the
 * exact root handed to bind.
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

import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.biz.reading.cview.UnderlineTextView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * The private constructor means every instance comes from bind, so no public field is ever null on
 * a returned binding.
 */
public final class BizReadingLayoutTexasPeruseItemBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so this layout's root must be one or construction
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierLabels;

  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final AppCompatImageView ivAudio;

  /**
   * Typed as the project's ExpandableTextView; the generic lookup casts on assignment, so a
   * different view class at this id throws ClassCastException in bind.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvDef;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * Typed as UnderlineTextView; the lookup result is cast to it when bind assigns it.
   */
  @NonNull
  public final UnderlineTextView tvReviewWord;

  private BizReadingLayoutTexasPeruseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLabels, @NonNull AppCompatImageView btnAdd,
      @NonNull AppCompatImageView ivAudio, @NonNull ExpandableTextView tvContent,
      @NonNull TextView tvDef, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull UnderlineTextView tvReviewWord) {
    this.rootView = rootView;
    this.barrierLabels = barrierLabels;
    this.btnAdd = btnAdd;
    this.ivAudio = ivAudio;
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

  @NonNull
  public static BizReadingLayoutTexasPeruseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because the inflater would otherwise return parent instead
    // of the item root that bind expects.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this labeled block with id holding that view's id; only the
    // first missing view in this order reaches the message.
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

      id = ViewIds.tv_content;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all eight lookups found a view.
      return new BizReadingLayoutTexasPeruseItemBinding((ConstraintLayout) rootView, barrierLabels,
          btnAdd, ivAudio, tvContent, tvDef, tvLabel1, tvLabel2, tvReviewWord);
    }
    // Converts the missing numeric id into its full resource name and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
