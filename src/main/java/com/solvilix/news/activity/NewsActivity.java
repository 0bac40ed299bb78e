/*
 * Base for the news screens: it supplies the shared NewsClient singleton and the app's responses
 * to session and network events. Logout returns to HomeActivity with the logout action, a login
 * request goes to WelcomeActivity with a slide transition, and a network or server failure
 * replaces the current screen with a failure screen. onResume and onPause report to the Umeng
 * analytics agent.
 */
package com.solvilix.news.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solvilix.app.SolvilixActivity;
import com.solvilix.common.activity.NetworkFailureActivity;
import com.solvilix.common.activity.ServerFailureActivity;
import com.solvilix.common.activity.WelcomeActivity;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.umeng.analytics.MobclickAgent;

public class NewsActivity extends SolvilixActivity<NewsClient> {

	public static final String HOME_ACTION_LOGOUT = "home_logout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLogout() {
		// Goes home with the logout action, then finishes this screen.
		this.home(HOME_ACTION_LOGOUT);
		this.finish();
	}

	@Override
	public void onRequestLogin() {
		finish();
		startActivity(new Intent(this, WelcomeActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void home(String action) {
		// Does nothing when already on HomeActivity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
		// HomeActivity forward and finishes the activities above it, and a null action leaves the
		// intent without one.
		if (!(this instanceof HomeActivity)) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			if (action != null) {
				intent.setAction(action);
			}

			startActivity(intent);
		}
	}

	@Override
	public void networkFailure() {
        startActivity(new Intent(this, NetworkFailureActivity.class));
        finish();
	}

	@Override
	public void serverFailure() {
        startActivity(new Intent(this, ServerFailureActivity.class));
        finish();
	}

	@Override
	public NewsClient getClient() {
		return NewsClient.getInstanse();
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        d("onPause");
    }
}
