package com.solvilix.news.pioneer.main;

import android.view.View;

/**
 * What the rows of the recommendation list ask the screen to do.
 */
public interface RecommendCallback {

    /**
     * The address row was tapped; view is the row the input screen's animation starts from.
     */
    void onSearchClick(View view);

    /**
     * A web page to open in read mode.
     */
    void onUrlClick(String url);

    /**
     * A news article to open.
     */
    void onArticleClick(String url);
}
