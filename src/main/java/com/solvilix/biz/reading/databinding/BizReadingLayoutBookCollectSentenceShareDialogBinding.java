/*
 * Binds the share dialog layout, rooted at a FrameLayout, to four child views: an image view of
 * the imported ImageView class, an inner FrameLayout, a RecyclerView and a NestedScrollView. Both
 * inflate methods inflate the layout and pass it to bind. bind resolves the four ids in turn and
 * returns a binding only when all are present. Otherwise it throws with the name of the first id
 * not found.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.iv.ImageView;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingLayoutBookCollectSentenceShareDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the ImageView class imported from com.solvilix.ui.cview.iv, not
   * android.widget.ImageView, so the cast in bind expects that class.
   */
  @NonNull
  public final ImageView ivShareImg;

  /**
   * Found by its own id as a child, so it is a different view from the root FrameLayout held in
   * rootView.
   */
  @NonNull
  public final FrameLayout layoutShareDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  private BizReadingLayoutBookCollectSentenceShareDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivShareImg, @NonNull FrameLayout layoutShareDialog,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.ivShareImg = ivShareImg;
    this.layoutShareDialog = layoutShareDialog;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutBookCollectSentenceShareDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutBookCollectSentenceShareDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_book_collect_sentence_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutBookCollectSentenceShareDialogBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view so it can be reported.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view just looked for.
    // If only the scroll view is missing, the first three lookups pass and scroll_view is
    // reported.
    missingId: {
      id = ViewIds.iv_share_img;
      ImageView ivShareImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = ViewIds.layout_share_dialog;
      FrameLayout layoutShareDialog = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShareDialog == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a FrameLayout.
      return new BizReadingLayoutBookCollectSentenceShareDialogBinding((FrameLayout) rootView,
          ivShareImg, layoutShareDialog, recyclerView, scrollView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
