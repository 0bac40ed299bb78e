/*
 * Binds the Collins item layout of the vocabulary notebook: a ConstraintLayout root with two text
 * views found under collins_def_cn and collins_def_en. Both inflate overloads end in bind, which
 * builds the holder only when both views exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookItemCollinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefCn;

  @NonNull
  public final TextView collinsDefEn;

  private LayoutVocabularyNotebookItemCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefCn, @NonNull TextView collinsDefEn) {
    this.rootView = rootView;
    this.collinsDefCn = collinsDefCn;
    this.collinsDefEn = collinsDefEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookItemCollinsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookItemCollinsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens in the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookItemCollinsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Checked first, so if both text views are absent the error names collins_def_cn.
      id = R.id.collins_def_cn;
      TextView collinsDefCn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCn == null) {
        break missingId;
      }

      // Reached only after collins_def_cn was found; a break here leaves id at
      // R.id.collins_def_en.
      id = R.id.collins_def_en;
      TextView collinsDefEn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEn == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is some other view type.
      return new LayoutVocabularyNotebookItemCollinsBinding((ConstraintLayout) rootView, collinsDefCn,
          collinsDefEn);
    }
    // id holds whichever lookup failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
