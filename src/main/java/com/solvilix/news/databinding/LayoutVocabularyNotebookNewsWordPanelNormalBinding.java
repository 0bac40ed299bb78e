/*
 * Binds the normal word panel layout, whose root is a LinearLayout, and exposes a definition
 * TextView and an AppCompatTextView found under that root. The containerCnDef field is the root
 * itself rather than a looked-up child, so it and getRoot() return the same view. Both lookups in
 * bind must succeed before a binding exists.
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

public final class LayoutVocabularyNotebookNewsWordPanelNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnDef;

  @NonNull
  public final LinearLayout containerCnDef;

  @NonNull
  public final AppCompatTextView enableApplet;

  private LayoutVocabularyNotebookNewsWordPanelNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnDef, @NonNull LinearLayout containerCnDef,
      @NonNull AppCompatTextView enableApplet) {
    this.rootView = rootView;
    this.cnDef = cnDef;
    this.containerCnDef = containerCnDef;
    this.enableApplet = enableApplet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the view is added with addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_news_word_panel_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookNewsWordPanelNormalBinding bind(@NonNull View rootView) {
    // Lookups run cn_def and then enable_applet. id keeps the last ID tried, so the error names
    // the first view that was absent.
    int id;
    missingId: {
      id = R.id.cn_def;
      TextView cnDef = ViewBindings.findChildViewById(rootView, id);
      if (cnDef == null) {
        break missingId;
      }

      // The root view itself is the Chinese definition container.
      LinearLayout containerCnDef = (LinearLayout) rootView;

      id = R.id.enable_applet;
      AppCompatTextView enableApplet = ViewBindings.findChildViewById(rootView, id);
      if (enableApplet == null) {
        break missingId;
      }

      // The root is cast twice, once for containerCnDef and once here. Both casts need the
      // layout's root to be a LinearLayout.
      return new LayoutVocabularyNotebookNewsWordPanelNormalBinding((LinearLayout) rootView, cnDef,
          containerCnDef, enableApplet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
