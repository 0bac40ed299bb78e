/*
 * Binds the article reading layout, whose root is a TexasView; the texasView field and getRoot()
 * both return that same root. inflate creates the view and passes it to bind. bind rejects a null
 * root with a NullPointerException named "rootView" and otherwise casts.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.TexasView;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutArticlePeruseBinding implements ViewBinding {

  @NonNull
  private final TexasView rootView;

  @NonNull
  public final TexasView texasView;

  private BizReadingLayoutArticlePeruseBinding(@NonNull TexasView rootView,
      @NonNull TexasView texasView) {
    this.rootView = rootView;
    this.texasView = texasView;
  }

  @NonNull
  @Override
  public TexasView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutArticlePeruseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutArticlePeruseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_article_peruse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutArticlePeruseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // A root of any class other than TexasView ends here in ClassCastException.
      TexasView texasView = (TexasView) rootView;

    return new BizReadingLayoutArticlePeruseBinding((TexasView) rootView, texasView);
  }
}
