/*
 * Wraps the view tree of R.layout.activity_news_progress, a RelativeLayout holding a
 * MagicIndicator tab strip, a ViewPager and a Toolbar. Both inflate overloads end in bind, which
 * finds the three children in order. bind builds the binding only when all three are present and
 * otherwise throws a NullPointerException that names the first missing ID.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewsProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator idMagicIndicator;

  @NonNull
  public final ViewPager idViewPager;

  @NonNull
  public final Toolbar toolbarBase;

  private ActivityNewsProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator idMagicIndicator, @NonNull ViewPager idViewPager,
      @NonNull Toolbar toolbarBase) {
    this.rootView = rootView;
    this.idMagicIndicator = idMagicIndicator;
    this.idViewPager = idViewPager;
    this.toolbarBase = toolbarBase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only shapes the layout parameters; when attachToParent is
    // true the view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_news_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.id_magic_indicator;
      MagicIndicator idMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idMagicIndicator == null) {
        break missingId;
      }

      id = R.id.id_view_pager;
      ViewPager idViewPager = ViewBindings.findChildViewById(rootView, id);
      if (idViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type raises ClassCastException after
      // all three lookups succeed.
      return new ActivityNewsProgressBinding((RelativeLayout) rootView, idMagicIndicator,
          idViewPager, toolbarBase);
    }
    // getResourceName turns the numeric id into package:id/entry text, so a missing toolbar_base
    // yields a message ending in id/toolbar_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
