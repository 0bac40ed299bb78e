/*
 * Binds item_note_page_marked, whose root is a CoordinatorLayout containing an AppBarLayout, a
 * CollapsingToolbarLayout, two TabLayouts, a LoadingRecyclerView, a LinearLayout, a TextView and
 * an ImageView. inflate builds the tree and passes the root to bind. bind resolves all eight
 * children by id in a fixed order and constructs the binding only after the last one is found. The
 * first id that is not found ends the lookup, and its resource name is reported in a
 * NullPointerException. Callers then use the public final fields directly, and getRoot returns the
 * CoordinatorLayout.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotePageMarkedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the platform ImageView, because this file imports android.widget.ImageView rather than
   * the project's custom class.
   */
  @NonNull
  public final ImageView fabBtn;

  @NonNull
  public final CollapsingToolbarLayout idViewCollapsing;

  @NonNull
  public final LinearLayout llDisplayMode;

  /**
   * Both markedRvSticker and tabMarked use the project's TabLayout, not the Material one, and bind
   * requires each at its own id.
   */
  @NonNull
  public final TabLayout markedRvSticker;

  @NonNull
  public final LoadingRecyclerView rvMarked;

  @NonNull
  public final TabLayout tabMarked;

  @NonNull
  public final TextView tvDisplayMode;

  private ItemNotePageMarkedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView fabBtn,
      @NonNull CollapsingToolbarLayout idViewCollapsing, @NonNull LinearLayout llDisplayMode,
      @NonNull TabLayout markedRvSticker, @NonNull LoadingRecyclerView rvMarked,
      @NonNull TabLayout tabMarked, @NonNull TextView tvDisplayMode) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fabBtn = fabBtn;
    this.idViewCollapsing = idViewCollapsing;
    this.llDisplayMode = llDisplayMode;
    this.markedRvSticker = markedRvSticker;
    this.rvMarked = rvMarked;
    this.tabMarked = tabMarked;
    this.tvDisplayMode = tvDisplayMode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePageMarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePageMarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_note_page_marked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePageMarkedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fab_btn;
      ImageView fabBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabBtn == null) {
        break missingId;
      }

      id = R.id.id_view_collapsing;
      CollapsingToolbarLayout idViewCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (idViewCollapsing == null) {
        break missingId;
      }

      id = R.id.ll_display_mode;
      LinearLayout llDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (llDisplayMode == null) {
        break missingId;
      }

      id = R.id.marked_rv_sticker;
      TabLayout markedRvSticker = ViewBindings.findChildViewById(rootView, id);
      if (markedRvSticker == null) {
        break missingId;
      }

      id = R.id.rv_marked;
      LoadingRecyclerView rvMarked = ViewBindings.findChildViewById(rootView, id);
      if (rvMarked == null) {
        break missingId;
      }

      id = R.id.tab_marked;
      TabLayout tabMarked = ViewBindings.findChildViewById(rootView, id);
      if (tabMarked == null) {
        break missingId;
      }

      id = R.id.tv_display_mode;
      TextView tvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayMode == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. A root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new ItemNotePageMarkedBinding((CoordinatorLayout) rootView, appBarLayout, fabBtn,
          idViewCollapsing, llDisplayMode, markedRvSticker, rvMarked, tabMarked, tvDisplayMode);
    }
    // getResourceName maps the int id back to its package:type/name string so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
