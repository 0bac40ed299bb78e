/*
 * Hosts the home screen and forwards its lifecycle to a presenter in an MVP setup. onCreate wires
 * the presenter to a HomeViewImpl, a HomeModelImpl and a bridge node, then queues startup work
 * (restoring a reading record, starting the presenter, memory cleanup, APM setup, the desk intent,
 * log upload) on an IdleTaskQueue rather than running it inline. A tab name extra on the launch or
 * new intent is mapped to an index for the view. Back presses go to the presenter first, then to a
 * two-press exit check. An EventMessage makes the next onResume finish and relaunch the activity,
 * and lifecycle points are posted on EventBus.
 */
package com.solvilix.news.home.thiz.activity;

import home.presenter.HomePresenterImpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import immersive.ImmersiveView;

import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.common.glide.GlideRequestHelper;
import com.solvilix.core.apm.ApmManager;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.home.thiz.model.HomeModelImpl;
import com.solvilix.news.home.thiz.view.HomeViewImpl;
import com.solvilix.news.reading.LauncherHelper;

import app.analytics2.EventReporter;
import app.event.EventBus;
import app.event.HomeCreate;
import app.event.HomeDestroy;
import app.event.HomePause;
import app.event.HomeResume;
import app.widget.util.UserFlagPrefs;
import pelmetra.PelmeTraLogUploader;
import pelmetra.LogUploadHelper;
import web.loader.IdleTaskQueue;

import event.EventMessage;

import org.apache.commons.lang.StringUtils;

/**
 * presenter and homeView are created in onCreate and used without null checks by most callbacks
 * below, so those callbacks rely on onCreate having run.
 */
public class HomeActivity extends NewsActivity {
    private HomePresenterImpl presenter;
    private HomeViewImpl homeView;

    /**
     * Set by onEventMainThread and read in onResume; it is never reset, but the instance that sees
     * it true finishes itself.
     */
    private boolean needRestart;

    // 空闲任务队列
    private IdleTaskQueue taskQueue;

    /**
     * Left empty so the base class's toolbar setup does nothing here; the action bar is adjusted
     * in onCreate instead.
     */
    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // getSupportActionBar() returns null when the theme or layout supplies no action bar,
        // hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // MVP
        presenter = new HomePresenterImpl(this);
        // View, model and bridge node must all be set before attach() and refreshNewsConfig() run.
        homeView = new HomeViewImpl(this);
        presenter.setView(homeView);
        presenter.setModel(new HomeModelImpl(this));
        presenter.setBridgeNode(createBridgeNode());
        presenter.attach();
        presenter.refreshNewsConfig();

        // The immersive view's callback leads to the same double-press exit check as the back
        // button.
        ImmersiveView immersiveView = new ImmersiveView() {
            @Override
            public Void call(Void aVoid) {
                exitApp();
                return null;
            }
        };
        newRoute(immersiveView);

        EventReporter.reportCrash(this);

        // presenter.onCreate sees the launch intent and saved state before the tab index from the
        // intent is applied below; that step needs homeView, which is built above.
        presenter.onCreate(getIntent(), savedInstanceState);

        // 根据 Intent 选中 Tab
        Intent intent = getIntent();
        if (intent != null) {
            selectTabFromIntent(intent);
        }

        // 耗时操作放入空闲任务队列执行
        initStartupTasks();

        EventBus.post(new HomeCreate(this));
    }

    /**
     * 初始化启动任务队列
     */
    private void initStartupTasks() {
        // A new queue is made on each onCreate; onDestroy releases it and clears the field.
        taskQueue = new IdleTaskQueue();

        // This task uses presenter unchecked, which holds because onCreate builds it before
        // calling this method; the reading record is restored before presenter.start(), and the
        // daily plan guide shows only while the "desk_daily_plan_" user flag is false.
        taskQueue.enqueue("高优先级任务", new Runnable() {
            @Override
            public void run() {
                // restore
                restoreReadingRecord();

                presenter.start();

                presenter.loadReadingSettings();

                if (!UserFlagPrefs.getFlag(HomeActivity.this, "desk_daily_plan_")) {
                    presenter.showDailyPlanGuide();
                }
            }
        });
        // The tasks after the first are added in the order written, each under a label.
        taskQueue.enqueue("课程页发现页加载", new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onShow();
                }
            }
        });
        taskQueue.enqueue("clean闲置内存", new Runnable() {
            @Override
            public void run() {
                GlideRequestHelper.cleanIdleMemory(getApplicationContext());
            }
        });
        taskQueue.enqueue("sentry config", new Runnable() {
            @Override
            public void run() {
                // sentry
                ApmManager.getInstance().configSentry(HomeActivity.this);
            }
        });
        taskQueue.enqueue("新用户推荐书籍直接进入书桌", this::handleDeskIntent);
        taskQueue.enqueue("log upload check", new Runnable() {
            @Override
            public void run() {
                // log upload
                LogUploadHelper.checkUpload(HomeActivity.this);

                PelmeTraLogUploader.triggerLogUpload(HomeActivity.this);
            }
        });

        // 开始执行
        taskQueue.scheduleFirst();
    }

    /**
     * Opens the desk only when the intent has a non-empty "desk" extra and presenter exists.
     * getIntent() is the launch intent, since onNewIntent never calls setIntent.
     */
    private void handleDeskIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String desk = intent.getStringExtra("desk");
            if (!TextUtils.isEmpty(desk)) {
                if (presenter != null) {
                    presenter.openDesk();
                }
            }
        }
    }

    /**
     * 恢复阅读记录
     */
    private void restoreReadingRecord() {
        // The recover mode picks what is reopened: mode 17 a news article, mode 20 a book, any
        // other value nothing.
        int mode = ReadRecoverUtil.getRecoverMode();
        switch (mode) {
            case 17:
                ReadRecoverUtil.NewsData newsData =
                        ReadRecoverUtil.loadRecoverIndex(ReadRecoverUtil.NewsData.class);
                // A missing record or a blank article id ends the restore without starting any
                // screen.
                if (newsData == null || StringUtils.isBlank(newsData.articleId)) {
                    return;
                }
                // With an empty paragraph id the article opens at its start; with articleId "a1"
                // and paragraphId "p3" it opens at that paragraph.
                if (StringUtils.isEmpty(newsData.paragraphId)) {
                    startActivity(NewsArticleWebActivity.createIntent(this, newsData.articleId));
                } else {
                    startActivity(NewsArticleWebActivity.createIntentWithParagraph(this, newsData.articleId, newsData.paragraphId));
                }
                break;
            case 20:
                ReadRecoverUtil.DictBookData dictBookData = ReadRecoverUtil.loadRecoverIndex(ReadRecoverUtil.DictBookData.class);
                // Here only a null record is rejected; the article id is passed on without a
                // check.
                if (dictBookData == null) {
                    return;
                }
                LauncherHelper.INSTANCE.startBookReading(this, dictBookData.articleId);
            default:
                break;
        }
    }

    /**
     * 根据 Intent 选中 Tab
     */
    private void selectTabFromIntent(Intent intent) {
        // Maps the tab name to an index given to setReminderCount: "home" 0, "desk" 1, "course" 2,
        // "discover" 3, "mine" 4; an empty or unknown name leaves the view unchanged.
        String selectedTabName = intent.getStringExtra("key_selected_tab_name");
        if (!TextUtils.isEmpty(selectedTabName)) {
            if (TextUtils.equals("home", selectedTabName)) {
                homeView.setReminderCount(0);
            } else if (TextUtils.equals("desk", selectedTabName)) {
                homeView.setReminderCount(1);
            } else if (TextUtils.equals("course", selectedTabName)) {
                homeView.setReminderCount(2);
            } else if (TextUtils.equals("discover", selectedTabName)) {
                homeView.setReminderCount(3);
            } else if (TextUtils.equals("mine", selectedTabName)) {
                homeView.setReminderCount(4);
            }
        }
    }

    /**
     * Dark status bar icons for a light page style, light icons for a dark one.
     */
    public void setStatusBarDark(boolean dark) {
        if (dark) {
            getStatusBarHelper().setDarkIcons();
        } else {
            getStatusBarHelper().setLightIcons();
        }
    }

    // region 退出 APP

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has consumed the press; false falls through to the
        // exit check.
        if (presenter.handleBackPressed()) {  // 对返回事件自定义处理
            return;
        }

        exitApp();
    }

    // 退出应用
    private void exitApp() {
        // A single press only shows the toast; a second press inside the time window finishes the
        // activity.
        if (isDoubleBackPress()) {
            finish();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    // 是否连续两次点击返回键
    private static long lastBackPressTime;

    /**
     * Stores every press time, even the one that exits, and compares it with the previous one:
     * presses at 10,000 and 11,500 ms differ by 1,500, under 2,000, so it returns true; 10,000 and
     * 12,500 differ by 2,500 and return false. The field is static, so all instances in the
     * process share it.
     */
    public boolean isDoubleBackPress() {
        long last = lastBackPressTime;
        long now = System.currentTimeMillis();
        lastBackPressTime = now;
        return (now - last) < 2000;
    }

    // endregion

    // region Activity 生命周期

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // 释放空闲任务队列
        if (taskQueue != null) {
            // The queue is released before HomeDestroy is posted and before the presenter is torn
            // down, and nulling the field makes the check above skip it on any later call.
            taskQueue.release();
            taskQueue = null;
        }
        EventBus.post(new HomeDestroy(this));
        super.onDestroy();
        // Presenter cleanup runs after super.onDestroy(), destroying containers before detaching.
        presenter.destroyContainers();
        presenter.detach();
        EventReporter.reportLog(this);
    }

    // 收到事件后，在 onResume 中重启页面
    public void onEventMainThread(EventMessage event) {
        // Any EventMessage sets the flag whatever its content; the restart waits for the next
        // onResume.
        this.needRestart = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent, so the tab index comes from this intent
        // while getIntent() still returns the launch intent.
        presenter.onNewIntent(intent);

        if (intent != null) {
            selectTabFromIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        EventBus.post(new HomePause(this));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(
            @Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState
    ) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Both restore overloads hand the same bundle to presenter.onCreateState.
        presenter.onCreateState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter.onResume and loadData run even when a restart is pending; in that case
        // HomeResume is not posted and a new HomeActivity starts after this one finishes.
        presenter.onResume();
        presenter.loadData();
        if (this.needRestart) {
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            EventBus.post(new HomeResume(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its state after the base class has written its own.
        presenter.onSaveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onCreateState(savedInstanceState);
    }
    // endregion
}
