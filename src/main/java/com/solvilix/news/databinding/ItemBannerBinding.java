/*
 * Binds the item_banner layout, a FrameLayout with a banner image, a cover view and a text label,
 * to typed fields. The inflate overloads hand their inflated root to bind. bind resolves the three
 * children in order and either returns the holder or throws naming the first absent ID.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * This ImageView is the com.solvilix.ui.cview.iv class, so the cast in bind throws
   * ClassCastException if that ID holds a view that is not that class or a subclass.
   */
  @NonNull public final ImageView idIvBanner;

  /**
   * Typed as plain View, so bind does no cast and accepts any view class under this ID.
   */
  @NonNull public final View layoutNightCover;

  @NonNull public final TextView tvTagTest;

  private ItemBannerBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView idIvBanner,
      @NonNull View layoutNightCover,
      @NonNull TextView tvTagTest) {
    this.rootView = rootView;
    this.idIvBanner = idIvBanner;
    this.layoutNightCover = layoutNightCover;
    this.tvTagTest = tvTagTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here; if attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its resource name.
    int id;
    missingId:
    {
      id = R.id.id_iv_banner;
      ImageView idIvBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvBanner == null) {
        break missingId;
      }

      id = R.id.layout_night_cover;
      View layoutNightCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightCover == null) {
        break missingId;
      }

      id = R.id.tv_tag_test;
      TextView tvTagTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagTest == null) {
        break missingId;
      }

      return new ItemBannerBinding(
          (FrameLayout) rootView, idIvBanner, layoutNightCover, tvTagTest);
    }
    // getResourceName turns the int ID into the package:id/entry form, so a missing banner image
    // is reported by a name ending in id/id_iv_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
