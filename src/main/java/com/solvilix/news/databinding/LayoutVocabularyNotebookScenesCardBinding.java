/*
 * Binds the scenes card layout, whose root is a LinearLayout, and exposes an AppCompatTextView, a
 * TextView and a nested LinearLayout. inflate creates the tree from the fixed layout resource and
 * passes it to bind. bind finds the three children by ID or throws, naming the first one missing.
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

public final class LayoutVocabularyNotebookScenesCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView collinsDefMore;

  @NonNull
  public final TextView label;

  /**
   * A LinearLayout found under the root. It is a separate view from rootView, which is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout sourceContainer;

  private LayoutVocabularyNotebookScenesCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView collinsDefMore, @NonNull TextView label,
      @NonNull LinearLayout sourceContainer) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.label = label;
    this.sourceContainer = sourceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookScenesCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookScenesCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_scenes_card, parent, false);
    // The view is added before bind runs, so if bind throws, the new view stays attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookScenesCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is collins_def_more, label, source_container. When a lookup fails, the exit
    // from the labeled block keeps id at that view's ID.
    missingId: {
      id = R.id.collins_def_more;
      AppCompatTextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.source_container;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutVocabularyNotebookScenesCardBinding((LinearLayout) rootView, collinsDefMore,
          label, sourceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
