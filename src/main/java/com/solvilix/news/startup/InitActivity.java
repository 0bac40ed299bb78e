/*
 * Launch hand-off screen: on creation it shows a loading indicator, deletes cached paths for the
 * current user, and either passes a URL extra to a deep-link handler or asks the server for the
 * reader's profile status. The status decides between the reader profile screen and the home
 * screen, and a failed request falls back to home. Every exit goes through navigateTo, which
 * starts the target at once only while the activity is resumed and otherwise stores a Runnable for
 * onResume to run. After the new activity starts, finishAffinity closes this activity and the ones
 * below it in the task.
 */
package com.solvilix.news.startup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.ProfileStatusRes;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.profile.ReaderProfileActivity;
import com.trello.rxlifecycle.ActivityEvent;

import log.Logger;
import app.schedule.MainThreadSchedulers;
import app.widget.util.ActivityUiHelper;
import app.widget.util.CachePaths;
import link.router.DeepLinkHandler;
import loading.LoadingStateHelper;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

/**
 * 启动过渡站
 */

public class InitActivity extends BizActivity {

  private LoadingStateHelper preloader;
  // 0: initial, 1: resumed, 2: paused
  private int resumeState = 0;
  /**
   * Holds at most one deferred navigation; a second navigateTo call before resume replaces the
   * first, so only the latest target opens.
   */
  private Runnable pendingNavigation = null;

  public static Intent createIntent(Context context,String webUrl) {
    Intent intent = new Intent(context, InitActivity.class);
    intent.putExtra("extra_web_url", webUrl);
    return intent;
  }

  private void loadUserRecord() {
    // The subscription is bound to the DESTROY event, so it is dropped if the activity goes away
    // first; the request runs on the io scheduler and the callbacks on the main thread.
    ReadV3ApiService.getInstance()
        .getProfileStatus()
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe(SBRespController.create(this, new SBRespHandler<ProfileStatusRes>() {
          @Override
          public void onSuccess(ProfileStatusRes res) {
            // Any non-null status other than 3 opens the profile screen with that status, e.g. 1
            // opens it with 1; status 3, a null status or a null response falls through.
            Integer status = res == null ? null : res.getStatus();
            if (status != null && status != 3) {
              openReaderProfile(status);
              return;
            }
            // A synthetic response without such a status still opens the profile screen, with
            // status 1 forced.
            if (res != null && res.isSynthetic()) {
              logInfo("fetch user record synthetic, go to record page");
              openReaderProfile(1);
              return;
            }
            logInfo("fetch user record data is null or has profile");
            goHome();
          }

          @Override
          public void onFailure(Throwable e) {
            logInfo("fetch user record failed");
            goHome();
          }
        }));
  }

  private void navigateTo(final Intent intent) {
    // Only state 1 navigates at once; state 0 (before the first onResume) and state 2 (paused)
    // both defer.
    if (resumeState == 1) {
      logInfo("current state is resume, go to activity immediately");
      startActivity(intent);
      overridePendingTransition(0, 0);
      ActivityCompat.finishAffinity(this);
    } else {
      logInfo("go to activity later");
      pendingNavigation = new Runnable() {
        @Override
        public void run() {
          startActivity(intent);
          overridePendingTransition(0, 0);
          ActivityCompat.finishAffinity(InitActivity.this);
        }
      };
    }
  }

  private void goHome() {
    navigateTo(new Intent(InitActivity.this, HomeActivity.class));
  }

  private void openReaderProfile(Integer status) {
    navigateTo(ReaderProfileActivity.newStatusIntent(this, status));
  }

  private static void logInfo(String msg) {
    Logger.info("NewsInit", msg);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override public Resources getResources() {
    return ActivityUiHelper.INSTANCE.wrapResources(super.getResources(), getApplication());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    statusBarModeChange();
    preloader = LoadingStateHelper.create(this);
    preloader.start();
    CachePaths.deleteCaches(UserHelper.from(this));
    Intent intent = getIntent();
    String webUrl = intent != null ? intent.getStringExtra("extra_web_url") : "";
    if (StringUtils.isNotBlank(webUrl)) {
      logInfo("intercept url");
      DeepLinkHandler handler = new DeepLinkHandler(true);
      // An accepted URL closes the task here and skips the profile request; a rejected or blank
      // URL falls through to loadUserRecord.
      if (handler.handleUrl(this, webUrl)) {
        ActivityCompat.finishAffinity(this);
        return;
      }
    }
    loadUserRecord();
  }

  @Override
  protected void onDestroy() {
    // Errors from releasing the loading helper are swallowed so super.onDestroy still runs.
    try {
      if (null != preloader) {
        preloader.release();
      }
    } catch (Throwable ignore) {
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    logInfo("on pause");
    // Set before super.onPause, so any navigateTo reached from now on is deferred.
    this.resumeState = 2;
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    logInfo("on resume");
    this.resumeState = 1;
    if (this.pendingNavigation != null) {
      logInfo("on resume task run");
      // The stored navigation runs after super.onResume and the state change, then is cleared so
      // it cannot run a second time.
      this.pendingNavigation.run();
      this.pendingNavigation = null;
    }
  }

}
