package com.solvilix.news.pioneer.main.presenter;

/**
 * What the recommendation view tells its presenter; the rows' taps go to the screen's callback.
 */
public interface RecommendViewPresenter {
}
