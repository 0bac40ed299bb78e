/*
 * Binds the item_search_page_empty layout, whose ConstraintLayout root carries a Group, an image
 * and three text views. inflate hands the new tree to bind, which checks the Group, the image and
 * then the three text views by id. The layoutPageEmpty field is not looked up at all but is the
 * root itself, so it and getRoot refer to the same view. Any absent child aborts bind with a
 * NullPointerException naming that child's id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemSearchPageEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; it is resolved like any other
   * child and must be present for bind to succeed.
   */
  @NonNull
  public final Group imageEmptyViews;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Same object as rootView, taken from the root cast rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutPageEmpty;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvSearchEmptyContentTip;

  @NonNull
  public final TextView tvSearchEmptyTotalTip;

  private ItemSearchPageEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group imageEmptyViews, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout layoutPageEmpty, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvSearchEmptyContentTip, @NonNull TextView tvSearchEmptyTotalTip) {
    this.rootView = rootView;
    this.imageEmptyViews = imageEmptyViews;
    this.ivEmpty = ivEmpty;
    this.layoutPageEmpty = layoutPageEmpty;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvSearchEmptyContentTip = tvSearchEmptyContentTip;
    this.tvSearchEmptyTotalTip = tvSearchEmptyTotalTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params; the view is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_page_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPageEmptyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_empty_views;
      Group imageEmptyViews = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyViews == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The root itself carries the layout_page_empty role, so no findChildViewById call is made
      // and no break can happen at this step; the cast throws ClassCastException for a
      // non-ConstraintLayout root.
      ConstraintLayout layoutPageEmpty = (ConstraintLayout) rootView;

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_content_tip;
      TextView tvSearchEmptyContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyContentTip == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_total_tip;
      TextView tvSearchEmptyTotalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyTotalTip == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as layoutPageEmpty.
      return new ItemSearchPageEmptyBinding((ConstraintLayout) rootView, imageEmptyViews, ivEmpty,
          layoutPageEmpty, tvEmptyDesc, tvSearchEmptyContentTip, tvSearchEmptyTotalTip);
    }
    // Because id is not changed at the layoutPageEmpty step, a failure after it still reports the
    // id of the text view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
