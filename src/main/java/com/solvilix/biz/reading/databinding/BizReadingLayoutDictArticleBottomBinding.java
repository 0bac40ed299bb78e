/*
 * Binds the dictionary article bottom bar, rooted at a LinearLayout, to five children: three
 * AppCompatImageView icons, an AppCompatTextView and a LinearLayout. Both inflate methods inflate
 * the layout and pass it to bind. bind resolves the five ids in a fixed order and returns a
 * binding only when every one is present. Otherwise it throws with the resource name of the first
 * id not found.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingLayoutDictArticleBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView dictBottomBookCatalog;

  @NonNull
  public final AppCompatImageView dictBottomFontSize;

  @NonNull
  public final AppCompatImageView dictBottomNightMode;

  @NonNull
  public final AppCompatTextView dictBottomWordsFilter;

  /**
   * Found by its own id, separately from dictBottomWordsFilter; neither lookup depends on the
   * other.
   */
  @NonNull
  public final LinearLayout llDictBottomWordsFilter;

  /**
   * Stores the references unchecked; bind does the null checks before calling this.
   */
  private BizReadingLayoutDictArticleBottomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dictBottomBookCatalog,
      @NonNull AppCompatImageView dictBottomFontSize,
      @NonNull AppCompatImageView dictBottomNightMode, @NonNull AppCompatTextView dictBottomWordsFilter,
      @NonNull LinearLayout llDictBottomWordsFilter) {
    this.rootView = rootView;
    this.dictBottomBookCatalog = dictBottomBookCatalog;
    this.dictBottomFontSize = dictBottomFontSize;
    this.dictBottomNightMode = dictBottomNightMode;
    this.dictBottomWordsFilter = dictBottomWordsFilter;
    this.llDictBottomWordsFilter = llDictBottomWordsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutDictArticleBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutDictArticleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_dict_article_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutDictArticleBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view so it can be reported.
    int id;
    // For example, if only the night mode icon is missing, the first two lookups succeed and id is
    // set to dict_bottom_night_mode. The break happens there, and the message names that id.
    missingId: {
      id = ViewIds.dict_bottom_book_catalog;
      // The field types are AppCompat classes, so a plain ImageView under this id would throw
      // ClassCastException rather than being reported as missing.
      AppCompatImageView dictBottomBookCatalog = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dictBottomBookCatalog == null) {
        break missingId;
      }

      id = ViewIds.dict_bottom_font_size;
      AppCompatImageView dictBottomFontSize = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dictBottomFontSize == null) {
        break missingId;
      }

      id = ViewIds.dict_bottom_night_mode;
      AppCompatImageView dictBottomNightMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dictBottomNightMode == null) {
        break missingId;
      }

      id = ViewIds.dict_bottom_words_filter;
      AppCompatTextView dictBottomWordsFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dictBottomWordsFilter == null) {
        break missingId;
      }

      id = ViewIds.ll_dict_bottom_words_filter;
      LinearLayout llDictBottomWordsFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDictBottomWordsFilter == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new BizReadingLayoutDictArticleBottomBinding((LinearLayout) rootView,
          dictBottomBookCatalog, dictBottomFontSize, dictBottomNightMode, dictBottomWordsFilter,
          llDictBottomWordsFilter);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
