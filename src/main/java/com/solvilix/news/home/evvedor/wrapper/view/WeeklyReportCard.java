/*
 * Fills a weekly reading report card whose views already live in a parent layout: three counts
 * split into number and suffix, a report text with image, and a scrolling marquee line. bindReport
 * hides the card for null input, skips data equal to the last bound report, and otherwise
 * refreshes every view. Tapping the text or icon opens the report URL and saves the marquee text
 * in shared preferences; later binds show the marquee line only when its text differs from the
 * saved one.
 */
package com.solvilix.news.home.evvedor.wrapper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ext.CountFormatter;
import app.font.FontLoader;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.NumAnimTextView;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.Objects;

import tinting.SharedPrefsHelper;

public class WeeklyReportCard {

    private final View cardView;
    private final NumAnimTextView articleCountView;
    private final NumAnimTextView wordCountView;
    private final NumAnimTextView newWordCountView;
    private final TextView articleSuffixView;
    private final TextView wordSuffixView;
    private final TextView newWordSuffixView;
    private final TextView periodView;
    private final TextView reportTextView;
    private final ImageView reportIconView;
    private final ImageLoader imageLoader;
    /**
     * Last bound report, compared in bindReport to skip repeats; cleared when the card is hidden
     * so the next non-null report always binds.
     */
    private WeeklyReportData report;

    private Context context;

    /**
     * All views are found in parent, so the parent must already hold the inflated card layout;
     * fonts are applied once here.
     */
    public WeeklyReportCard(@NonNull Context context, @NonNull View parent) {
        this.context = context;

        // 初始化字体
        Typeface bold = FontLoader.loadFont(context, R.font.oswald_semi_bold);
        Typeface regular = FontLoader.loadFont(context, R.font.oswald_regular);

        // 绑定控件
        cardView = parent.findViewById(R.id.card_view);
        articleCountView = parent.findViewById(R.id.tv_amount_article);
        wordCountView = parent.findViewById(R.id.tv_amount_word);
        newWordCountView = parent.findViewById(R.id.tv_amount_new_word);
        articleSuffixView = parent.findViewById(R.id.tv_amount_article_suffix);
        wordSuffixView = parent.findViewById(R.id.tv_amount_word_suffix);
        newWordSuffixView = parent.findViewById(R.id.tv_amount_new_word_suffix);
        periodView = parent.findViewById(R.id.tv_week_period);
        articleCountView.setTypeface(bold);
        wordCountView.setTypeface(bold);
        newWordCountView.setTypeface(bold);
        periodView.setTypeface(regular);
        reportTextView = parent.findViewById(R.id.tv_report);
        reportIconView = parent.findViewById(R.id.iv_report);
        imageLoader = new ImageLoader(context);
    }

    public void bindReport(WeeklyReportData report) {
        if (report == null) {
            this.report = null;
            cardView.setVisibility(View.GONE);
            return;
        }
        // Equality covers all seven fields, so rebinding identical data skips every view update,
        // including the image reload.
        if (report.equals(this.report)) {
            return;
        }
        this.report = report;
        cardView.setVisibility(View.VISIBLE);
        // Each count is turned into text and split; the first part goes to the animated number
        // view and the second to the suffix label.
        String[] texts = CountFormatter.splitCount(String.valueOf(report.articleCount));
        articleCountView.setContent(texts[0]);
        articleSuffixView.setText(texts[1]);
        texts = CountFormatter.splitCount(String.valueOf(report.wordCount));
        wordCountView.setContent(texts[0]);
        wordSuffixView.setText(texts[1]);
        texts = CountFormatter.splitCount(String.valueOf(report.newWordCount));
        newWordCountView.setContent(texts[0]);
        newWordSuffixView.setText(texts[1]);
        reportTextView.setText(report.reportText);
        // The image is requested even when the report text is empty, though the icon is then
        // hidden below.
        imageLoader.loadUrl(report.imageUrl)
                .placeholder(R.drawable.img_desk_user_report)
                .into(reportIconView);
        // Without report text, the text, icon and marquee line are all hidden while the counts
        // stay visible.
        if (TextUtils.isEmpty(report.reportText)) {
            reportTextView.setVisibility(View.GONE);
            reportIconView.setVisibility(View.GONE);
            periodView.setVisibility(View.GONE);
        } else {
            reportTextView.setVisibility(View.VISIBLE);
            reportIconView.setVisibility(View.VISIBLE);
            // The marquee line shows only if its text differs from the one saved on the last open:
            // after opening with "A" saved, a new bind with "A" hides it and one with "B" shows
            // it.
            String last = SharedPrefsHelper.getString(context, PREF_MARQUEE, "");
            if (TextUtils.equals(last, report.marqueeText)) {
                periodView.setVisibility(View.GONE);
            } else {
                periodView.setVisibility(View.VISIBLE);
            }
            // The listeners capture this report, so a tap opens the URL of the data bound here.
            reportTextView.setOnClickListener(v -> onReportTextClicked(report, v));
            reportIconView.setOnClickListener(v -> onReportIconClicked(report, v));
            periodView.setText(report.marqueeText);
            // A TextView only scrolls its marquee while selected, so selecting it starts the
            // scrolling.
            periodView.setSelected(true);
        }
    }

    @SensorsDataInstrumented
    private void onReportTextClicked(WeeklyReportData report, View v) {
        openReport(report);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onReportIconClicked(WeeklyReportData report, View v) {
        openReport(report);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hiding and saving happen before the URL check, so a tap dismisses the marquee even when
     * there is no page to open.
     */
    private void openReport(WeeklyReportData report) {
        periodView.setVisibility(View.GONE);
        SharedPrefsHelper.putString(context, PREF_MARQUEE, report.marqueeText);
        if (TextUtils.isEmpty(report.url)) {
            return;
        }
        Intent intent = new WebIntentBuilder(context)
                .setUrl(report.url)
                .setWebViewListener(NewsWebViewListener.class)
                .build();
        context.startActivity(intent);
    }

    /**
     * Key under which the marquee text of the last opened report is stored.
     */
    private static final String PREF_MARQUEE = "desk_weekly_marquee";

    /**
     * Plain data holder whose value equality lets bindReport skip redundant rebinds.
     */
    public static class WeeklyReportData {
        public int articleCount;
        public int wordCount;
        public int newWordCount;
        public String reportText;
        public String url;
        public String marqueeText;
        public String imageUrl;

        /**
         * Uses null-safe comparison for the strings, and hashCode below hashes the same seven
         * fields so the two stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WeeklyReportData that = (WeeklyReportData) o;
            return articleCount == that.articleCount &&
                    wordCount == that.wordCount &&
                    newWordCount == that.newWordCount &&
                    Objects.equals(reportText, that.reportText) &&
                    Objects.equals(url, that.url) &&
                    Objects.equals(marqueeText, that.marqueeText) &&
                    Objects.equals(imageUrl, that.imageUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(articleCount, wordCount, newWordCount, reportText, url, marqueeText, imageUrl);
        }
    }

}
