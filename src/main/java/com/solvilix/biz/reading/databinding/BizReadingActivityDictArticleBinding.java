/*
 * Wraps the dictionary-article screen layout in a typed holder of its child views. The inflate
 * methods build the view tree from the layout resource and pass its root to bind. bind looks up
 * each required child by id, wraps each included sub-layout in that layout's own binding class,
 * and hands everything to the private constructor. Callers get instances only through inflate or
 * bind, and the fields never change afterwards. If any required view is absent, bind stops at the
 * first missing id and throws instead of returning a partly filled binding.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.reading.book.cview.BookMenuLayout;
import com.solvilix.biz.reading.note.DragPanelLayout;

import app.reading.res.ViewIds;
import app.reading.res.LayoutIds;

public final class BizReadingActivityDictArticleBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts it to FrameLayout, so the
   * layout's root element has to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragPanelLayout articleDragPanelLayout;

  /**
   * Holds a nested binding rather than a bare view, so the toolbar layout's own children are
   * reached through this field.
   */
  @NonNull
  public final BizReadingLayoutToolbarBookReadingBinding bizReadingLayoutToolbar;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final BizReadingLayoutAudioBarBinding dictArticleAudioPanel;

  @NonNull
  public final BizReadingLayoutDictArticleBottomBinding dictArticleBottomContainer;

  @NonNull
  public final BizReadingLayoutBookArticleCatalogBinding dictArticleDictCatalog;

  /**
   * Plain View because the layout gives this id no more specific type that the binding relies on.
   */
  @NonNull
  public final View dictArticleMaskView;

  @NonNull
  public final BookMenuLayout dictArticleMenuLayout;

  @NonNull
  public final BizReadingLayoutPurchaseBookBinding dictArticlePurchaseWindow;

  @NonNull
  public final BizReadingLayoutDictArticleTrialReadingBinding dictArticleTrialReading;

  /**
   * The same FrameLayout object as rootView, because bind passes the one cast root view for both
   * constructor arguments.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SolvilixViewPager vpArticle;

  /**
   * Private, so an instance exists only after bind has found every required view; the arguments
   * are stored as given, without checks.
   */
  private BizReadingActivityDictArticleBinding(@NonNull FrameLayout rootView,
      @NonNull DragPanelLayout articleDragPanelLayout,
      @NonNull BizReadingLayoutToolbarBookReadingBinding bizReadingLayoutToolbar,
      @NonNull CoordinatorLayout contentLayout,
      @NonNull BizReadingLayoutAudioBarBinding dictArticleAudioPanel,
      @NonNull BizReadingLayoutDictArticleBottomBinding dictArticleBottomContainer,
      @NonNull BizReadingLayoutBookArticleCatalogBinding dictArticleDictCatalog,
      @NonNull View dictArticleMaskView, @NonNull BookMenuLayout dictArticleMenuLayout,
      @NonNull BizReadingLayoutPurchaseBookBinding dictArticlePurchaseWindow,
      @NonNull BizReadingLayoutDictArticleTrialReadingBinding dictArticleTrialReading,
      @NonNull FrameLayout root, @NonNull SolvilixViewPager vpArticle) {
    this.rootView = rootView;
    this.articleDragPanelLayout = articleDragPanelLayout;
    this.bizReadingLayoutToolbar = bizReadingLayoutToolbar;
    this.contentLayout = contentLayout;
    this.dictArticleAudioPanel = dictArticleAudioPanel;
    this.dictArticleBottomContainer = dictArticleBottomContainer;
    this.dictArticleDictCatalog = dictArticleDictCatalog;
    this.dictArticleMaskView = dictArticleMaskView;
    this.dictArticleMenuLayout = dictArticleMenuLayout;
    this.dictArticlePurchaseWindow = dictArticlePurchaseWindow;
    this.dictArticleTrialReading = dictArticleTrialReading;
    this.root = root;
    this.vpArticle = vpArticle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BizReadingActivityDictArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BizReadingActivityDictArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new layout root rather than
    // parent; parent is still passed so the root's layout params suit that container, and
    // attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.biz_reading_activity_dict_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in a fixed order, and id always holds the id being checked, so a break out
   * of the labeled block carries the failing id to the throw. For example, if the mask view is
   * missing, the lookups from the drag panel through the catalog succeed, id is set to
   * dict_article_mask_view, the null test breaks, and that id's name appears in the message.
   */
  @NonNull
  public static BizReadingActivityDictArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.article_drag_panel_layout;
      DragPanelLayout articleDragPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDragPanelLayout == null) {
        break missingId;
      }

      id = ViewIds.biz_reading_layout_toolbar;
      View bizReadingLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bizReadingLayoutToolbar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then wrapped by its own binding class's
      // bind; the audio panel, bottom container, catalog, purchase window and trial reading follow
      // the same pattern.
      BizReadingLayoutToolbarBookReadingBinding bizReadingLayoutToolbar_ = BizReadingLayoutToolbarBookReadingBinding.bind(bizReadingLayoutToolbar);

      id = ViewIds.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.dict_article_audio_panel;
      View dictArticleAudioPanel = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleAudioPanel == null) {
        break missingId;
      }
      BizReadingLayoutAudioBarBinding dictArticleAudioPanel_ = BizReadingLayoutAudioBarBinding.bind(dictArticleAudioPanel);

      id = ViewIds.dict_article_bottom_container;
      View dictArticleBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleBottomContainer == null) {
        break missingId;
      }
      BizReadingLayoutDictArticleBottomBinding dictArticleBottomContainer_ = BizReadingLayoutDictArticleBottomBinding.bind(dictArticleBottomContainer);

      id = ViewIds.dict_article_dict_catalog;
      View dictArticleDictCatalog = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleDictCatalog == null) {
        break missingId;
      }
      BizReadingLayoutBookArticleCatalogBinding dictArticleDictCatalog_ = BizReadingLayoutBookArticleCatalogBinding.bind(dictArticleDictCatalog);

      id = ViewIds.dict_article_mask_view;
      View dictArticleMaskView = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleMaskView == null) {
        break missingId;
      }

      id = ViewIds.dict_article_menu_layout;
      BookMenuLayout dictArticleMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleMenuLayout == null) {
        break missingId;
      }

      id = ViewIds.dict_article_purchase_window;
      View dictArticlePurchaseWindow = ViewBindings.findChildViewById(rootView, id);
      if (dictArticlePurchaseWindow == null) {
        break missingId;
      }
      BizReadingLayoutPurchaseBookBinding dictArticlePurchaseWindow_ = BizReadingLayoutPurchaseBookBinding.bind(dictArticlePurchaseWindow);

      id = ViewIds.dict_article_trial_reading;
      View dictArticleTrialReading = ViewBindings.findChildViewById(rootView, id);
      if (dictArticleTrialReading == null) {
        break missingId;
      }
      BizReadingLayoutDictArticleTrialReadingBinding dictArticleTrialReading_ = BizReadingLayoutDictArticleTrialReadingBinding.bind(dictArticleTrialReading);

      // The cast throws ClassCastException if the root is not a FrameLayout, and it runs before
      // the pager lookup, so a wrong root type is reported ahead of a missing pager.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.vp_article;
      SolvilixViewPager vpArticle = ViewBindings.findChildViewById(rootView, id);
      if (vpArticle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a non-null view.
      return new BizReadingActivityDictArticleBinding((FrameLayout) rootView, articleDragPanelLayout,
          bizReadingLayoutToolbar_, contentLayout, dictArticleAudioPanel_, dictArticleBottomContainer_,
          dictArticleDictCatalog_, dictArticleMaskView, dictArticleMenuLayout,
          dictArticlePurchaseWindow_, dictArticleTrialReading_, root, vpArticle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it is declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with a message means no caller ever holds a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
