/*
 * Shows each post's digest as a row, using the post-list status and list ids and its own empty
 * text; rows get no tap action.
 */
package com.solvilix.biz.profile.view.impl;

import android.app.Activity;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.studyroom.common.model.StudyRoomPost;

/**
 * A user's study-room posts, one digest per row.
 */
public class UserPostView extends ProfileListView<StudyRoomPost> {

    public UserPostView(Activity activity) {
        super(activity, R.id.profile_user_post_status, R.id.profile_user_post_list, "还没有文章");
    }

    @Override
    protected void bind(TextView row, StudyRoomPost post) {
        row.setText(post.digest);
    }
}
