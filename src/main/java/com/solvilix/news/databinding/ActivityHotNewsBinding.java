/*
 * Binds the activity_hot_news layout, whose root is a CoordinatorLayout, to six required child
 * views held as final fields. The inflate overloads create the layout and pass its root to bind.
 * bind looks up each id in turn and either returns a binding holding all six views or throws,
 * naming the first id it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHotNewsBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so the layout root must be a CoordinatorLayout or
   * bind fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView hotNewsList;

  /**
   * Typed as the ImageView from the imported ui.cview.iv package, not android.widget.ImageView.
   * The view with this id must be an instance of that class for the cast in bind to succeed.
   */
  @NonNull
  public final ImageView idIvWallpaper;

  @NonNull
  public final TextView idTvDate;

  @NonNull
  public final AppBarLayout idViewAppbar;

  @NonNull
  public final CollapsingToolbarLayout idViewCollapsing;

  @NonNull
  public final Toolbar toolbarWhite;

  private ActivityHotNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView hotNewsList, @NonNull ImageView idIvWallpaper,
      @NonNull TextView idTvDate, @NonNull AppBarLayout idViewAppbar,
      @NonNull CollapsingToolbarLayout idViewCollapsing, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.hotNewsList = hotNewsList;
    this.idIvWallpaper = idIvWallpaper;
    this.idTvDate = idTvDate;
    this.idViewAppbar = idViewAppbar;
    this.idViewCollapsing = idViewCollapsing;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root view, not the parent, is returned and passed to
    // bind; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_hot_news, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and on the first null the block is left with id still holding
    // the id that was just tried.
    missingId: {
      id = R.id.hot_news_list;
      RecyclerView hotNewsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hotNewsList == null) {
        break missingId;
      }

      id = R.id.id_iv_wallpaper;
      ImageView idIvWallpaper = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvWallpaper == null) {
        break missingId;
      }

      id = R.id.id_tv_date;
      TextView idTvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvDate == null) {
        break missingId;
      }

      id = R.id.id_view_appbar;
      AppBarLayout idViewAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (idViewAppbar == null) {
        break missingId;
      }

      id = R.id.id_view_collapsing;
      // The app bar and the collapsing toolbar must both be present; a layout that drops either
      // one makes bind throw even when every other view exists.
      CollapsingToolbarLayout idViewCollapsing = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (idViewCollapsing == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityHotNewsBinding((CoordinatorLayout) rootView, hotNewsList, idIvWallpaper,
          idTvDate, idViewAppbar, idViewCollapsing, toolbarWhite);
    }
    // getResourceName turns the numeric id into its "package:id/name" form; for example, a missing
    // toolbar_white gives a message ending with "id/toolbar_white".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
