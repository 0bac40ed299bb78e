/*
 * Binds a layout with a LinearLayout root to thirteen child views, each held in a final public
 * field; among them are a MagicIndicator, a Toolbar and several image, text and frame views. Both
 * inflate overloads load the layout and pass its root to bind, which may also be called directly
 * on an existing view. bind resolves each id in a fixed order. The first absent id stops the
 * search and is reported by resource name in a NullPointerException, and only when all thirteen
 * are found does bind build an instance.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

/** View binding for the layout {@code biz_reading_layout_toolbar_book_reading}. */
public final class BizReadingLayoutToolbarBookReadingBinding implements ViewBinding {
  /**
   * Holds the whole inflated layout; getRoot returns it, and it is not one of the looked-up
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoShare;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final View magicIndicatorLine;

  @NonNull
  public final AppCompatImageView menuBookInterpretation;

  @NonNull
  public final AppCompatImageView menuHandBook;

  @NonNull
  public final AppCompatImageView menuLand;

  @NonNull
  public final AppCompatImageView menuListen;

  /**
   * Looked up as a FrameLayout in its own right. menuNotebookIcon and menuNotebookNum are separate
   * lookups from the root, and bind does not check that they sit inside this frame.
   */
  @NonNull
  public final FrameLayout menuNotebook;

  @NonNull
  public final AppCompatImageView menuNotebookIcon;

  @NonNull
  public final TextView menuNotebookNum;

  @NonNull
  public final AppCompatImageView menuShare;

  @NonNull
  public final Toolbar toolbarShadow;

  @NonNull
  public final TextView tvTrialReading;

  /**
   * Private so that instances come only from bind, where each argument has been found non-null.
   */
  private BizReadingLayoutToolbarBookReadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoShare, @NonNull MagicIndicator magicIndicator,
      @NonNull View magicIndicatorLine, @NonNull AppCompatImageView menuBookInterpretation,
      @NonNull AppCompatImageView menuHandBook, @NonNull AppCompatImageView menuLand,
      @NonNull AppCompatImageView menuListen, @NonNull FrameLayout menuNotebook,
      @NonNull AppCompatImageView menuNotebookIcon, @NonNull TextView menuNotebookNum,
      @NonNull AppCompatImageView menuShare, @NonNull Toolbar toolbarShadow,
      @NonNull TextView tvTrialReading) {
    this.rootView = rootView;
    this.llNoShare = llNoShare;
    this.magicIndicator = magicIndicator;
    this.magicIndicatorLine = magicIndicatorLine;
    this.menuBookInterpretation = menuBookInterpretation;
    this.menuHandBook = menuHandBook;
    this.menuLand = menuLand;
    this.menuListen = menuListen;
    this.menuNotebook = menuNotebook;
    this.menuNotebookIcon = menuNotebookIcon;
    this.menuNotebookNum = menuNotebookNum;
    this.menuShare = menuShare;
    this.toolbarShadow = toolbarShadow;
    this.tvTrialReading = tvTrialReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout attributes have no parent to generate LayoutParams,
   * and the caller must attach the view itself.
   */
  @NonNull
  public static BizReadingLayoutToolbarBookReadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutToolbarBookReadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create suitable LayoutParams. Attaching is
    // left to the next step so that bind always gets the inflated root, not the parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_toolbar_book_reading, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutToolbarBookReadingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in id.
    int id;
    // id is updated before each search and the break leaves it untouched, so after the block it
    // holds the first id that failed. Example: if menu_land is missing, the seven later lookups
    // never run and the message names menu_land.
    missingId: {
      id = ViewIds.ll_no_share;
      LinearLayout llNoShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoShare == null) {
        break missingId;
      }

      id = ViewIds.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = ViewIds.magic_indicator_line;
      // Kept as a plain View, so no cast is made and any view class with this id satisfies the
      // check.
      View magicIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorLine == null) {
        break missingId;
      }

      id = ViewIds.menu_book_interpretation;
      AppCompatImageView menuBookInterpretation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuBookInterpretation == null) {
        break missingId;
      }

      id = ViewIds.menu_hand_book;
      AppCompatImageView menuHandBook = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuHandBook == null) {
        break missingId;
      }

      id = ViewIds.menu_land;
      AppCompatImageView menuLand = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuLand == null) {
        break missingId;
      }

      id = ViewIds.menu_listen;
      AppCompatImageView menuListen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuListen == null) {
        break missingId;
      }

      id = ViewIds.menu_notebook;
      FrameLayout menuNotebook = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuNotebook == null) {
        break missingId;
      }

      id = ViewIds.menu_notebook_icon;
      AppCompatImageView menuNotebookIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuNotebookIcon == null) {
        break missingId;
      }

      id = ViewIds.menu_notebook_num;
      TextView menuNotebookNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuNotebookNum == null) {
        break missingId;
      }

      id = ViewIds.menu_share;
      AppCompatImageView menuShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = ViewIds.toolbar_shadow;
      // A view with this id that is not a Toolbar fails this cast with ClassCastException instead
      // of producing the missing-view error.
      Toolbar toolbarShadow = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = ViewIds.tv_trial_reading;
      TextView tvTrialReading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialReading == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all thirteen children have been found.
      return new BizReadingLayoutToolbarBookReadingBinding((LinearLayout) rootView, llNoShare,
          magicIndicator, magicIndicatorLine, menuBookInterpretation, menuHandBook, menuLand,
          menuListen, menuNotebook, menuNotebookIcon, menuNotebookNum, menuShare, toolbarShadow,
          tvTrialReading);
    }
    // Reached only through a break; getResourceName turns the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
