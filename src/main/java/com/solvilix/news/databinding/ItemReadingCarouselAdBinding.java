/*
 * Binds the item_reading_carousel_ad layout: a ConstraintLayout holding a dot indicator, an
 * auto-scrolling pager and three text views. inflate inflates the layout unattached, adds the root
 * to the parent only on request, and passes it to bind. bind looks up the five children by id in a
 * fixed order and stops at the first one missing, which it reports in a NullPointerException. The
 * ConstraintLayout cast is applied only after all five children are found.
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
import com.solvilix.news.misc.cview.PagerDotIndicator;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingCarouselAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as PagerDotIndicator from news.misc.cview, although ItemReadingBannerBinding uses
   * MagicIndicator under the same id name; each binding casts to its own type.
   */
  @NonNull
  public final PagerDotIndicator idBannerIndicator;

  @NonNull
  public final AutoScrollViewPager idBannerPager;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvTitle;

  private ItemReadingCarouselAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerDotIndicator idBannerIndicator, @NonNull AutoScrollViewPager idBannerPager,
      @NonNull TextView tvDesc, @NonNull TextView tvSeeAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.idBannerIndicator = idBannerIndicator;
    this.idBannerPager = idBannerPager;
    this.tvDesc = tvDesc;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingCarouselAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingCarouselAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_carousel_ad, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingCarouselAdBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups: indicator, pager, desc, see all, title. For example, if tv_see_all is
    // absent, the block exits with id set to R.id.tv_see_all, after indicator, pager and desc were
    // found, and tv_title is never looked up.
    missingId: {
      id = R.id.id_banner_indicator;
      PagerDotIndicator idBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idBannerIndicator == null) {
        break missingId;
      }

      id = R.id.id_banner_pager;
      AutoScrollViewPager idBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (idBannerPager == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ItemReadingCarouselAdBinding((ConstraintLayout) rootView, idBannerIndicator,
          idBannerPager, tvDesc, tvSeeAll, tvTitle);
    }
    // Reached only through a break, so id names the child that was not found; getResourceName
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
