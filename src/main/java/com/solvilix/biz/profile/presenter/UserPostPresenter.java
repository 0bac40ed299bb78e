package com.solvilix.biz.profile.presenter;

import com.solvilix.biz.profile.view.impl.UserPostView;

/**
 * Loads a user's study-room posts into the post view.
 */
public interface UserPostPresenter {

    void attachView(UserPostView view);

    void detachView();

    void start();

    void loadPosts(String userId);
}
