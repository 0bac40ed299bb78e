/*
 * Binds a dialog layout whose FrameLayout root doubles as the indicator, exposing a container
 * frame, a MaxHeightScrollView and a tab RecyclerView inside it. The inflate overloads build the
 * layout from its resource and pass the root to bind. bind checks container, scroll_view and tabs
 * by id in that order and constructs the binding only if all are found. Because indicator and
 * rootView are the same object, changes made through one are seen through the other.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.cview.MaxHeightScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutLongDifficultySentenceDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout indicator;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final RecyclerView tabs;

  private BizReadingLayoutLongDifficultySentenceDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout indicator,
      @NonNull MaxHeightScrollView scrollView, @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.scrollView = scrollView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutLongDifficultySentenceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutLongDifficultySentenceDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource's root must be a FrameLayout: bind casts it twice, once for indicator and once
    // for the constructor, and any other root type fails with ClassCastException.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_long_difficulty_sentence_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutLongDifficultySentenceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The indicator is the root view itself
      FrameLayout indicator = (FrameLayout) rootView;

      // Looked up by scroll_view and cast to MaxHeightScrollView, so the layout must declare that
      // class or a subclass for this id; a plain ScrollView here fails the cast.
      id = ViewIds.scroll_view;
      MaxHeightScrollView scrollView = (MaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      RecyclerView tabs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new BizReadingLayoutLongDifficultySentenceDialogBinding((FrameLayout) rootView,
          container, indicator, scrollView, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
