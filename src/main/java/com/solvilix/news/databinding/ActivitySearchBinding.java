/*
 * Wraps the view tree of the activity_search layout and exposes its named children as typed final
 * fields. A caller gets an instance in one of two ways: from inflate, which builds the tree from
 * the layout resource and hands it to bind, or from bind directly on a tree it already has. bind
 * looks up all nineteen children by id in a fixed order and calls the private constructor only
 * when every lookup succeeds. As a result, no field of a returned instance is null. The instance
 * holds these references and keeps no other state.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so that code holding bindings through that interface can still reach the
 * top view via getRoot.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The top of the tree. It is kept private and reached through getRoot, whose return type is
   * narrowed to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes that of every
   * view it references, so that set of views can be shown or hidden with one call.
   */
  @NonNull
  public final Group imageEmptyViews;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final ConstraintLayout layoutPageEmpty;

  @NonNull
  public final LinearLayout layoutRecommendSearch;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchContent;

  @NonNull
  public final LinearLayout llSearchEmptyChange;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rvRecommendSearch;

  @NonNull
  public final RecyclerView rvSearchEmptyRecommendBooks;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvSearchEmptyContentTip;

  @NonNull
  public final TextView tvSearchEmptyRecommend;

  @NonNull
  public final TextView tvSearchEmptyTotalTip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewSearchEmptyLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. Each argument is stored as given in the field of the same name.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull Group imageEmptyViews, @NonNull ImageView ivEmpty, @NonNull ImageView ivSearchDelete,
      @NonNull ConstraintLayout layoutPageEmpty, @NonNull LinearLayout layoutRecommendSearch,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutSearchContent,
      @NonNull LinearLayout llSearchEmptyChange, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView rvRecommendSearch, @NonNull RecyclerView rvSearchEmptyRecommendBooks,
      @NonNull TextView tvCancel, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvSearchEmptyContentTip, @NonNull TextView tvSearchEmptyRecommend,
      @NonNull TextView tvSearchEmptyTotalTip, @NonNull ViewPager viewPager,
      @NonNull View viewSearchEmptyLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imageEmptyViews = imageEmptyViews;
    this.ivEmpty = ivEmpty;
    this.ivSearchDelete = ivSearchDelete;
    this.layoutPageEmpty = layoutPageEmpty;
    this.layoutRecommendSearch = layoutRecommendSearch;
    this.layoutSearch = layoutSearch;
    this.layoutSearchContent = layoutSearchContent;
    this.llSearchEmptyChange = llSearchEmptyChange;
    this.magicIndicator = magicIndicator;
    this.rvRecommendSearch = rvRecommendSearch;
    this.rvSearchEmptyRecommendBooks = rvSearchEmptyRecommendBooks;
    this.tvCancel = tvCancel;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvSearchEmptyContentTip = tvSearchEmptyContentTip;
    this.tvSearchEmptyRecommend = tvSearchEmptyRecommend;
    this.tvSearchEmptyTotalTip = tvSearchEmptyTotalTip;
    this.viewPager = viewPager;
    this.viewSearchEmptyLine = viewSearchEmptyLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a parent and is
   * attached nowhere, and the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it below.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. The add, when requested, is done separately, so the returned
    // view is always the layout's own root and never parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception thrown by bind. When attachToParent is true,
    // that happens after root was already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree. rootView must be a ConstraintLayout, or the cast in
   * the constructor call throws ClassCastException. Each id must also resolve below rootView to a
   * view of its field's type.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so when a lookup fails it still holds the id of the
    // view that was missing.
    int id;
    // The labeled block stands in for nineteen separate throws. Any null lookup breaks out to the
    // shared error code after the block, and only a complete set reaches the return inside it.
    // Checks run in field order, so if iv_empty and tv_cancel are both absent, iv_empty is the one
    // reported.
    missingId: {
      id = R.id.et_search;
      // findChildViewById returns a generic type that Java casts to EditText at this assignment. A
      // view with this id but of another class therefore throws ClassCastException instead of
      // yielding null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.image_empty_views;
      Group imageEmptyViews = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyViews == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.layout_page_empty;
      ConstraintLayout layoutPageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_recommend_search;
      LinearLayout layoutRecommendSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendSearch == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_content;
      LinearLayout layoutSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContent == null) {
        break missingId;
      }

      id = R.id.ll_search_empty_change;
      LinearLayout llSearchEmptyChange = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmptyChange == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rv_recommend_search;
      RecyclerView rvRecommendSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_empty_recommend_books;
      RecyclerView rvSearchEmptyRecommendBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchEmptyRecommendBooks == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_content_tip;
      TextView tvSearchEmptyContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyContentTip == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_recommend;
      TextView tvSearchEmptyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyRecommend == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_total_tip;
      TextView tvSearchEmptyTotalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyTotalTip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_search_empty_line;
      View viewSearchEmptyLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchEmptyLine == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views.
      return new ActivitySearchBinding((ConstraintLayout) rootView, etSearch, imageEmptyViews,
          ivEmpty, ivSearchDelete, layoutPageEmpty, layoutRecommendSearch, layoutSearch,
          layoutSearchContent, llSearchEmptyChange, magicIndicator, rvRecommendSearch,
          rvSearchEmptyRecommendBooks, tvCancel, tvEmptyDesc, tvSearchEmptyContentTip,
          tvSearchEmptyRecommend, tvSearchEmptyTotalTip, viewPager, viewSearchEmptyLine);
    }
    // getResourceName turns the int id into its full resource name, so a missing et_search gives a
    // message ending in id/et_search rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException even though nothing null was
    // dereferenced, so callers cannot tell it apart from other null failures by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
