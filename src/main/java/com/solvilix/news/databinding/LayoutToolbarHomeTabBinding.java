/*
 * Wraps the home-tab toolbar layout and hands its eleven child views to callers as final fields,
 * so they can be used without lookups by id. Both inflate overloads end in bind, which searches
 * under the root for each child in a fixed order. It builds the holder only when every child is
 * found. The root must be a ConstraintLayout, since bind casts it to one. A missing child ends
 * binding with a NullPointerException naming that view's resource, so a partly filled holder is
 * never returned.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.UpMarqueeTextView;

public final class LayoutToolbarHomeTabBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserIdentify;

  @NonNull
  public final AppCompatImageView ivBell;

  @NonNull
  public final AppCompatImageView ivLegacyUpdate;

  @NonNull
  public final AppCompatImageView ivSearchIcon;

  @NonNull
  public final AppCompatImageView ivUserIdentify;

  @NonNull
  public final LinearLayout llHomeSearch;

  @NonNull
  public final FrameLayout menuHomeBell;

  @NonNull
  public final AppCompatImageView menuHomeNotebook;

  @NonNull
  public final TextView tvBell;

  @NonNull
  public final UpMarqueeTextView tvSearchContent;

  @NonNull
  public final TextView tvUserIdentify;

  /**
   * Private, so bind is the only way to make an instance, and every field is set from a lookup
   * already checked for null.
   */
  private LayoutToolbarHomeTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserIdentify, @NonNull AppCompatImageView ivBell,
      @NonNull AppCompatImageView ivLegacyUpdate, @NonNull AppCompatImageView ivSearchIcon,
      @NonNull AppCompatImageView ivUserIdentify, @NonNull LinearLayout llHomeSearch,
      @NonNull FrameLayout menuHomeBell, @NonNull AppCompatImageView menuHomeNotebook,
      @NonNull TextView tvBell, @NonNull UpMarqueeTextView tvSearchContent,
      @NonNull TextView tvUserIdentify) {
    this.rootView = rootView;
    this.clUserIdentify = clUserIdentify;
    this.ivBell = ivBell;
    this.ivLegacyUpdate = ivLegacyUpdate;
    this.ivSearchIcon = ivSearchIcon;
    this.ivUserIdentify = ivUserIdentify;
    this.llHomeSearch = llHomeSearch;
    this.menuHomeBell = menuHomeBell;
    this.menuHomeNotebook = menuHomeNotebook;
    this.tvBell = tvBell;
    this.tvSearchContent = tvSearchContent;
    this.tvUserIdentify = tvUserIdentify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build the root's layout
   * parameters from, and the view comes back detached.
   */
  @NonNull
  public static LayoutToolbarHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it; attach is
    // false here, and attaching, when asked, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_toolbar_home_tab, parent, false);
    // Asking to attach requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so the holder wraps the same root that now sits inside the
    // parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout; any other view fails either on a missing id or on
   * the ConstraintLayout cast.
   */
  @NonNull
  public static LayoutToolbarHomeTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id still holds the view that was not
      // found. For example, with cl_user_identify present and iv_bell absent, the second check
      // breaks with id at R.id.iv_bell, and the error names iv_bell.
      id = R.id.cl_user_identify;
      ConstraintLayout clUserIdentify = ViewBindings.findChildViewById(rootView, id);
      if (clUserIdentify == null) {
        break missingId;
      }

      id = R.id.iv_bell;
      AppCompatImageView ivBell = ViewBindings.findChildViewById(rootView, id);
      if (ivBell == null) {
        break missingId;
      }

      id = R.id.iv_legacy_update;
      AppCompatImageView ivLegacyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivLegacyUpdate == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      AppCompatImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_identify;
      AppCompatImageView ivUserIdentify = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentify == null) {
        break missingId;
      }

      id = R.id.ll_home_search;
      LinearLayout llHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHomeSearch == null) {
        break missingId;
      }

      id = R.id.menu_home_bell;
      FrameLayout menuHomeBell = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeBell == null) {
        break missingId;
      }

      id = R.id.menu_home_notebook;
      AppCompatImageView menuHomeNotebook = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeNotebook == null) {
        break missingId;
      }

      id = R.id.tv_bell;
      TextView tvBell = ViewBindings.findChildViewById(rootView, id);
      if (tvBell == null) {
        break missingId;
      }

      id = R.id.tv_search_content;
      // The lookup is generic and takes its type from the variable, so a view of another class
      // under this id fails with a ClassCastException when it is assigned.
      UpMarqueeTextView tvSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      id = R.id.tv_user_identify;
      TextView tvUserIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdentify == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutToolbarHomeTabBinding((ConstraintLayout) rootView, clUserIdentify, ivBell,
          ivLegacyUpdate, ivSearchIcon, ivUserIdentify, llHomeSearch, menuHomeBell,
          menuHomeNotebook, tvBell, tvSearchContent, tvUserIdentify);
    }
    // Turns the numeric id into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
