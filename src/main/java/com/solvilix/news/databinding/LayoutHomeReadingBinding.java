/*
 * Binds the layout_home_reading layout, rooted in a FrameLayout, to three required children: a
 * LinearLayout container, a NoScrollViewPager and a MagicIndicator. inflate builds the tree and
 * passes its root to bind. bind looks the children up by id in the order container, content,
 * indicator, and builds the binding only when all three exist. Otherwise it throws with the
 * resource name of the first id it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.home.reading.view.NoScrollViewPager;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeReadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final NoScrollViewPager homeContent;

  @NonNull
  public final MagicIndicator homeIndicator;

  /**
   * Called only from bind after every lookup has succeeded, so none of the three fields is ever
   * null.
   */
  private LayoutHomeReadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull NoScrollViewPager homeContent,
      @NonNull MagicIndicator homeIndicator) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.homeContent = homeContent;
    this.homeIndicator = homeIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the root is added to parent below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeReadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Lookups stop at the first gap, so if both home_content and home_indicator are missing, the
      // error names home_content.
      id = R.id.home_content;
      NoScrollViewPager homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      MagicIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; with another root type it throws
      // ClassCastException.
      return new LayoutHomeReadingBinding((FrameLayout) rootView, containerLayout, homeContent,
          homeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
