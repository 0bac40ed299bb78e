/*
 * Maps the root panel item layout onto a holder with its ConstraintLayout root and six children:
 * an ImageView, a plain View and four TextViews. A caller gets a binding from inflate, optionally
 * attaching the new view to a parent, or from bind on an existing tree. bind searches the tree for
 * each ID in turn and stops at the first absent one, throwing NullPointerException with its
 * resource name. Once built, the binding's fields never change.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookRootPanelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wsIvRootMore;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View wsLabelImportantRoot;

  @NonNull
  public final TextView wsTvRootContent;

  @NonNull
  public final TextView wsTvRootDefn;

  @NonNull
  public final TextView wsTvRootIndex;

  @NonNull
  public final TextView wsTvRootWordsAmount;

  private LayoutVocabularyNotebookRootPanelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wsIvRootMore, @NonNull View wsLabelImportantRoot,
      @NonNull TextView wsTvRootContent, @NonNull TextView wsTvRootDefn,
      @NonNull TextView wsTvRootIndex, @NonNull TextView wsTvRootWordsAmount) {
    this.rootView = rootView;
    this.wsIvRootMore = wsIvRootMore;
    this.wsLabelImportantRoot = wsLabelImportantRoot;
    this.wsTvRootContent = wsTvRootContent;
    this.wsTvRootDefn = wsTvRootDefn;
    this.wsTvRootIndex = wsTvRootIndex;
    this.wsTvRootWordsAmount = wsTvRootWordsAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookRootPanelItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookRootPanelItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The fixed layout resource decides which tree is built. bind throws for any tree that lacks
    // one of the six IDs.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_root_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookRootPanelItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing child. For
    // example, if the first three views are found but ws_tv_root_defn is not, id holds
    // R.id.ws_tv_root_defn.
    int id;
    missingId: {
      id = R.id.ws_iv_root_more;
      ImageView wsIvRootMore = ViewBindings.findChildViewById(rootView, id);
      if (wsIvRootMore == null) {
        break missingId;
      }

      id = R.id.ws_label_important_root;
      View wsLabelImportantRoot = ViewBindings.findChildViewById(rootView, id);
      if (wsLabelImportantRoot == null) {
        break missingId;
      }

      id = R.id.ws_tv_root_content;
      TextView wsTvRootContent = ViewBindings.findChildViewById(rootView, id);
      if (wsTvRootContent == null) {
        break missingId;
      }

      id = R.id.ws_tv_root_defn;
      TextView wsTvRootDefn = ViewBindings.findChildViewById(rootView, id);
      if (wsTvRootDefn == null) {
        break missingId;
      }

      id = R.id.ws_tv_root_index;
      TextView wsTvRootIndex = ViewBindings.findChildViewById(rootView, id);
      if (wsTvRootIndex == null) {
        break missingId;
      }

      id = R.id.ws_tv_root_words_amount;
      TextView wsTvRootWordsAmount = ViewBindings.findChildViewById(rootView, id);
      if (wsTvRootWordsAmount == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The cast requires the root to
      // be a ConstraintLayout.
      return new LayoutVocabularyNotebookRootPanelItemBinding((ConstraintLayout) rootView, wsIvRootMore,
          wsLabelImportantRoot, wsTvRootContent, wsTvRootDefn, wsTvRootIndex, wsTvRootWordsAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
