/*
 * Binds the V2 article head layout, a LinearLayout root holding an ImageView and two
 * AppCompatTextViews. inflate builds the tree and calls bind. bind looks up the three children in
 * order and uses the root itself as layoutArticleInfo, so that field and getRoot return the same
 * view. A missing child ends bind with a NullPointerException that names it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasHeadNewsV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPeruse;

  /**
   * Same object as rootView; bind assigns it from the root instead of a lookup.
   */
  @NonNull
  public final LinearLayout layoutArticleInfo;

  @NonNull
  public final AppCompatTextView tvArticleBaylevel;

  @NonNull
  public final AppCompatTextView tvArticleLength;

  private LayoutTexasHeadNewsV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPeruse, @NonNull LinearLayout layoutArticleInfo,
      @NonNull AppCompatTextView tvArticleBaylevel, @NonNull AppCompatTextView tvArticleLength) {
    this.rootView = rootView;
    this.btnPeruse = btnPeruse;
    this.layoutArticleInfo = layoutArticleInfo;
    this.tvArticleBaylevel = tvArticleBaylevel;
    this.tvArticleLength = tvArticleLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasHeadNewsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasHeadNewsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_head_news_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasHeadNewsV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_peruse;
      ImageView btnPeruse = ViewBindings.findChildViewById(rootView, id);
      if (btnPeruse == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.btn_peruse; a root that is not a
      // LinearLayout throws ClassCastException here, before the text lookups run.
      LinearLayout layoutArticleInfo = (LinearLayout) rootView;

      // Both text fields must be AppCompatTextView views, since findChildViewById's result is cast
      // to the declared type.
      id = R.id.tv_article_baylevel;
      AppCompatTextView tvArticleBaylevel = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleBaylevel == null) {
        break missingId;
      }

      id = R.id.tv_article_length;
      AppCompatTextView tvArticleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleLength == null) {
        break missingId;
      }

      return new LayoutTexasHeadNewsV2Binding((LinearLayout) rootView, btnPeruse,
          layoutArticleInfo, tvArticleBaylevel, tvArticleLength);
    }
    // Reached only through a break; id is btn_peruse, tv_article_baylevel or tv_article_length,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
