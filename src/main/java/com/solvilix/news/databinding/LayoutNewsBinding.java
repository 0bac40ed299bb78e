/*
 * Binds layout_news: a LinearLayout root with a ViewPager and a MagicIndicator found beneath it by
 * id. inflate creates the tree and delegates to bind. bind looks up the pager first and the
 * indicator second, and returns an instance only when both exist. Otherwise it throws
 * NullPointerException carrying the missing id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

public final class LayoutNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager idViewPager;

  @NonNull
  public final MagicIndicator tabsContainer;

  private LayoutNewsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager idViewPager,
      @NonNull MagicIndicator tabsContainer) {
    this.rootView = rootView;
    this.idViewPager = idViewPager;
    this.tabsContainer = tabsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from its XML and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so root is the inflated LinearLayout; when asked, the next
    // lines attach it to parent by hand, which throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.layout_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.id_view_pager;
      // A view with id id_view_pager that is not a ViewPager throws ClassCastException here, not
      // the missing-id error.
      ViewPager idViewPager = ViewBindings.findChildViewById(rootView, id);
      if (idViewPager == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      MagicIndicator tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutNewsBinding((LinearLayout) rootView, idViewPager, tabsContainer);
    }
    // If the pager is missing, the message names id_view_pager even when tabs_container is also
    // absent, since the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
