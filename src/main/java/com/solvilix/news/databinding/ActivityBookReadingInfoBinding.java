/*
 * Wraps the views of the activity_book_reading_info layout in typed final fields, so callers reach
 * them without repeated lookups. A caller gets an instance through inflate, which builds the view
 * tree and hands it to bind, or through bind directly on a tree inflated elsewhere. bind resolves
 * each required child by id and either returns a fully filled binding or throws, so a returned
 * instance never holds a missing view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityBookReadingInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as indicatorWrapper, since bind casts the root
   * into both fields.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LoadingRecyclerView bookArticleList;

  @NonNull
  public final BookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final Button comment;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final TextView readProgress;

  @NonNull
  public final TextView readTime;

  @NonNull
  public final TextView readWords;

  /**
   * Private so that only bind, which has checked every view first, can create an instance.
   */
  private ActivityBookReadingInfoBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LoadingRecyclerView bookArticleList, @NonNull BookCoverView bookCover,
      @NonNull TextView bookName, @NonNull Button comment, @NonNull ImageView coverBg,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull TextView readProgress,
      @NonNull TextView readTime, @NonNull TextView readWords) {
    this.rootView = rootView;
    this.bookArticleList = bookArticleList;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.comment = comment;
    this.coverBg = coverBg;
    this.indicatorWrapper = indicatorWrapper;
    this.readProgress = readProgress;
    this.readTime = readTime;
    this.readWords = readWords;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookReadingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookReadingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below, so parent only supplies layout params during
    // inflation; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_reading_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookReadingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id holds the one that failed; for
    // example, if read_time is absent, the earlier lookups succeed and id ends as R.id.read_time.
    missingId: {
      id = R.id.book_article_list;
      LoadingRecyclerView bookArticleList = ViewBindings.findChildViewById(rootView, id);
      if (bookArticleList == null) {
        break missingId;
      }

      id = R.id.book_cover;
      BookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.comment;
      Button comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      ImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast, which throws ClassCastException if the
      // layout's root is not an IndicatorWrapper.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = R.id.read_progress;
      TextView readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }

      id = R.id.read_time;
      TextView readTime = ViewBindings.findChildViewById(rootView, id);
      if (readTime == null) {
        break missingId;
      }

      id = R.id.read_words;
      TextView readWords = ViewBindings.findChildViewById(rootView, id);
      if (readWords == null) {
        break missingId;
      }

      return new ActivityBookReadingInfoBinding((IndicatorWrapper) rootView, bookArticleList,
          bookCover, bookName, comment, coverBg, indicatorWrapper, readProgress, readTime,
          readWords);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
