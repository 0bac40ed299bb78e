/*
 * Wraps the news example item layout, whose root is a ConstraintLayout, and exposes its three
 * TextViews as final fields. inflate builds the tree from the layout resource and delegates to
 * bind. bind finds all three children or throws, so a returned binding never holds a null view.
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

public final class LayoutVocabularyNotebookNewsExampleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExampleDef;

  @NonNull
  public final TextView tvExampleIndex;

  @NonNull
  public final TextView tvExampleSentence;

  private LayoutVocabularyNotebookNewsExampleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExampleDef, @NonNull TextView tvExampleIndex,
      @NonNull TextView tvExampleSentence) {
    this.rootView = rootView;
    this.tvExampleDef = tvExampleDef;
    this.tvExampleIndex = tvExampleIndex;
    this.tvExampleSentence = tvExampleSentence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsExampleItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsExampleItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the new root get layout params suited to
    // that parent. A caller that passes attachToParent as true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_news_example_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsExampleItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: any failed lookup breaks out with id set to that
    // view's ID, so only one error path is needed.
    missingId: {
      id = R.id.tv_example_def;
      TextView tvExampleDef = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleDef == null) {
        break missingId;
      }

      id = R.id.tv_example_index;
      TextView tvExampleIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleIndex == null) {
        break missingId;
      }

      id = R.id.tv_example_sentence;
      TextView tvExampleSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleSentence == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding a view of another type
      // fails here with a ClassCastException, not with the missing-ID error.
      return new LayoutVocabularyNotebookNewsExampleItemViewBinding((ConstraintLayout) rootView,
          tvExampleDef, tvExampleIndex, tvExampleSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
