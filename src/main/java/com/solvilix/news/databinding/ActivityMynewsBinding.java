/*
 * Inflates the activity_mynews layout and exposes its LinearLayout root, a ViewPager and a
 * MagicIndicator, with the root published a second time as mynewsContainer. inflate builds the
 * tree and passes it to bind, which finds the two children and throws naming the first one
 * missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMynewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager idViewPager;

  /**
   * The same object as rootView. bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout mynewsContainer;

  @NonNull
  public final MagicIndicator tabsContainer;

  private ActivityMynewsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager idViewPager,
      @NonNull LinearLayout mynewsContainer, @NonNull MagicIndicator tabsContainer) {
    this.rootView = rootView;
    this.idViewPager = idViewPager;
    this.mynewsContainer = mynewsContainer;
    this.tabsContainer = tabsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMynewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMynewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it. false leaves
    // the root unattached.
    View root = inflater.inflate(R.layout.activity_mynews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMynewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.id_view_pager;
      ViewPager idViewPager = ViewBindings.findChildViewById(rootView, id);
      if (idViewPager == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by lookup and
      // is reused instead. The cast means a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout mynewsContainer = (LinearLayout) rootView;

      id = R.id.tabs_container;
      MagicIndicator tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      return new ActivityMynewsBinding((LinearLayout) rootView, idViewPager, mynewsContainer,
          tabsContainer);
    }
    // Reached only by a break. id is either id_view_pager or tabs_container, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
