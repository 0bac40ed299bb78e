/*
 * inflate creates the layout_article_web_news tree and passes its root to bind, and bind can also
 * wrap a tree inflated elsewhere. bind looks up the drag panel first and the view pager second
 * before constructing the binding. Lookup stops at the first absent view and throws a
 * NullPointerException naming its id, so a constructed binding never holds null references.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.reading.note.DragPanelLayout;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_article_web_news: a LinearLayout root with a DragPanelLayout and a
 * SolvilixViewPager beneath it, both required.
 */
public final class LayoutArticleWebNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragPanelLayout articleDragPanelLayout;

  @NonNull
  public final SolvilixViewPager vpArticle;

  /**
   * Reachable only through bind, which passes references it has already confirmed; the fields are
   * final and stay fixed for the binding's lifetime.
   */
  private LayoutArticleWebNewsBinding(@NonNull LinearLayout rootView,
      @NonNull DragPanelLayout articleDragPanelLayout, @NonNull SolvilixViewPager vpArticle) {
    this.rootView = rootView;
    this.articleDragPanelLayout = articleDragPanelLayout;
    this.vpArticle = vpArticle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleWebNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleWebNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own
    // LinearLayout rather than parent. attachToParent then adds it by hand and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_article_web_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleWebNewsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // If the drag panel is missing, the break leaves id at R.id.article_drag_panel_layout and the
    // pager is never looked up. If only the pager is missing, id has already moved to
    // R.id.vp_article.
    missingId: {
      id = R.id.article_drag_panel_layout;
      DragPanelLayout articleDragPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDragPanelLayout == null) {
        break missingId;
      }

      id = R.id.vp_article;
      SolvilixViewPager vpArticle = ViewBindings.findChildViewById(rootView, id);
      if (vpArticle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new LayoutArticleWebNewsBinding((LinearLayout) rootView, articleDragPanelLayout,
          vpArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
