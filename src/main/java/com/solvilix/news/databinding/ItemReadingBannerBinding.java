/*
 * Binds the item_reading_banner layout: a FrameLayout root that holds a MagicIndicator and an
 * AutoScrollViewPager. inflate inflates the layout unattached, adds the root to the parent only on
 * request, and passes it to bind. bind takes the container from the root itself and then looks up
 * the indicator and the pager by id, in that order. The first one missing ends in a
 * NullPointerException naming its id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, so this is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout idBannerContainer;

  @NonNull
  public final MagicIndicator idBannerIndicator;

  @NonNull
  public final AutoScrollViewPager idBannerPager;

  private ItemReadingBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idBannerContainer, @NonNull MagicIndicator idBannerIndicator,
      @NonNull AutoScrollViewPager idBannerPager) {
    this.rootView = rootView;
    this.idBannerContainer = idBannerContainer;
    this.idBannerIndicator = idBannerIndicator;
    this.idBannerPager = idBannerPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_banner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is not looked up: the root is cast directly, so a root that is not a
      // FrameLayout throws ClassCastException here, before any id check.
      FrameLayout idBannerContainer = (FrameLayout) rootView;

      // If the indicator is missing, the block exits with id set to R.id.id_banner_indicator, and
      // the pager is never looked up.
      id = R.id.id_banner_indicator;
      MagicIndicator idBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idBannerIndicator == null) {
        break missingId;
      }

      id = R.id.id_banner_pager;
      AutoScrollViewPager idBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (idBannerPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through the idBannerContainer cast
      // above, so both fields hold the same view.
      return new ItemReadingBannerBinding((FrameLayout) rootView, idBannerContainer,
          idBannerIndicator, idBannerPager);
    }
    // Reached only through a break, so id is whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
