/*
 * Feeds a user's posts request to the base load, taking the context from the attached view's
 * activity, so attachView must come first.
 */
package com.solvilix.biz.profile.presenter.impl;

import com.solvilix.biz.profile.api.ProfileApi;
import com.solvilix.biz.profile.presenter.UserPostPresenter;
import com.solvilix.biz.profile.view.impl.UserPostView;
import com.solvilix.biz.studyroom.common.model.StudyRoomPost;

public class UserPostPresenterImpl extends ProfileListPresenterImpl<StudyRoomPost, UserPostView>
        implements UserPostPresenter {

    @Override
    public void loadPosts(String userId) {
        load(ProfileApi.getInstance(view.getActivity()).fetchPosts(userId));
    }
}
