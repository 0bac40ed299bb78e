/*
 * Gives typed access to the article bottom bar layout, a LinearLayout root holding a night mode
 * image, a words size image, and a words filter text inside its own LinearLayout. inflate builds
 * the view tree from layout_article_bottom_bar and hands it to bind, and bind can also wrap a tree
 * inflated elsewhere. Every field is checked non-null before the constructor runs. The first
 * absent id ends binding with a NullPointerException carrying that id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutArticleBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView articleBottomBarNightMode;

  @NonNull
  public final AppCompatTextView articleBottomBarWordsFilter;

  @NonNull
  public final AppCompatImageView articleBottomBarWordsSize;

  @NonNull
  public final LinearLayout llArticleBottomBarWordsFilter;

  /**
   * Only bind calls this, after confirming each view exists; the fields are final, so the
   * references stay fixed for the binding's lifetime.
   */
  private LayoutArticleBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView articleBottomBarNightMode,
      @NonNull AppCompatTextView articleBottomBarWordsFilter,
      @NonNull AppCompatImageView articleBottomBarWordsSize,
      @NonNull LinearLayout llArticleBottomBarWordsFilter) {
    this.rootView = rootView;
    this.articleBottomBarNightMode = articleBottomBarNightMode;
    this.articleBottomBarWordsFilter = articleBottomBarWordsFilter;
    this.articleBottomBarWordsSize = articleBottomBarWordsSize;
    this.llArticleBottomBarWordsFilter = llArticleBottomBarWordsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is not null, it only supplies LayoutParams here because attachToRoot is false.
    // This keeps bind receiving the layout's own root rather than the parent, which inflating with
    // attachment would return.
    View root = inflater.inflate(R.layout.layout_article_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleBottomBarBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, so control skips the return and reaches the
    // throw with id set to that view. The checks run night mode, words filter, words size, then
    // the filter container, so if both words size and the container are missing, only words size
    // is named.
    missingId: {
      id = R.id.article_bottom_bar_night_mode;
      AppCompatImageView articleBottomBarNightMode = ViewBindings.findChildViewById(rootView, id);
      if (articleBottomBarNightMode == null) {
        break missingId;
      }

      id = R.id.article_bottom_bar_words_filter;
      AppCompatTextView articleBottomBarWordsFilter = ViewBindings.findChildViewById(rootView, id);
      if (articleBottomBarWordsFilter == null) {
        break missingId;
      }

      id = R.id.article_bottom_bar_words_size;
      AppCompatImageView articleBottomBarWordsSize = ViewBindings.findChildViewById(rootView, id);
      if (articleBottomBarWordsSize == null) {
        break missingId;
      }

      id = R.id.ll_article_bottom_bar_words_filter;
      LinearLayout llArticleBottomBarWordsFilter = ViewBindings.findChildViewById(rootView, id);
      if (llArticleBottomBarWordsFilter == null) {
        break missingId;
      }

      return new LayoutArticleBottomBarBinding((LinearLayout) rootView, articleBottomBarNightMode,
          articleBottomBarWordsFilter, articleBottomBarWordsSize, llArticleBottomBarWordsFilter);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // it throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
