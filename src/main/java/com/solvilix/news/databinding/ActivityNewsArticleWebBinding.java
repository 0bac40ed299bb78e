/*
 * Inflates the activity_news_article_web layout and holds typed references to its RelativeLayout
 * root and fourteen views below it. Among them are a toolbar, a MagicIndicator, a large video
 * container, several menu icons and a text view. inflate builds the tree and passes it to bind,
 * and bind also accepts a tree inflated elsewhere. bind resolves the views one by one in a fixed
 * order. It returns a binding whose fields are all set, or throws a NullPointerException naming
 * the first id it could not find. The root is published twice, as rootView and as newsRoot.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewsArticleWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerVideoLarge;

  @NonNull
  public final ImageView ivOpenAiExplain;

  @NonNull
  public final LinearLayout llNoShare;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Found by a lookup below the root, so it is a different view from rootView and newsRoot despite
   * sharing their type.
   */
  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final AppCompatImageView menuCollect;

  @NonNull
  public final AppCompatImageView menuHandbookIcon;

  @NonNull
  public final AppCompatImageView menuListen;

  @NonNull
  public final FrameLayout menuNotebook;

  @NonNull
  public final AppCompatImageView menuNotebookIcon;

  @NonNull
  public final TextView menuNotebookNum;

  @NonNull
  public final AppCompatImageView menuRead;

  @NonNull
  public final AppCompatImageView menuShare;

  /**
   * The same object as rootView. bind assigns it from the root instead of a lookup.
   */
  @NonNull
  public final RelativeLayout newsRoot;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ActivityNewsArticleWebBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerVideoLarge, @NonNull ImageView ivOpenAiExplain,
      @NonNull LinearLayout llNoShare, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout mainContent, @NonNull AppCompatImageView menuCollect,
      @NonNull AppCompatImageView menuHandbookIcon, @NonNull AppCompatImageView menuListen,
      @NonNull FrameLayout menuNotebook, @NonNull AppCompatImageView menuNotebookIcon,
      @NonNull TextView menuNotebookNum, @NonNull AppCompatImageView menuRead,
      @NonNull AppCompatImageView menuShare, @NonNull RelativeLayout newsRoot,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.containerVideoLarge = containerVideoLarge;
    this.ivOpenAiExplain = ivOpenAiExplain;
    this.llNoShare = llNoShare;
    this.magicIndicator = magicIndicator;
    this.mainContent = mainContent;
    this.menuCollect = menuCollect;
    this.menuHandbookIcon = menuHandbookIcon;
    this.menuListen = menuListen;
    this.menuNotebook = menuNotebook;
    this.menuNotebookIcon = menuNotebookIcon;
    this.menuNotebookNum = menuNotebookNum;
    this.menuRead = menuRead;
    this.menuShare = menuShare;
    this.newsRoot = newsRoot;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsArticleWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsArticleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root rather than the parent, which
    // bind needs; a given parent still supplies layout parameters. attachToParent true requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_news_article_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsArticleWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the exception below. Completing the block always means
    // returning a binding.
    missingId: {
      id = R.id.container_video_large;
      FrameLayout containerVideoLarge = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoLarge == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. If both iv_open_ai_explain and
      // menu_share were absent, only iv_open_ai_explain would be reported.
      id = R.id.iv_open_ai_explain;
      ImageView ivOpenAiExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAiExplain == null) {
        break missingId;
      }

      id = R.id.ll_no_share;
      LinearLayout llNoShare = ViewBindings.findChildViewById(rootView, id);
      if (llNoShare == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.menu_collect;
      AppCompatImageView menuCollect = ViewBindings.findChildViewById(rootView, id);
      if (menuCollect == null) {
        break missingId;
      }

      id = R.id.menu_handbook_icon;
      AppCompatImageView menuHandbookIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuHandbookIcon == null) {
        break missingId;
      }

      id = R.id.menu_listen;
      AppCompatImageView menuListen = ViewBindings.findChildViewById(rootView, id);
      if (menuListen == null) {
        break missingId;
      }

      id = R.id.menu_notebook;
      FrameLayout menuNotebook = ViewBindings.findChildViewById(rootView, id);
      if (menuNotebook == null) {
        break missingId;
      }

      id = R.id.menu_notebook_icon;
      AppCompatImageView menuNotebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuNotebookIcon == null) {
        break missingId;
      }

      id = R.id.menu_notebook_num;
      TextView menuNotebookNum = ViewBindings.findChildViewById(rootView, id);
      if (menuNotebookNum == null) {
        break missingId;
      }

      id = R.id.menu_read;
      AppCompatImageView menuRead = ViewBindings.findChildViewById(rootView, id);
      if (menuRead == null) {
        break missingId;
      }

      id = R.id.menu_share;
      AppCompatImageView menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      // Not a lookup: findChildViewById skips the root view itself, so the root is cast and
      // reused. A root of another type throws ClassCastException here, before toolbar_white is
      // checked.
      RelativeLayout newsRoot = (RelativeLayout) rootView;

      // Checked last, so a missing toolbar_white is reported only when all thirteen ids looked up
      // before it were found.
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityNewsArticleWebBinding((RelativeLayout) rootView, containerVideoLarge,
          ivOpenAiExplain, llNoShare, magicIndicator, mainContent, menuCollect, menuHandbookIcon,
          menuListen, menuNotebook, menuNotebookIcon, menuNotebookNum, menuRead, menuShare, newsRoot,
          toolbarWhite);
    }
    // id holds the failing lookup. getResourceName gives it in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
