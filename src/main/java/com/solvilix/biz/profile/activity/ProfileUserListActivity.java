/*
 * Opens a screen that lists users. onCreate reads a list type and an id from the launching intent,
 * builds a UserListView for that type and attaches it to a new UserListPresenterImpl. It then
 * starts the presenter and asks it to load users, in that order. newIntent writes the two extras
 * this screen reads, and onDestroy detaches the view from the presenter.
 */
package com.solvilix.biz.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.profile.presenter.UserListPresenter;
import com.solvilix.biz.profile.presenter.impl.UserListPresenterImpl;
import com.solvilix.biz.profile.view.impl.UserListView;

public class ProfileUserListActivity extends BaseActivity {

    public static String EXTRA_TYPE = "TYPE";

    public static String EXTRA_ID = "ID";

    private UserListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_studyroom_profile_userlist);
        this.presenter = new UserListPresenterImpl();

        // The default 1 applies when the intent lacks the type extra, as when it was not built by
        // newIntent; in that case id comes back null.
        int type = this.getIntent().getIntExtra(ProfileUserListActivity.EXTRA_TYPE, 1);
        String id = this.getIntent().getStringExtra(ProfileUserListActivity.EXTRA_ID);

        UserListView view = new UserListView(this, type);
        this.presenter.attachView(view);
        this.presenter.start();
        this.presenter.loadUsers(id, type);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }


    public static Intent newIntent(Context context, int type, String id) {
        Intent intent = new Intent(context, ProfileUserListActivity.class);
        intent.putExtra(ProfileUserListActivity.EXTRA_TYPE, type);
        intent.putExtra(ProfileUserListActivity.EXTRA_ID, id);
        return intent;
    }
}
