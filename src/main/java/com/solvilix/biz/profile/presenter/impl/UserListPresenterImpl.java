/*
 * Chooses the followers or followings request by type and passes it to the base load. The attached
 * view's activity supplies the context, so attach first.
 */
package com.solvilix.biz.profile.presenter.impl;

import com.solvilix.biz.profile.api.ProfileApi;
import com.solvilix.biz.profile.presenter.UserListPresenter;
import com.solvilix.biz.profile.view.impl.UserListView;
import com.solvilix.biz.studyroom.common.model.StudyRoomUserData;

public class UserListPresenterImpl extends ProfileListPresenterImpl<StudyRoomUserData, UserListView>
        implements UserListPresenter {

    @Override
    public void loadUsers(String userId, int type) {
        ProfileApi api = ProfileApi.getInstance(view.getActivity());
        // Only TYPE_FOLLOWINGS (2) loads followings; 1 or any other value loads followers.
        load(type == TYPE_FOLLOWINGS ? api.fetchFollowings(userId) : api.fetchFollowers(userId));
    }
}
