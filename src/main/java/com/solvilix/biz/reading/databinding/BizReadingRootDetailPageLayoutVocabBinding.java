/*
 * Binds the vocab row of the root detail page. After inflation, bind collects two image views, a
 * word container and three text views by id, and uses the root itself as the content layout. The
 * result exposes them as typed final fields, and any absent id ends binding with a
 * NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingRootDetailPageLayoutVocabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(). bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView rootIvVocabAdd;

  @NonNull
  public final ImageView rootIvVocabAudio;

  @NonNull
  public final LinearLayout rootLayoutWord;

  @NonNull
  public final TextView rootTvVocabContent;

  @NonNull
  public final TextView rootTvVocabDefn;

  @NonNull
  public final TextView rootTvVocabPron;

  /**
   * Private, so every instance comes from bind after all six child lookups have succeeded.
   */
  private BizReadingRootDetailPageLayoutVocabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView rootIvVocabAdd,
      @NonNull ImageView rootIvVocabAudio, @NonNull LinearLayout rootLayoutWord,
      @NonNull TextView rootTvVocabContent, @NonNull TextView rootTvVocabDefn,
      @NonNull TextView rootTvVocabPron) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rootIvVocabAdd = rootIvVocabAdd;
    this.rootIvVocabAudio = rootIvVocabAudio;
    this.rootLayoutWord = rootLayoutWord;
    this.rootTvVocabContent = rootTvVocabContent;
    this.rootTvVocabDefn = rootTvVocabDefn;
    this.rootTvVocabPron = rootTvVocabPron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutVocabBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutVocabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument. Attaching happens at most once, in the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_root_detail_page_layout_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutVocabBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // This cast runs before any id lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException even if every child exists, and no id is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each check sets id before searching, so a break leaves id pointing at the view that
      // failed. For example, a missing root_layout_word is reported by that name even though both
      // image views were found.
      id = ViewIds.root_iv_vocab_add;
      ImageView rootIvVocabAdd = ViewBindings.findChildViewById(rootView, id);
      if (rootIvVocabAdd == null) {
        break missingId;
      }

      id = ViewIds.root_iv_vocab_audio;
      ImageView rootIvVocabAudio = ViewBindings.findChildViewById(rootView, id);
      if (rootIvVocabAudio == null) {
        break missingId;
      }

      id = ViewIds.root_layout_word;
      LinearLayout rootLayoutWord = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutWord == null) {
        break missingId;
      }

      id = ViewIds.root_tv_vocab_content;
      TextView rootTvVocabContent = ViewBindings.findChildViewById(rootView, id);
      if (rootTvVocabContent == null) {
        break missingId;
      }

      id = ViewIds.root_tv_vocab_defn;
      TextView rootTvVocabDefn = ViewBindings.findChildViewById(rootView, id);
      if (rootTvVocabDefn == null) {
        break missingId;
      }

      id = ViewIds.root_tv_vocab_pron;
      TextView rootTvVocabPron = ViewBindings.findChildViewById(rootView, id);
      if (rootTvVocabPron == null) {
        break missingId;
      }

      return new BizReadingRootDetailPageLayoutVocabBinding((ConstraintLayout) rootView,
          contentLayout, rootIvVocabAdd, rootIvVocabAudio, rootLayoutWord, rootTvVocabContent,
          rootTvVocabDefn, rootTvVocabPron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
