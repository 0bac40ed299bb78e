/*
 * Binds the Collins word panel layout and exposes its root ConstraintLayout, a status text view
 * and a LinearLayout found inside it. One public field, containerCollinsDef, is not looked up; it
 * is the same object as the root, so getRoot() and containerCollinsDef refer to one view. inflate
 * creates the tree and hands it to bind, which either fills every field or throws.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookNewsWordPanelCollinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView collinsStatus;

  /**
   * Holds the same object as rootView, so anything done to it, such as setting its visibility,
   * applies to the whole panel.
   */
  @NonNull
  public final ConstraintLayout containerCollinsDef;

  @NonNull
  public final LinearLayout containerMoreCollinsDef;

  private LayoutVocabularyNotebookNewsWordPanelCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView collinsStatus,
      @NonNull ConstraintLayout containerCollinsDef,
      @NonNull LinearLayout containerMoreCollinsDef) {
    this.rootView = rootView;
    this.collinsStatus = collinsStatus;
    this.containerCollinsDef = containerCollinsDef;
    this.containerMoreCollinsDef = containerMoreCollinsDef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelCollinsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelCollinsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_news_word_panel_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelCollinsBinding bind(@NonNull View rootView) {
    // Only two IDs are searched, collins_status and then container_more_collins_def. The first one
    // that is missing is the one named in the exception.
    int id;
    missingId: {
      id = R.id.collins_status;
      AppCompatTextView collinsStatus = ViewBindings.findChildViewById(rootView, id);
      if (collinsStatus == null) {
        break missingId;
      }

      // The root view itself is the Collins definition container.
      ConstraintLayout containerCollinsDef = (ConstraintLayout) rootView;

      id = R.id.container_more_collins_def;
      LinearLayout containerMoreCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreCollinsDef == null) {
        break missingId;
      }

      return new LayoutVocabularyNotebookNewsWordPanelCollinsBinding((ConstraintLayout) rootView,
          collinsStatus, containerCollinsDef, containerMoreCollinsDef);
    }
    // Reached only through a break, with id naming the missing view. getResourceName turns that ID
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
