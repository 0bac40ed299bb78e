/*
 * Shows the posts of one user. onCreate reads the user id and nickname that newIntent puts in the
 * intent and titles the screen with the nickname plus a fixed suffix. It then attaches a
 * UserPostView to a new UserPostPresenterImpl, starts the presenter and asks it to load posts for
 * the id. onDestroy detaches the view again.
 */
package com.solvilix.biz.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.profile.presenter.UserPostPresenter;
import com.solvilix.biz.profile.presenter.impl.UserPostPresenterImpl;
import com.solvilix.biz.profile.view.impl.UserPostView;

public class ProfileUserPostActivity extends BaseActivity {

    public static String EXTRA_ID = "ID";

    public static String EXTRA_NICKNAME = "NICKNAME";

    private UserPostPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_studyroom_profile_userpost);
        this.presenter = new UserPostPresenterImpl();

        String id = this.getIntent().getStringExtra(ProfileUserPostActivity.EXTRA_ID);
        String nickName = this.getIntent().getStringExtra(ProfileUserPostActivity.EXTRA_NICKNAME);
        // If the nickname extra is missing, getStringExtra gives null, and string concatenation
        // prints it as the text "null" in the title.
        this.setTitle(nickName + "的文章");

        UserPostView view = new UserPostView(this);
        this.presenter.attachView(view);
        this.presenter.start();
        this.presenter.loadPosts(id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }


    public static Intent newIntent(Context context, String id, String nickName) {
        Intent intent = new Intent(context, ProfileUserPostActivity.class);
        intent.putExtra(ProfileUserPostActivity.EXTRA_ID, id);
        intent.putExtra(ProfileUserPostActivity.EXTRA_NICKNAME, nickName);
        return intent;
    }
}
