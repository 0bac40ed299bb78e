/*
 * Gives typed access to the views of the layout_progress_news layout, whose root is a ScrollView
 * holding a bar chart, an arrow image, a spinner container and nine text views. The inflate
 * overloads create the view tree and pass its root to bind, and a caller can also hand bind a tree
 * it already inflated. bind looks up the twelve children by id in a fixed order and creates the
 * object only when all of them exist. If any is absent it throws before an instance is made, so
 * every public field is non-null once a caller holds the object.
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
 * Instances come only from bind, so holding one means every lookup succeeded; fields are final and
 * refer to one view tree for the object's whole life.
 */
public final class LayoutProgressNewsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which callers use to set content or add the tree to
   * a parent.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Chart type from the myprogress package; because it is checked first, a layout missing it is
   * reported by this id even if later views are also absent.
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
   * Private so that no caller can pass null views; bind has already checked each argument.
   */
  private LayoutProgressNewsBinding(@NonNull ScrollView rootView, @NonNull BarChartView idChartView,
      @NonNull ImageView idIvArrow, @NonNull LinearLayout idLayoutSpinner,
      @NonNull TextView idTvAccumulateNewsNum, @NonNull TextView idTvAccumulateNum,
      @NonNull TextView idTvDailyDataName, @NonNull TextView idTvDailyTitle,
      @NonNull TextView idTvTodayNews, @NonNull TextView idTvTodayNewsNum,
      @NonNull TextView idTvTodayWords, @NonNull TextView idTvTodayWordsNum,
      @NonNull TextView idTvWeeklyTip) {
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
   * Narrows the ViewBinding return type to ScrollView, so callers can scroll without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with no parent, the root's own layout_ attributes get no parent
   * to resolve against.
   */
  @NonNull
  public static LayoutProgressNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the call returns the new root rather than parent, and
    // bind searches the right tree; parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_progress_news, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing id is reported: with id_chart_view present and id_iv_arrow absent, id
    // equals R.id.id_iv_arrow at the break and the message names that view.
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

      // The cast assumes the layout's root is a ScrollView; a different root type fails here with
      // ClassCastException, after every child was found.
      return new LayoutProgressNewsBinding((ScrollView) rootView, idChartView, idIvArrow,
          idLayoutSpinner, idTvAccumulateNewsNum, idTvAccumulateNum, idTvDailyDataName,
          idTvDailyTitle, idTvTodayNews, idTvTodayNewsNum, idTvTodayWords, idTvTodayWordsNum,
          idTvWeeklyTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
