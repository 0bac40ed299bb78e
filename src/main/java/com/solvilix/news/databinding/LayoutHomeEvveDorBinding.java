/*
 * Holds typed references to the views of the layout_home_desk_wrapper layout: an app bar, a card,
 * a report icon and text, three label/number/suffix text groups, a week-period text, a tab
 * indicator and a pager. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only after every
 * lookup succeeds, so each public field of a returned binding is non-null. If an id is absent,
 * bind stops at the first one missing and throws an error naming it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.NumAnimTextView;
import com.solvilix.ui.cview.tab.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeEvveDorBinding implements ViewBinding {
  /**
   * The layout's top view, which bind casts to CoordinatorLayout; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final TextView labelAmountArticle;

  @NonNull
  public final TextView labelAmountNewWord;

  @NonNull
  public final TextView labelAmountWord;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final NumAnimTextView tvAmountArticle;

  @NonNull
  public final TextView tvAmountArticleSuffix;

  @NonNull
  public final NumAnimTextView tvAmountNewWord;

  @NonNull
  public final TextView tvAmountNewWordSuffix;

  @NonNull
  public final NumAnimTextView tvAmountWord;

  @NonNull
  public final TextView tvAmountWordSuffix;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvWeekPeriod;

  @NonNull
  public final SolvilixViewPager vpEvveDor;

  /**
   * Private, so instances come only from bind after all seventeen views have been found; it stores
   * the references without checking them again.
   */
  private LayoutHomeEvveDorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardView, @NonNull ImageView ivReport,
      @NonNull TextView labelAmountArticle, @NonNull TextView labelAmountNewWord,
      @NonNull TextView labelAmountWord, @NonNull MagicIndicator tabLayout,
      @NonNull NumAnimTextView tvAmountArticle, @NonNull TextView tvAmountArticleSuffix,
      @NonNull NumAnimTextView tvAmountNewWord, @NonNull TextView tvAmountNewWordSuffix,
      @NonNull NumAnimTextView tvAmountWord, @NonNull TextView tvAmountWordSuffix,
      @NonNull TextView tvReport, @NonNull TextView tvWeekPeriod,
      @NonNull SolvilixViewPager vpEvveDor) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardView = cardView;
    this.ivReport = ivReport;
    this.labelAmountArticle = labelAmountArticle;
    this.labelAmountNewWord = labelAmountNewWord;
    this.labelAmountWord = labelAmountWord;
    this.tabLayout = tabLayout;
    this.tvAmountArticle = tvAmountArticle;
    this.tvAmountArticleSuffix = tvAmountArticleSuffix;
    this.tvAmountNewWord = tvAmountNewWord;
    this.tvAmountNewWordSuffix = tvAmountNewWordSuffix;
    this.tvAmountWord = tvAmountWord;
    this.tvAmountWordSuffix = tvAmountWordSuffix;
    this.tvReport = tvReport;
    this.tvWeekPeriod = tvWeekPeriod;
    this.vpEvveDor = vpEvveDor;
  }

  /**
   * Returns the same object bind received, so this root is what a caller adds to a window or
   * parent, not any child field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeEvveDorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeEvveDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params from it, but false keeps
    // the view detached until the flag below is checked.
    View root = inflater.inflate(R.layout.layout_home_desk_wrapper, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout lacking any required id fails here at
    // inflate time rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static LayoutHomeEvveDorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed; only a full run of lookups reaches the return.
    missingId: {
      id = R.id.app_bar_layout;
      // Lookups stop at the first gap, so if both card_view and tv_report are absent, the error
      // names card_view because it is checked first.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.label_amount_article;
      TextView labelAmountArticle = ViewBindings.findChildViewById(rootView, id);
      if (labelAmountArticle == null) {
        break missingId;
      }

      id = R.id.label_amount_new_word;
      TextView labelAmountNewWord = ViewBindings.findChildViewById(rootView, id);
      if (labelAmountNewWord == null) {
        break missingId;
      }

      id = R.id.label_amount_word;
      TextView labelAmountWord = ViewBindings.findChildViewById(rootView, id);
      if (labelAmountWord == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount_article;
      NumAnimTextView tvAmountArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountArticle == null) {
        break missingId;
      }

      id = R.id.tv_amount_article_suffix;
      TextView tvAmountArticleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountArticleSuffix == null) {
        break missingId;
      }

      id = R.id.tv_amount_new_word;
      NumAnimTextView tvAmountNewWord = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountNewWord == null) {
        break missingId;
      }

      id = R.id.tv_amount_new_word_suffix;
      TextView tvAmountNewWordSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountNewWordSuffix == null) {
        break missingId;
      }

      id = R.id.tv_amount_word;
      NumAnimTextView tvAmountWord = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWord == null) {
        break missingId;
      }

      id = R.id.tv_amount_word_suffix;
      TextView tvAmountWordSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWordSuffix == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_week_period;
      TextView tvWeekPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekPeriod == null) {
        break missingId;
      }

      // The view stored in vpEvveDor is the one with id vp_desk_wrapper.
      id = R.id.vp_desk_wrapper;
      SolvilixViewPager vpEvveDor = ViewBindings.findChildViewById(rootView, id);
      if (vpEvveDor == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; with any other root type it
      // throws ClassCastException after all lookups have passed.
      return new LayoutHomeEvveDorBinding((CoordinatorLayout) rootView, appBarLayout, cardView,
          ivReport, labelAmountArticle, labelAmountNewWord, labelAmountWord, tabLayout,
          tvAmountArticle, tvAmountArticleSuffix, tvAmountNewWord, tvAmountNewWordSuffix,
          tvAmountWord, tvAmountWordSuffix, tvReport, tvWeekPeriod, vpEvveDor);
    }
    // Reached only through a break, so id is the failed lookup's id; getResourceName turns that
    // int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
