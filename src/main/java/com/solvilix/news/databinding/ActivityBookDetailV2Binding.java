/*
 * Binds the book detail screen layout, rooted at a CoordinatorLayout, to typed fields: app bar
 * parts, toolbar menu views, a tab row, a RecyclerView, and two nested bindings for included
 * layouts. bind looks up thirteen ids in a fixed order and stops at the first that is absent; the
 * two included views are then passed to their own binding classes. A returned binding therefore
 * holds every field non-null, each assigned once in the constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBookDetailV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarBookDetail;

  /**
   * Not a view but the nested binding of the included bottom menu layout; its own fields reach the
   * menu's children.
   */
  @NonNull
  public final LayoutBookDetailBottomMenuBinding bottomMenu;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout containerToolbar;

  /**
   * Nested binding for the included head layout, built from the view found at the head id.
   */
  @NonNull
  public final LayoutBookDetailHeadNewBinding head;

  @NonNull
  public final ImageView ivBookDetailMenuBack;

  @NonNull
  public final ShapeableImageView ivBookDetailMenuBookCover;

  @NonNull
  public final ImageView ivBookDetailMenuShare;

  @NonNull
  public final RecyclerView rvBookDetail;

  @NonNull
  public final TabLayout tabBookDetailTabs;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final TextView tvBookDetailMenuAuthorName;

  @NonNull
  public final TextView tvBookDetailMenuBookName;

  /**
   * Private: instances come only from bind, which has already checked each argument.
   */
  private ActivityBookDetailV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarBookDetail, @NonNull LayoutBookDetailBottomMenuBinding bottomMenu,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout containerToolbar, @NonNull LayoutBookDetailHeadNewBinding head,
      @NonNull ImageView ivBookDetailMenuBack,
      @NonNull ShapeableImageView ivBookDetailMenuBookCover,
      @NonNull ImageView ivBookDetailMenuShare, @NonNull RecyclerView rvBookDetail,
      @NonNull TabLayout tabBookDetailTabs, @NonNull Toolbar toolbarBase,
      @NonNull TextView tvBookDetailMenuAuthorName, @NonNull TextView tvBookDetailMenuBookName) {
    this.rootView = rootView;
    this.appbarBookDetail = appbarBookDetail;
    this.bottomMenu = bottomMenu;
    this.collapsingToolbar = collapsingToolbar;
    this.containerToolbar = containerToolbar;
    this.head = head;
    this.ivBookDetailMenuBack = ivBookDetailMenuBack;
    this.ivBookDetailMenuBookCover = ivBookDetailMenuBookCover;
    this.ivBookDetailMenuShare = ivBookDetailMenuShare;
    this.rvBookDetail = rvBookDetail;
    this.tabBookDetailTabs = tabBookDetailTabs;
    this.toolbarBase = toolbarBase;
    this.tvBookDetailMenuAuthorName = tvBookDetailMenuAuthorName;
    this.tvBookDetailMenuBookName = tvBookDetailMenuBookName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the explicit addView below attaches it when asked, and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.activity_book_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order, so if several views are missing only the first one in the
      // sequence is reported.
      id = R.id.appbar_book_detail;
      AppBarLayout appbarBookDetail = ViewBindings.findChildViewById(rootView, id);
      if (appbarBookDetail == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      // Found as a plain View and handed to the nested binding's bind; the null check comes first
      // so a missing include is reported by its own id.
      View bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }
      LayoutBookDetailBottomMenuBinding bindingBottomMenu = LayoutBookDetailBottomMenuBinding.bind(bottomMenu);

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      ConstraintLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Same pattern as the bottom menu: the head include must exist before its nested binding is
      // built.
      LayoutBookDetailHeadNewBinding bindingHead = LayoutBookDetailHeadNewBinding.bind(head);

      id = R.id.iv_book_detail_menu_back;
      ImageView ivBookDetailMenuBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailMenuBack == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_menu_book_cover;
      // A ShapeableImageView is requested here while the neighbouring icons are plain ImageViews;
      // the lookup result is cast to the declared type, so changing the view class in the layout
      // must be matched here.
      ShapeableImageView ivBookDetailMenuBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailMenuBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_menu_share;
      ImageView ivBookDetailMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailMenuShare == null) {
        break missingId;
      }

      id = R.id.rv_book_detail;
      RecyclerView rvBookDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetail == null) {
        break missingId;
      }

      id = R.id.tab_book_detail_tabs;
      // TabLayout here is the project's own class from its ui package, so the view at this id must
      // be that class rather than the Material one.
      TabLayout tabBookDetailTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabBookDetailTabs == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      // Toolbar is the AppCompat class; the layout element at this id must be that class or a
      // subclass.
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_menu_author_name;
      TextView tvBookDetailMenuAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMenuAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_menu_book_name;
      TextView tvBookDetailMenuBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMenuBookName == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; the nested bindings are passed in place of
      // their included root views.
      return new ActivityBookDetailV2Binding((CoordinatorLayout) rootView, appbarBookDetail,
          bindingBottomMenu, collapsingToolbar, containerToolbar, bindingHead, ivBookDetailMenuBack,
          ivBookDetailMenuBookCover, ivBookDetailMenuShare, rvBookDetail, tabBookDetailTabs,
          toolbarBase, tvBookDetailMenuAuthorName, tvBookDetailMenuBookName);
    }
    // Only reached through break; id still names the first missing view, whether a plain view or
    // one of the two includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
