/*
 * Holds typed references to the children of the item_review_word layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and bind is also the entry point for a
 * view that was inflated elsewhere. bind looks up each child by id in a fixed order and wraps the
 * review_word_important_label subtree in its own WsLayoutImportantRootBinding. Only after all nine
 * lookups succeed does it call the private constructor. A missing child makes bind throw rather
 * than return a partly filled binding, so a constructed instance has every public field set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.ShadingTextview;

public final class ItemReviewWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final WsLayoutImportantRootBinding reviewWordImportantLabel;

  @NonNull
  public final ShadingTextview tvDefn;

  @NonNull
  public final View tvLabel;

  @NonNull
  public final AppCompatTextView tvPron;

  @NonNull
  public final AppCompatTextView tvWord;

  private ItemReviewWordBinding(@NonNull ConstraintLayout rootView, @NonNull View dot,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivSelect, @NonNull WsLayoutImportantRootBinding reviewWordImportantLabel,
      @NonNull ShadingTextview tvDefn, @NonNull View tvLabel, @NonNull AppCompatTextView tvPron,
      @NonNull AppCompatTextView tvWord) {
    this.rootView = rootView;
    this.dot = dot;
    this.ivArrow = ivArrow;
    this.ivAudio = ivAudio;
    this.ivSelect = ivSelect;
    this.reviewWordImportantLabel = reviewWordImportantLabel;
    this.tvDefn = tvDefn;
    this.tvLabel = tvLabel;
    this.tvPron = tvPron;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params generated by that parent, while false
    // keeps the inflater from attaching it; attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_review_word, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this dereference throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewWordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // This lookup only proves the container exists; its own children are resolved by
      // WsLayoutImportantRootBinding.bind on the next line, before tv_defn is checked.
      id = R.id.review_word_important_label;
      View reviewWordImportantLabel = ViewBindings.findChildViewById(rootView, id);
      if (reviewWordImportantLabel == null) {
        break missingId;
      }
      WsLayoutImportantRootBinding binding_reviewWordImportantLabel = WsLayoutImportantRootBinding.bind(reviewWordImportantLabel);

      id = R.id.tv_defn;
      ShadingTextview tvDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefn == null) {
        break missingId;
      }

      id = R.id.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      AppCompatTextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new ItemReviewWordBinding((ConstraintLayout) rootView, dot, ivArrow, ivAudio,
          ivSelect, binding_reviewWordImportantLabel, tvDefn, tvLabel, tvPron, tvWord);
    }
    // id still holds the value assigned just before the failed lookup, so a missing tv_pron
    // produces a name of the form package:id/tv_pron in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
