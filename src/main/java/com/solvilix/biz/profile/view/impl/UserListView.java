/*
 * Titles the screen by list type and shows users by nickname, each row opening that user's posts.
 */
package com.solvilix.biz.profile.view.impl;

import android.app.Activity;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.profile.activity.ProfileUserPostActivity;
import com.solvilix.biz.profile.presenter.UserListPresenter;
import com.solvilix.biz.studyroom.common.model.StudyRoomUserData;

/**
 * A user's followers or followings, one nickname per row; a tapped user opens their posts.
 */
public class UserListView extends ProfileListView<StudyRoomUserData> {

    public UserListView(Activity activity, int type) {
        super(activity, R.id.profile_user_list_status, R.id.profile_user_list, "还没有用户");
        // TYPE_FOLLOWINGS titles the screen 关注; any other type gets 粉丝.
        activity.setTitle(type == UserListPresenter.TYPE_FOLLOWINGS ? "关注" : "粉丝");
    }

    @Override
    protected void bind(TextView row, StudyRoomUserData user) {
        row.setText(user.nickname);
        // Rows are recycled, so each bind replaces the previous listener with one for the current
        // user.
        row.setOnClickListener(v -> getActivity().startActivity(
                ProfileUserPostActivity.newIntent(getActivity(), user.id, user.nickname)));
    }
}
