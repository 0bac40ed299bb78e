package com.solvilix.news.article;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.solvilix.news.R;

/**
 * Screen-wide looks of the article screens.
 */
public class ArticleHelper {

    /** Darkens the window behind the article at night and lightens it by day. */
    public static void applyNightMode(Activity activity, boolean nightMode) {
        activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity,
                nightMode ? R.color.book_article_night_bg : R.color.book_article_day_bg));
    }
}
