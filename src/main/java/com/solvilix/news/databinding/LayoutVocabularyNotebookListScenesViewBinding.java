/*
 * Turns the list-scenes layout resource into a holder of its root ConstraintLayout and six child
 * views, so callers read fields instead of searching the tree. A caller either calls inflate,
 * which builds the view tree and passes it to bind, or calls bind directly on a tree it already
 * has. bind either returns a fully populated instance or throws.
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

public final class LayoutVocabularyNotebookListScenesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final TextView source;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View viewCircle;

  /**
   * Private, so the only way to get an instance is through bind, which checks that none of these
   * arguments is null.
   */
  private LayoutVocabularyNotebookListScenesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date, @NonNull ImageView iconRight, @NonNull TextView sentence,
      @NonNull TextView source, @NonNull View verticalLine, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.date = date;
    this.iconRight = iconRight;
    this.sentence = sentence;
    this.source = source;
    this.verticalLine = verticalLine;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookListScenesViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the parent can supply layout
   * params for the new root without adding it. The view is added here only when attachToParent is
   * true, and in that case parent must not be null.
   */
  @NonNull
  public static LayoutVocabularyNotebookListScenesViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_list_scenes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookListScenesViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so a failed lookup exits the labeled block holding the
    // ID of the first missing view. Views are checked in this order: date, icon_right, sentence,
    // source, vertical_line, view_circle.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.sentence;
      TextView sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      return new LayoutVocabularyNotebookListScenesViewBinding((ConstraintLayout) rootView, date,
          iconRight, sentence, source, verticalLine, viewCircle);
    }
    // getResourceName turns the integer ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
