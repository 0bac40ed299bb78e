/*
 * Binds the example panel of the vocabulary notebook: a LinearLayout root with a text view, an
 * example container and a label. bind finds the three in that order and builds the holder only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookExamplePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView collinsDefMore;

  /**
   * Typed as LinearLayout, so a view of another class under example_container fails the cast made
   * when the lookup result is assigned.
   */
  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final TextView label;

  private LayoutVocabularyNotebookExamplePanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView collinsDefMore, @NonNull LinearLayout exampleContainer,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.exampleContainer = exampleContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookExamplePanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookExamplePanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching happens in the addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_example_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookExamplePanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The detail word panel uses the same collins_def_more id, but the search is limited to this
      // root, so it does not pick up the other panel's view.
      id = R.id.collins_def_more;
      AppCompatTextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = R.id.example_container;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      // Last lookup; if only the label is missing, id ends at R.id.label and the error names it.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is of another type.
      return new LayoutVocabularyNotebookExamplePanelBinding((LinearLayout) rootView,
          collinsDefMore, exampleContainer, label);
    }
    // The resource name of the missing view is appended to the message so the failing layout can
    // be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
