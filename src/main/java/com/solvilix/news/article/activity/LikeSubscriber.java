package com.solvilix.news.article.activity;

import com.google.gson.JsonElement;

import rx.Subscriber;

/**
 * Answers the like toggle of the finished screen: on success the article's like state turns and
 * the icon follows; a failure leaves it and shows the error.
 */
class LikeSubscriber extends Subscriber<JsonElement> {

    private final ArticleFinishedActivity activity;

    LikeSubscriber(ArticleFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        if (!activity.handleException(e)) {
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onNext(JsonElement result) {
        activity.dismissProgressDialog();
        activity.articleInfo.liked = !activity.articleInfo.liked;
        activity.updateLikeIcon();
    }
}
