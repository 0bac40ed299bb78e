/*
 * Wraps the activity_topic_detail tree and exposes fifteen named children as typed final fields.
 * inflate builds the tree from the layout resource and hands it to bind. bind looks up each id in
 * field order and calls the private constructor only once all fifteen are found. The first missing
 * id ends the lookup with a NullPointerException naming it, so a returned instance has no null
 * fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_topic_detail. In this file the simple name ImageView means the
 * imported com.solvilix.ui.cview.iv.ImageView, not the platform class.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ImageView, so the view with id id_iv_wallpaper must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ImageView idIvWallpaper;

  @NonNull
  public final RecyclerView idRecyclerView;

  @NonNull
  public final AppBarLayout idViewAppbar;

  @NonNull
  public final CollapsingToolbarLayout idViewCollapsing;

  /**
   * Spelled out as the platform class because the simple name is taken by the import. This field
   * therefore accepts a plain platform ImageView, unlike idIvWallpaper.
   */
  @NonNull
  public final android.widget.ImageView ivPurchaseNormal;

  @NonNull
  public final LinearLayout llJoinDesk;

  /**
   * Typed FrameLayout, as is llPurchaseMembership, while llJoinDesk, llPurchase and
   * llPurchaseNormal are LinearLayouts. Each declared type must match the layout's view, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llMembershipOnly;

  @NonNull
  public final LinearLayout llPurchase;

  @NonNull
  public final FrameLayout llPurchaseMembership;

  @NonNull
  public final LinearLayout llPurchaseNormal;

  /**
   * SwipeRefreshLayout from androidx.swiperefreshlayout; the layout's view under swipe_refresh
   * must be that class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view under toolbar_white must be that class
   * and not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvJoinDesk;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvPurchaseNormal;

  /**
   * Private, so instances come only from bind, which has checked every argument against null. The
   * arguments are stored unchanged in the fields of the same names.
   */
  private ActivityTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvWallpaper, @NonNull RecyclerView idRecyclerView,
      @NonNull AppBarLayout idViewAppbar, @NonNull CollapsingToolbarLayout idViewCollapsing,
      @NonNull android.widget.ImageView ivPurchaseNormal, @NonNull LinearLayout llJoinDesk,
      @NonNull FrameLayout llMembershipOnly, @NonNull LinearLayout llPurchase,
      @NonNull FrameLayout llPurchaseMembership, @NonNull LinearLayout llPurchaseNormal,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbarWhite,
      @NonNull TextView tvJoinDesk, @NonNull TextView tvPurchase,
      @NonNull TextView tvPurchaseNormal) {
    this.rootView = rootView;
    this.idIvWallpaper = idIvWallpaper;
    this.idRecyclerView = idRecyclerView;
    this.idViewAppbar = idViewAppbar;
    this.idViewCollapsing = idViewCollapsing;
    this.ivPurchaseNormal = ivPurchaseNormal;
    this.llJoinDesk = llJoinDesk;
    this.llMembershipOnly = llMembershipOnly;
    this.llPurchase = llPurchase;
    this.llPurchaseMembership = llPurchaseMembership;
    this.llPurchaseNormal = llPurchaseNormal;
    this.swipeRefresh = swipeRefresh;
    this.toolbarWhite = toolbarWhite;
    this.tvJoinDesk = tvJoinDesk;
    this.tvPurchase = tvPurchase;
    this.tvPurchaseNormal = tvPurchaseNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it. Inflating with attachToRoot false still uses parent for layout params and returns the
   * layout's root for bind.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // Any null lookup breaks to the shared error code after the block, and only a complete set
    // reaches the return. Checks run in field order, so if both id_view_appbar and tv_purchase are
    // absent, id_view_appbar is reported.
    missingId: {
      id = R.id.id_iv_wallpaper;
      // The generic return is cast to the custom ImageView at this assignment, so a platform
      // ImageView under this id fails with ClassCastException.
      ImageView idIvWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (idIvWallpaper == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
      RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      id = R.id.id_view_appbar;
      AppBarLayout idViewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (idViewAppbar == null) {
        break missingId;
      }

      id = R.id.id_view_collapsing;
      CollapsingToolbarLayout idViewCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (idViewCollapsing == null) {
        break missingId;
      }

      id = R.id.iv_purchase_normal;
      // Here the declared type is the platform ImageView, so any ImageView, including the custom
      // one if it extends it, passes the cast.
      android.widget.ImageView ivPurchaseNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseNormal == null) {
        break missingId;
      }

      id = R.id.ll_join_desk;
      LinearLayout llJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (llJoinDesk == null) {
        break missingId;
      }

      id = R.id.ll_membership_only;
      FrameLayout llMembershipOnly = ViewBindings.findChildViewById(rootView, id);
      if (llMembershipOnly == null) {
        break missingId;
      }

      id = R.id.ll_purchase;
      LinearLayout llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) {
        break missingId;
      }

      id = R.id.ll_purchase_membership;
      FrameLayout llPurchaseMembership = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseMembership == null) {
        break missingId;
      }

      id = R.id.ll_purchase_normal;
      LinearLayout llPurchaseNormal = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseNormal == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase_normal;
      TextView tvPurchaseNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseNormal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ActivityTopicDetailBinding((LinearLayout) rootView, idIvWallpaper, idRecyclerView,
          idViewAppbar, idViewCollapsing, ivPurchaseNormal, llJoinDesk, llMembershipOnly,
          llPurchase, llPurchaseMembership, llPurchaseNormal, swipeRefresh, toolbarWhite,
          tvJoinDesk, tvPurchase, tvPurchaseNormal);
    }
    // getResourceName gives the full name of the failing id, so the message shows, for example, a
    // name ending in id/swipe_refresh instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
