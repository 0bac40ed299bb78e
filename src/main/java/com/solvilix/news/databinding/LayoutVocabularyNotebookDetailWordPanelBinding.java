/*
 * Binds the word-detail panel of the vocabulary notebook under a ConstraintLayout root. Two of its
 * children are included sub-layouts: each is found by id, its view is passed to the matching
 * binding class's bind, and the nested binding is stored, so callers reach the inner views through
 * containerCnDef and containerCollinsDef. The other two children are kept as plain views. Lookups
 * run in a fixed order, and the first missing id ends binding with a NullPointerException.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookDetailWordPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView collinsDefMore;

  /**
   * Holds a nested binding, not a view; it is built from the view found under container_cn_def.
   */
  @NonNull
  public final LayoutVocabularyNotebookNewsWordPanelNormalBinding containerCnDef;

  @NonNull
  public final LayoutVocabularyNotebookNewsWordPanelCollinsBinding containerCollinsDef;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View containerWordInfo;

  private LayoutVocabularyNotebookDetailWordPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView collinsDefMore,
      @NonNull LayoutVocabularyNotebookNewsWordPanelNormalBinding containerCnDef,
      @NonNull LayoutVocabularyNotebookNewsWordPanelCollinsBinding containerCollinsDef,
      @NonNull View containerWordInfo) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.containerCnDef = containerCnDef;
    this.containerCollinsDef = containerCollinsDef;
    this.containerWordInfo = containerWordInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookDetailWordPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookDetailWordPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens in the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_detail_word_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookDetailWordPanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.collins_def_more;
      AppCompatTextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = R.id.container_cn_def;
      // Looked up as a plain View because it is handed to the nested bind rather than stored.
      View containerCnDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCnDef == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own children. Anything it throws propagates
      // out of this method before the later ids are checked.
      LayoutVocabularyNotebookNewsWordPanelNormalBinding binding_containerCnDef = LayoutVocabularyNotebookNewsWordPanelNormalBinding.bind(containerCnDef);

      id = R.id.container_collins_def;
      View containerCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCollinsDef == null) {
        break missingId;
      }
      // Same pattern as above: the found view is bound by the matching nested class, and that
      // binding replaces the raw view in the result.
      LayoutVocabularyNotebookNewsWordPanelCollinsBinding binding_containerCollinsDef = LayoutVocabularyNotebookNewsWordPanelCollinsBinding.bind(containerCollinsDef);

      id = R.id.container_word_info;
      // Checked last, so it is reached only after both nested bindings have been built.
      View containerWordInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfo == null) {
        break missingId;
      }

      // The values stored for the two containers are the nested bindings, not the views found
      // above.
      return new LayoutVocabularyNotebookDetailWordPanelBinding((ConstraintLayout) rootView,
          collinsDefMore, binding_containerCnDef, binding_containerCollinsDef, containerWordInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
