/*
 * Holds typed references to the views of the activity_home layout so callers need no repeated
 * lookups. Either inflate method builds the layout and passes its root to bind. bind finds each
 * required child by id, wraps the two toolbar views in their own binding types, and returns one
 * object with every field set. If any required view is absent, bind throws rather than returning a
 * partial binding.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the layout root must be a ConstraintLayout or
   * bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SolvilixViewPager containerHome;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout homeNavigationBar;

  @NonNull
  public final Barrier toolbarBarrier;

  /**
   * Holds a binding object, not a view; bind finds the view by id and passes it to that type's own
   * bind method.
   */
  @NonNull
  public final LayoutToolbarHomeTabBinding toolbarHomeTab;

  @NonNull
  public final LayoutToolbarHomePageBinding toolbarOtherTab;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated, so this field keeps pointing
   * at the stub and not at the view it produces.
   */
  @NonNull
  public final ViewStub viewstubMemberLittleToBig;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SolvilixViewPager containerHome, @NonNull ConstraintLayout content,
      @NonNull LinearLayout homeNavigationBar, @NonNull Barrier toolbarBarrier,
      @NonNull LayoutToolbarHomeTabBinding toolbarHomeTab,
      @NonNull LayoutToolbarHomePageBinding toolbarOtherTab,
      @NonNull ViewStub viewstubMemberLittleToBig) {
    this.rootView = rootView;
    this.containerHome = containerHome;
    this.content = content;
    this.homeNavigationBar = homeNavigationBar;
    this.toolbarBarrier = toolbarBarrier;
    this.toolbarHomeTab = toolbarHomeTab;
    this.toolbarOtherTab = toolbarOtherTab;
    this.viewstubMemberLittleToBig = viewstubMemberLittleToBig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the inflated root rather than the parent, and bind needs that
    // root; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view that was not
    // found, in field order.
    missingId: {
      id = R.id.container_home;
      // A missing id returns null and jumps to the error path, while a view of the wrong class
      // throws ClassCastException at the cast instead.
      SolvilixViewPager containerHome = (SolvilixViewPager) ViewBindings.findChildViewById(rootView, id);
      if (containerHome == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.home_navigation_bar;
      LinearLayout homeNavigationBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeNavigationBar == null) {
        break missingId;
      }

      id = R.id.toolbar_barrier;
      Barrier toolbarBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar_home_tab;
      View toolbarHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeTab == null) {
        break missingId;
      }
      LayoutToolbarHomeTabBinding binding_toolbarHomeTab = LayoutToolbarHomeTabBinding.bind(toolbarHomeTab);

      id = R.id.toolbar_other_tab;
      View toolbarOtherTab = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOtherTab == null) {
        break missingId;
      }
      LayoutToolbarHomePageBinding binding_toolbarOtherTab = LayoutToolbarHomePageBinding.bind(toolbarOtherTab);

      id = R.id.viewstub_member_little_to_big;
      ViewStub viewstubMemberLittleToBig = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewstubMemberLittleToBig == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, containerHome, content,
          homeNavigationBar, toolbarBarrier, binding_toolbarHomeTab, binding_toolbarOtherTab,
          viewstubMemberLittleToBig);
    }
    // Example: if home_navigation_bar is absent, container_home is found first, then id holds the
    // bar's id and the message ends with "id/home_navigation_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
