package com.solvilix.biz.profile.presenter;

import com.solvilix.biz.profile.view.impl.UserListView;

/**
 * Loads a user's followers (type 1) or followings (type 2) into the list view.
 */
public interface UserListPresenter {

    int TYPE_FOLLOWERS = 1;
    int TYPE_FOLLOWINGS = 2;

    void attachView(UserListView view);

    void detachView();

    void start();

    void loadUsers(String userId, int type);
}
