/*
 * Binds the progress popup's LinearLayout root to its two required TextViews, one for news and one
 * for words. inflate reads the popup layout and delegates to bind, which resolves both children by
 * id before building the holder. Once a holder exists, its fields are never null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNewsProgressPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvNews;

  @NonNull
  public final TextView idTvWords;

  private LayoutNewsProgressPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvNews, @NonNull TextView idTvWords) {
    this.rootView = rootView;
    this.idTvNews = idTvNews;
    this.idTvWords = idTvWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsProgressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsProgressPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the root's layout params from parent. The explicit addView
    // then attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_progress_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsProgressPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_tv_news;
      TextView idTvNews = ViewBindings.findChildViewById(rootView, id);
      if (idTvNews == null) {
        break missingId;
      }

      // This lookup is reached only after id_tv_news was found, so if both views are missing the
      // exception names id_tv_news.
      id = R.id.id_tv_words;
      TextView idTvWords = ViewBindings.findChildViewById(rootView, id);
      if (idTvWords == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutNewsProgressPopupBinding((LinearLayout) rootView, idTvNews, idTvWords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
