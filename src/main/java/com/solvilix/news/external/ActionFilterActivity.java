/*
 * Handles one external intent action. For that action it shows a progress dialog, fetches the user
 * detail on an IO thread and handles the reply on the main thread. On success it opens the plan
 * screen; on a request failure or an authentication failure it opens the splash screen. Each path
 * clears the task and finishes this activity. Any other action, or a missing intent, finishes at
 * once. The request is bound to the DESTROY event, so a reply that arrives after destruction is
 * dropped.
 */
package com.solvilix.news.external;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.http.v3bay.UserApi;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.news.plan.PlanActivity;
import com.solvilix.core.splash.SplashActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActionFilterActivity extends BizActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no intent there is nothing to route, so the activity closes at once.
    if (getIntent() == null) {
      finish();
      return;
    }
    // False means the action did not match. True keeps the activity open until one of the request
    // callbacks finishes it.
    if (!handleIntent(getIntent())) {
      finish();
    }
  }

  private boolean handleIntent(Intent intent) {
    // TextUtils.equals treats a null action as unequal, so intents with no action also end here.
    if (!TextUtils.equals(intent.getAction(), "com.solvilix.plan.news")) {
      return false;
    }
    showProgressDialog();
    // The returned detail is not read. Only whether the request succeeds decides between the plan
    // screen and the splash screen.
    UserApi.getInstance(this).fetchUserDetail()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new SBRespHandler<UserDetail>() {
        @Override
        public void onSuccess(UserDetail data) {
          ActionFilterActivity.this.dismissProgressDialog();
          Intent intent = PlanActivity.createIntent(ActionFilterActivity.this);
          // CLEAR_TASK together with NEW_TASK makes the target the root of a fresh task, so Back
          // cannot return to earlier screens.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ActionFilterActivity.this.startActivity(intent);
          finish();
        }

        @Override
        public void onFailure(RespException error) {
          ActionFilterActivity.this.dismissProgressDialog();
          Intent intent = new Intent(ActionFilterActivity.this, SplashActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ActionFilterActivity.this.startActivity(intent);
          finish();
        }

        @Override
        public void onAuthenticationFailure() {
          // An authentication failure takes the same splash route as any other failure.
          ActionFilterActivity.this.dismissProgressDialog();
          Intent intent = new Intent(ActionFilterActivity.this, SplashActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ActionFilterActivity.this.startActivity(intent);
          finish();
        }
      });
    return true;
  }
}
