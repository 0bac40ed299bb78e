/*
 * Holds typed references to the vocabulary list screen's views so callers can reach them without
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves each required child by id and creates the holder only when all six are found; otherwise
 * it throws with the first missing id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVocabularyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnToWords;

  @NonNull
  public final Group groupTotal;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final LoadingRecyclerView vocabularyList;

  /**
   * Private, so only bind can create a holder, and it does so only after every lookup has
   * succeeded; no public field is ever null.
   */
  private ActivityVocabularyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnToWords, @NonNull Group groupTotal, @NonNull Toolbar toolbarWhite,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvTotal,
      @NonNull LoadingRecyclerView vocabularyList) {
    this.rootView = rootView;
    this.btnToWords = btnToWords;
    this.groupTotal = groupTotal;
    this.toolbarWhite = toolbarWhite;
    this.tvDelete = tvDelete;
    this.tvTotal = tvTotal;
    this.vocabularyList = vocabularyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes have no container to produce layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params but returns this
    // layout's own root, which is what bind must search. attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_vocabulary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocabularyListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss. If both tv_delete and tv_total
      // are absent, the error names tv_delete.
      id = R.id.btn_to_words;
      Button btnToWords = ViewBindings.findChildViewById(rootView, id);
      if (btnToWords == null) {
        break missingId;
      }

      id = R.id.group_total;
      Group groupTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupTotal == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vocabulary_list;
      LoadingRecyclerView vocabularyList = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyList == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other view passed to bind throws
      // ClassCastException at this cast.
      return new ActivityVocabularyListBinding((ConstraintLayout) rootView, btnToWords, groupTotal,
          toolbarWhite, tvDelete, tvTotal, vocabularyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
