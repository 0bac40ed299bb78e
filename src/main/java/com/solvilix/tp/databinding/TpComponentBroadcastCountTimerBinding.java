/*
 * Holds the count timer layout's views, each found once by id under a LinearLayout root. bind is
 * the only way to make one, and it casts the given view, so that view must be the layout's root.
 */
package com.solvilix.tp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

/**
 * Views of tp_component_broadcast_count_timer: the hour, minute and second fields and the two separators.
 */
public final class TpComponentBroadcastCountTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout countTimerView;
  @NonNull
  public final TextView countTimerTvHour;
  @NonNull
  public final TextView countTimerTvHourGapMin;
  @NonNull
  public final TextView countTimerTvMin;
  @NonNull
  public final TextView countTimerTvMinGapSec;
  @NonNull
  public final TextView countTimerTvSec;

  private TpComponentBroadcastCountTimerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The root is also the timer view, so both fields point at the same LinearLayout.
    this.countTimerView = rootView;
    // The lookups happen once, when bind runs, so these fields keep the view instances found then.
    this.countTimerTvHour = rootView.findViewById(R.id.count_timer_tv_hour);
    this.countTimerTvHourGapMin = rootView.findViewById(R.id.count_timer_tv_hour_gap_min);
    this.countTimerTvMin = rootView.findViewById(R.id.count_timer_tv_min);
    this.countTimerTvMinGapSec = rootView.findViewById(R.id.count_timer_tv_min_gap_sec);
    this.countTimerTvSec = rootView.findViewById(R.id.count_timer_tv_sec);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpComponentBroadcastCountTimerBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given root is not a LinearLayout.
    return new TpComponentBroadcastCountTimerBinding((LinearLayout) rootView);
  }
}
