/*
 * Provides typed access to the item_search_page_bundle layout, a ConstraintLayout root with a
 * cover image and three text views. inflate builds the tree and forwards it to bind, which checks
 * each of the four children by id. Only a complete set of children produces an instance; the first
 * missing one throws.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Binds the four views of item_search_page_bundle. ImageView is com.solvilix.ui.cview.iv.ImageView.
 */
public final class ItemSearchPageBundleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the id iv_book_cover, the same id as the cover in the book layouts, so bind only ever
   * searches within the rootView passed to it.
   */
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvBundleDesc;

  @NonNull
  public final TextView tvBundleInfo;

  @NonNull
  public final TextView tvBundleName;

  private ItemSearchPageBundleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull TextView tvBundleDesc, @NonNull TextView tvBundleInfo,
      @NonNull TextView tvBundleName) {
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
  public static ItemSearchPageBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPageBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params and is attached only by the addView
    // below when asked.
    View root = inflater.inflate(R.layout.item_search_page_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPageBundleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cover is checked first, so when several children are absent the cover's id is the one
      // reported.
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

      // The cast needs a ConstraintLayout root; other root types fail with ClassCastException
      // rather than the missing-view message.
      return new ItemSearchPageBundleBinding((ConstraintLayout) rootView, ivBookCover,
          tvBundleDesc, tvBundleInfo, tvBundleName);
    }
    // id holds the id of the lookup that broke out, converted here into a readable resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
