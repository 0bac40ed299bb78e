/*
 * Binds a ConstraintLayout item with a barrier, two image views, an expandable content text, a
 * definition text, two labels and an underline review word to final fields. inflate creates the
 * item layout detached, optionally adds it to a parent, and hands the root to bind. bind checks
 * eight ids in a fixed order and either returns an instance holding all of them or throws naming
 * the first one absent. getRoot returns the exact root that bind received.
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
 * Only bind creates instances, since the constructor is private, so every field on a returned
 * binding is non-null.
 */
public final class BizReadingLayoutTexasPeruseItemV2Binding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout; a root of another class throws ClassCastException
   * after all lookups succeed.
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
   * Declared as ExpandableTextView; findChildViewById is generic, so the cast happens on
   * assignment in bind and a plain TextView at this id throws ClassCastException.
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
   * Declared as UnderlineTextView, so the view found under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final UnderlineTextView tvReviewWord;

  private BizReadingLayoutTexasPeruseItemV2Binding(@NonNull ConstraintLayout rootView,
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
  public static BizReadingLayoutTexasPeruseItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root, not parent; attaching is done
    // separately below.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_item_v2, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseItemV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id left at that view's id, so the error names the first
    // absent view in lookup order.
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

      // Runs only after all eight lookups return views.
      return new BizReadingLayoutTexasPeruseItemV2Binding((ConstraintLayout) rootView,
          barrierLabels, btnAdd, ivAudio, tvContent, tvDef, tvLabel1, tvLabel2, tvReviewWord);
    }
    // The id of the first failed lookup becomes its resource name in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
