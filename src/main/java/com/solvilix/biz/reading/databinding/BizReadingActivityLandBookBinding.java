/*
 * Gives typed access to the views of the landscape book-reading layout. inflate creates the view
 * tree and passes its root to bind. bind looks up the menu image, the TexasView and the toolbar by
 * id under that root, then builds the binding through the private constructor. It throws on the
 * first missing id, so a returned binding always has all three views.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.lib.texas.renderer.TexasView;

import app.reading.res.ViewIds;
import app.reading.res.LayoutIds;

public final class BizReadingActivityLandBookBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so the layout's root
   * element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menuLand;

  @NonNull
  public final TexasView texasView;

  @NonNull
  public final Toolbar toolbarShadow;

  private BizReadingActivityLandBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView menuLand, @NonNull TexasView texasView,
      @NonNull Toolbar toolbarShadow) {
    this.rootView = rootView;
    this.menuLand = menuLand;
    this.texasView = texasView;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingActivityLandBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingActivityLandBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and makes it return the inflated root itself; attaching
    // happens only through addView when the caller asks for it.
    View root = inflater.inflate(LayoutIds.biz_reading_activity_land_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingActivityLandBookBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump past the constructor call while id still names
    // the view that was not found.
    int id;
    missingId: {
      id = ViewIds.menu_land;
      AppCompatImageView menuLand = ViewBindings.findChildViewById(rootView, id);
      if (menuLand == null) {
        break missingId;
      }

      id = ViewIds.texas_view;
      TexasView texasView = ViewBindings.findChildViewById(rootView, id);
      if (texasView == null) {
        break missingId;
      }

      id = ViewIds.toolbar_shadow;
      Toolbar toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      return new BizReadingActivityLandBookBinding((ConstraintLayout) rootView, menuLand, texasView,
          toolbarShadow);
    }
    // Converts the failing id into its resource name for the exception message; this runs only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
