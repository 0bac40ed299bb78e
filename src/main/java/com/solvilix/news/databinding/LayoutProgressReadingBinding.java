/*
 * Gives typed access to the views of the layout_progress_reading layout: a ScrollView root with a
 * bar chart, an arrow image, a spinner container and nine text views, matched by the same twelve
 * ids as the news progress layout. Callers obtain an instance from inflate, which builds the tree
 * and forwards its root to bind, or by calling bind on a tree they inflated themselves. bind
 * resolves the ids one after another and either returns a fully populated object or throws naming
 * the first id it could not find. No instance exists with a null field, so code that receives one
 * needs no null checks.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.myprogress.BarChartView;

/**
 * Constructed only by bind after all twelve lookups succeed; each reference is final and points
 * into one inflated tree.
 */
public final class LayoutProgressReadingBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which is the view a caller attaches or sets as content.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * BarChartView from the myprogress package; being first in bind's order, its absence is reported
   * ahead of any other missing view.
   */
  @NonNull
  public final BarChartView idChartView;

  @NonNull
  public final ImageView idIvArrow;

  @NonNull
  public final LinearLayout idLayoutSpinner;

  @NonNull
  public final TextView idTvAccumulateNewsNum;

  @NonNull
  public final TextView idTvAccumulateNum;

  @NonNull
  public final TextView idTvDailyDataName;

  @NonNull
  public final TextView idTvDailyTitle;

  @NonNull
  public final TextView idTvTodayNews;

  @NonNull
  public final TextView idTvTodayNewsNum;

  @NonNull
  public final TextView idTvTodayWords;

  @NonNull
  public final TextView idTvTodayWordsNum;

  @NonNull
  public final TextView idTvWeeklyTip;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private LayoutProgressReadingBinding(@NonNull ScrollView rootView,
      @NonNull BarChartView idChartView, @NonNull ImageView idIvArrow,
      @NonNull LinearLayout idLayoutSpinner, @NonNull TextView idTvAccumulateNewsNum,
      @NonNull TextView idTvAccumulateNum, @NonNull TextView idTvDailyDataName,
      @NonNull TextView idTvDailyTitle, @NonNull TextView idTvTodayNews,
      @NonNull TextView idTvTodayNewsNum, @NonNull TextView idTvTodayWords,
      @NonNull TextView idTvTodayWordsNum, @NonNull TextView idTvWeeklyTip) {
    this.rootView = rootView;
    this.idChartView = idChartView;
    this.idIvArrow = idIvArrow;
    this.idLayoutSpinner = idLayoutSpinner;
    this.idTvAccumulateNewsNum = idTvAccumulateNewsNum;
    this.idTvAccumulateNum = idTvAccumulateNum;
    this.idTvDailyDataName = idTvDailyDataName;
    this.idTvDailyTitle = idTvDailyTitle;
    this.idTvTodayNews = idTvTodayNews;
    this.idTvTodayNewsNum = idTvTodayNewsNum;
    this.idTvTodayWords = idTvTodayWords;
    this.idTvTodayWordsNum = idTvTodayWordsNum;
    this.idTvWeeklyTip = idTvWeeklyTip;
  }

  /**
   * Returns ScrollView rather than View, sparing callers a cast when they need scroll behaviour.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the longer overload with a null parent and no attachment, leaving the root
   * unattached.
   */
  @NonNull
  public static LayoutProgressReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach, so the returned view is the new
    // root, not parent, and bind searches it.
    View root = inflater.inflate(R.layout.layout_progress_reading, parent, false);
    // A null parent with attachToParent true fails at addView, so callers asking to attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressReadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With the first three views present and id_tv_accumulate_news_num absent, id holds that
    // fourth id at the break, and the message names it.
    missingId: {
      id = R.id.id_chart_view;
      BarChartView idChartView = ViewBindings.findChildViewById(rootView, id);
      if (idChartView == null) {
        break missingId;
      }

      id = R.id.id_iv_arrow;
      ImageView idIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (idIvArrow == null) {
        break missingId;
      }

      id = R.id.id_layout_spinner;
      LinearLayout idLayoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutSpinner == null) {
        break missingId;
      }

      id = R.id.id_tv_accumulate_news_num;
      TextView idTvAccumulateNewsNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvAccumulateNewsNum == null) {
        break missingId;
      }

      id = R.id.id_tv_accumulate_num;
      TextView idTvAccumulateNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvAccumulateNum == null) {
        break missingId;
      }

      id = R.id.id_tv_daily_data_name;
      TextView idTvDailyDataName = ViewBindings.findChildViewById(rootView, id);
      if (idTvDailyDataName == null) {
        break missingId;
      }

      id = R.id.id_tv_daily_title;
      TextView idTvDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvDailyTitle == null) {
        break missingId;
      }

      id = R.id.id_tv_today_news;
      TextView idTvTodayNews = ViewBindings.findChildViewById(rootView, id);
      if (idTvTodayNews == null) {
        break missingId;
      }

      id = R.id.id_tv_today_news_num;
      TextView idTvTodayNewsNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvTodayNewsNum == null) {
        break missingId;
      }

      id = R.id.id_tv_today_words;
      TextView idTvTodayWords = ViewBindings.findChildViewById(rootView, id);
      if (idTvTodayWords == null) {
        break missingId;
      }

      id = R.id.id_tv_today_words_num;
      TextView idTvTodayWordsNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvTodayWordsNum == null) {
        break missingId;
      }

      id = R.id.id_tv_weekly_tip;
      TextView idTvWeeklyTip = ViewBindings.findChildViewById(rootView, id);
      if (idTvWeeklyTip == null) {
        break missingId;
      }

      // Assumes the layout's root is a ScrollView; any other root type fails this cast with
      // ClassCastException once all children are found.
      return new LayoutProgressReadingBinding((ScrollView) rootView, idChartView, idIvArrow,
          idLayoutSpinner, idTvAccumulateNewsNum, idTvAccumulateNum, idTvDailyDataName,
          idTvDailyTitle, idTvTodayNews, idTvTodayNewsNum, idTvTodayWords, idTvTodayWordsNum,
          idTvWeeklyTip);
    }
    // Only reached by a break; getResourceName converts the numeric id to package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
