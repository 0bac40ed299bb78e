/*
 * Binds the layout that pairs a white toolbar with a menu image, under a FrameLayout root. bind
 * looks up the menu image first and the toolbar second, and both must be present before the holder
 * is built. Otherwise a NullPointerException names the first one missing in that order.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutToolbarWhiteWithImgViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idIvToolbarMenu;

  @NonNull
  public final Toolbar toolbarWhite;

  private LayoutToolbarWhiteWithImgViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView idIvToolbarMenu, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.idIvToolbarMenu = idIvToolbarMenu;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarWhiteWithImgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarWhiteWithImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar_white_with_img_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarWhiteWithImgViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Checked before the toolbar, so if both views are absent the error names
      // id_iv_toolbar_menu.
      id = R.id.id_iv_toolbar_menu;
      ImageView idIvToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (idIvToolbarMenu == null) {
        break missingId;
      }

      // Other toolbar bindings use this id too, but each searches only under its own root, so the
      // ids do not clash.
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is some other view type.
      return new LayoutToolbarWhiteWithImgViewBinding((FrameLayout) rootView, idIvToolbarMenu,
          toolbarWhite);
    }
    // id holds whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
