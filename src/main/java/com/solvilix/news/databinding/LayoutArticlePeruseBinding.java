/*
 * Wraps the article peruse layout, a single TexasView that is both the root and the only field.
 * inflate creates it from layout_article_peruse, and bind only casts the given view without any
 * child lookups. As a result there is no missing-id path.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutArticlePeruseBinding implements ViewBinding {
  @NonNull
  private final TexasView rootView;

  @NonNull
  public final TexasView texasView;

  private LayoutArticlePeruseBinding(@NonNull TexasView rootView, @NonNull TexasView texasView) {
    this.rootView = rootView;
    this.texasView = texasView;
  }

  @Override
  @NonNull
  public TexasView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticlePeruseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticlePeruseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_article_peruse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticlePeruseBinding bind(@NonNull View rootView) {
    // The casts below accept null, so without this check a binding with null fields could be
    // built; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException, and texasView and rootView
    // end up as the same object.
    TexasView texasView = (TexasView) rootView;

    return new LayoutArticlePeruseBinding((TexasView) rootView, texasView);
  }
}
