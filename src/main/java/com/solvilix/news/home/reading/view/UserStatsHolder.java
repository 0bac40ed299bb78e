/*
 * Binds a user's reading statistics card: three counters drawn in a bold font, an optional
 * background image and label image, and a tap that opens a reading report. The constructor looks
 * up every view once, and bindStats fills them from a UserStats value and sets the card's click
 * handler. A tap is passed on only when the bound stats carry a redirect URL and
 * setOnReadingReportListener has supplied a listener.
 */
package com.solvilix.news.home.reading.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

/**
 * 绘制用户信息和阅读统计视图。
 */
public class UserStatsHolder {

  private final View cardView;

  private final TextView todayReadNumView;
  private final TextView totalReadNumView;
  private final TextView totalCheckinDaysView;
  private final ImageView cardBgView;
  private final ImageView cardLabelView;
  private final ImageLoader imageLoader;

  private OnReadingReportListener onReadingReportListener;

  public UserStatsHolder(View itemView) {

    Context context = itemView.getContext();
    imageLoader = new ImageLoader(context);
    // The same typeface is applied to all three counters so the numbers look the same.
    Typeface typeface = FontUtils.getTypeface(context, "Roboto-Bold.otf");

    cardView = itemView.findViewById(R.id.card_view);
    todayReadNumView = itemView.findViewById(R.id.tv_today_read_num);
    totalReadNumView = itemView.findViewById(R.id.tv_total_read_num);
    totalCheckinDaysView = itemView.findViewById(R.id.tv_total_checkin_days);
    cardBgView = itemView.findViewById(R.id.iv_card_bg);
    cardLabelView = itemView.findViewById(R.id.iv_card_label);
    todayReadNumView.setTypeface(typeface);
    totalReadNumView.setTypeface(typeface);
    totalCheckinDaysView.setTypeface(typeface);
  }

  public void bindStats(UserStats userStats) {

    // With no stats, each counter shows "--" and the method returns early, so it does not touch
    // the images or the click handler.
    if (userStats == null) {
      todayReadNumView.setText("--");
      totalReadNumView.setText("--");
      totalCheckinDaysView.setText("--");
      return;
    }

    // An empty or null URL hides the image view instead of leaving it blank; a non-empty one shows
    // it and starts loading.
    if (TextUtils.isEmpty(userStats.bgUrl)) {
      cardBgView.setVisibility(View.GONE);
    } else {
      cardBgView.setVisibility(View.VISIBLE);
      imageLoader.loadUrl(userStats.bgUrl).into(cardBgView);
    }

    if (TextUtils.isEmpty(userStats.labelUrl)) {
      cardLabelView.setVisibility(View.GONE);
    } else {
      cardLabelView.setVisibility(View.VISIBLE);
      imageLoader.loadUrl(userStats.labelUrl).into(cardLabelView);
    }

    // The lambda keeps this userStats object, so a tap uses the values from the most recent
    // non-null bind.
    cardView.setOnClickListener(v -> onCardClick(userStats, v));

    // All three being zero is shown as "--" rather than zeros; if any one is non-zero, all are
    // shown as numbers, e.g. numToday 0, numTotal 5, checkinDays 0 shows "0", "5", "0".
    if (userStats.checkinDays == 0 && userStats.numTotal == 0 && userStats.numToday == 0) {
      todayReadNumView.setText("--");
      totalReadNumView.setText("--");
      totalCheckinDaysView.setText("--");
    } else {
      todayReadNumView.setText(String.valueOf(userStats.numToday));
      totalReadNumView.setText(String.valueOf(userStats.numTotal));
      totalCheckinDaysView.setText(String.valueOf(userStats.checkinDays));
    }
  }

  private void onCardClick(UserStats userStats, View v) {
    // Both the URL and the listener are required; if either is missing, the tap does nothing.
    if (!TextUtils.isEmpty(userStats.redirectUrl) && onReadingReportListener != null) {
      onReadingReportListener.goReadingReport(userStats.redirectUrl);
    }
  }

  public void setOnReadingReportListener(OnReadingReportListener onReadingReportListener) {
    this.onReadingReportListener = onReadingReportListener;
  }

  public interface OnReadingReportListener {
    void goReadingReport(String url);
  }

  @Keep
  public static class UserStats {
    public int numToday;
    public int numTotal;
    public int checkinDays;
    public String labelUrl;
    public String bgUrl;
    public String redirectUrl;
  }
}
