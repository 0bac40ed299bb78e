/*
 * Holds the four views of item_weighted_topic, which are one cover image and three text views,
 * under a ConstraintLayout root. inflate creates the layout detached, attaches it to parent only
 * when attachToParent is true, and always returns bind's result. bind fails as soon as one of the
 * four ids cannot be found below the root.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of item_weighted_topic. ImageView here is
 * com.solvilix.ui.cview.iv.ImageView from the import, not the platform class.
 */
public final class ItemWeightedTopicBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvBundleDesc;

  @NonNull
  public final TextView tvBundleInfo;

  @NonNull
  public final TextView tvBundleName;

  private ItemWeightedTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull TextView tvBundleDesc,
      @NonNull TextView tvBundleInfo, @NonNull TextView tvBundleName) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.tvBundleDesc = tvBundleDesc;
    this.tvBundleInfo = tvBundleInfo;
    this.tvBundleName = tvBundleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeightedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeightedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_weighted_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeightedTopicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, desc, info, name. The first missing one ends the block, with
    // id still set to it.
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tv_bundle_desc;
      TextView tvBundleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleDesc == null) {
        break missingId;
      }

      id = R.id.tv_bundle_info;
      TextView tvBundleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleInfo == null) {
        break missingId;
      }

      id = R.id.tv_bundle_name;
      TextView tvBundleName = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleName == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws if the root is not a
      // ConstraintLayout.
      return new ItemWeightedTopicBinding((ConstraintLayout) rootView, ivBookCover, tvBundleDesc,
          tvBundleInfo, tvBundleName);
    }
    // Converts the failed id to its resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
