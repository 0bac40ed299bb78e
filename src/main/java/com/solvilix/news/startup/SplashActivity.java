/*
 * Decides where the app goes after the splash screen by joining two conditions: an init outcome
 * (no stored login, user detail fetched, or network failure) and a readiness flag that is set once
 * the first-run permission explanation is done or skipped. Each side records its part and posts an
 * empty message to stateHandler, which acts only when both are present, so whichever finishes
 * second triggers navigation. A fetch failure that is not an authentication failure is retried up
 * to three times and then treated as one. navigateNext opens either the user service's launch
 * intent or InitActivity, at most once and only while privacy is accepted.
 */
package com.solvilix.news.startup;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.http.v3bay.UserApi;
import com.solvilix.biz.account.user.http.v3bay.UserDetailMapper;
import com.solvilix.biz.account.user.sdk.UserService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.app.sdk.startup.BaseSplashActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.DebugConfig;
import com.solvilix.biz.privacy.PrivacyListener;
import com.solvilix.biz.privacy.PrivacyManager;
import com.solvilix.kit.Prefs;
import com.solvilix.news.R;
import com.solvilix.news.article.news.analytics.NewsEventLogger;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Outcome of the login check; null means no outcome yet, or a network failure has already been
     * consumed and a retry is pending.
     */
    private enum InitState {
        SUCCESS,
        AUTHFAIL,
        NETWORKFAIL;
    }

    /**
     * Values for newsState: 1 routes to the user service's launch intent and 2 to InitActivity,
     * while the initial 0 means no route has been chosen.
     */
    private static final int NAVIGATE_STATE_WELECOME_ACTIVITY = 1;
    private static final int NAVIGATE_STATE_INIT_ACTIVITY = 2;

    /**
     * Matched in onRequestPermissionsResult to tell this activity's permission request apart from
     * others.
     */
    private final int permissionRequestCode = 124;
    // state flags
    private InitState initState;
    /**
     * Set by notifyReady once the permission step is over and never reset, so any later init
     * outcome navigates as soon as it arrives.
     */
    private boolean readyToProceed = false;
    /**
     * Counts the fetchUserDetail calls made by retryFetchUser; the first fetch from
     * checkLoginState is not counted.
     */
    private int retryCount = 0;
    private UserService userService;
    /**
     * Handlers built with no looper argument bind to the looper of the thread constructing the
     * activity, here the main thread, so their messages and delayed runnables run there.
     */
    private Handler delayHandler = new Handler();
    /**
     * Messages carry no data; the fields are read instead. Because nothing happens until
     * readyToProceed is true, an outcome that arrives before the permission step ends waits in
     * initState until notifyReady sends another message.
     */
    private Handler stateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (initState == InitState.AUTHFAIL && readyToProceed) {
                newsState = NAVIGATE_STATE_WELECOME_ACTIVITY;
                navigateNext();
            } else if (initState == InitState.SUCCESS && readyToProceed) {
                newsState = NAVIGATE_STATE_INIT_ACTIVITY;
                navigateNext();
            } else if (initState == InitState.NETWORKFAIL && readyToProceed) {
                // Clearing initState before retrying keeps a later readiness message from starting
                // a second retry for the same failure.
                initState = null;
                retryFetchUser();
            }
            return true;
        }
    });
    private PrivacyManager privacyManager;
    /**
     * Keeps hasAcceptedPrivacy in step with the privacy manager's decisions; acceptance also
     * restarts the permission step, which ends in notifyReady and so retries navigation.
     */
    private PrivacyListener privacyListener = new PrivacyListener() {
        @Override
        public void onRejected() {
            hasAcceptedPrivacy = false;
        }

        @Override
        public void onAccepted() {
            hasAcceptedPrivacy = true;
            // 在用户同意隐私协议后，展示权限申请
            showPermissionDialog();
        }
    };

    private int newsState = 0;
    /**
     * Starts true, so navigation is allowed unless the listener reports a rejection.
     */
    private boolean hasAcceptedPrivacy = true;
    /**
     * Needed because stateHandler can be woken several times, for example by an init outcome and
     * again by notifyReady after privacy is accepted.
     */
    private boolean hasNavigated = false;

    /**
     * Does nothing while privacy is rejected or newsState is still 0; hasNavigated then stays
     * false, so a later message can still navigate.
     */
    private void navigateNext() {
        if (hasNavigated) {
            return;
        }
        if (hasAcceptedPrivacy && newsState == NAVIGATE_STATE_WELECOME_ACTIVITY) {
            hasNavigated = true;
            startActivity(userService.getLaunchIntent(SplashActivity.this));
            // finish() takes the splash off the back stack; the InitActivity path uses
            // finishAffinity instead.
            finish();
        } else if (hasAcceptedPrivacy && newsState == NAVIGATE_STATE_INIT_ACTIVITY) {
            hasNavigated = true;
            launchInitActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.privacyManager = PrivacyManager.getInstance(this);
        // Paired with removeListener in onDestroy so the listener is registered only for this
        // activity's lifetime.
        this.privacyManager.addListener(privacyListener);
    }

    @Override
    protected void onDestroy() {
        this.privacyManager.removeListener(privacyListener);
        super.onDestroy();
    }

    @Override
    public void setupEnvironment() {
        // Resolved first because every init path, and navigateNext itself, uses userService.
        userService = ServiceManager.getInstance().getService(UserService.class);

        // setup for debug, like api base url
        if (DebugConfig.isDebug(this)) {
            String apiBaseUrl = DebugConfig.getApiBaseUrl(getApplicationContext());
            if (StringUtils.isNotBlank(apiBaseUrl)) {
                SBClient.BASE_API_URL = apiBaseUrl;
                log("open debug, api base url: " + apiBaseUrl);
            }
            String webBaseUrl = DebugConfig.getWebBaseUrl(getApplicationContext());
            if (StringUtils.isNotBlank(webBaseUrl)) {
                SBClient.BASE_WEB_URL = webBaseUrl;
                log("open debug, web base url: " + webBaseUrl);
            }
        }

        // Starts the init side of the join; its outcome arrives through onInitSuccess,
        // onAuthFailed or onNetworkFailed.
        checkLoginState();

        NewsEventLogger.init(this);
    }

    @Override
    public void checkPrivacy() {
        //如果没有通过隐私检查，则提示，否则直接进入权限步骤
        if (!privacyManager.isAccepted()) {
            showPermissionDialog();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Ends in notifyReady on every path: directly below API 23 or after the first run, or after
     * the dialog is confirmed with nothing to request, cancelled, or the permission result
     * returns. The first-run flag is cleared before the dialog shows, so the explanation appears
     * only once.
     */
    private void showPermissionDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//不是安卓6.0系统 不需要动态申请权限
            notifyReady();
            return;
        }
        // 只有第一次运行要弹框提示权限的用法
        if (!isFirstEnter()) {
            notifyReady();
            return;
        }
        markNotFirstEnter();

        final List<String> permissions = new ArrayList<>();
        // Only READ_PHONE_STATE is checked, and it is added to the list only if it is not already
        // granted.
        checkPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString titleMessage = new SpannableString(
                "尊敬的用户，我们需要一些基本权限来保证晨曦英语的正常运行，在你使用的过程中，可以自主选择是否开启上述权限，请先知悉：");
        titleMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, titleMessage.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(titleMessage);

        SpannableString storageMessage = new SpannableString("\n\n1.外部储存卡：用于读取和本地缓存学习数据");
        storageMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        storageMessage.setSpan(new ForegroundColorSpan(
                ResourcesCompat.getColor(getResources(), R.color.color_298_green_186_green, null)), 0,
                10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(storageMessage);

        SpannableString phoneMessage = new SpannableString("\n\n2.设备信息：用于获取IMEI码进行用户活跃、留存等数据统计");
        phoneMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneMessage.setSpan(new ForegroundColorSpan(
                ResourcesCompat.getColor(getResources(), R.color.color_298_green_186_green, null)), 0,
                8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(phoneMessage);

        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                .setMessage(stringBuilder)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With nothing missing no permission callback will come, so readiness is
                        // signalled here.
                        if (permissions.isEmpty()) {
                            SplashActivity.this.notifyReady();
                        } else {
                            String[] strings = new String[permissions.size()];
                            strings = permissions.toArray(strings);
                            ActivityCompat.requestPermissions(SplashActivity.this, strings,
                                    permissionRequestCode);
                        }
                        // Records the dialog click with the analytics SDK.
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).create();
        // Outside touches do not dismiss the dialog, but a back-press cancel still reaches
        // notifyReady through the cancel listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                SplashActivity.this.notifyReady();
            }
        });
        dialog.show();
    }

    /**
     * Marks the permission step done and wakes stateHandler; navigation happens now only if an
     * init outcome is already stored.
     */
    private void notifyReady() {
        readyToProceed = true;
        stateHandler.obtainMessage().sendToTarget();
    }

    /**
     * Loads the current user's detail. On failure, if a saved account exists and the error is HTTP
     * 401, it logs in again with the saved pair and fetches the detail again. If that chain fails,
     * the saved account is cleared and the first error is passed on. Results are observed on the
     * main thread, and the subscription ends at DESTROY.
     */
    private void fetchUserDetail() {
        UserApi.getInstance(this).getUserDetail()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserDetail>>() {
                    @Override
                    public Observable<? extends UserDetail> call(final Throwable throwable) {
                        final Pair<String, String> tokenPair = userService.getSavedAccount(SplashActivity.this);
                        // Without both saved values there is nothing to log in with, so the error
                        // passes straight through.
                        if (StringUtils.isEmpty(tokenPair.first) || StringUtils.isEmpty(tokenPair.second)) {
                            return Observable.error(throwable);
                        }
                        if (isUnauthorized(throwable)) {
                            return UserApi.getInstance(SplashActivity.this)
                                    .login(SplashActivity.this, tokenPair.first, tokenPair.second, null)
                                    .e(new Func1<UserV3, Observable<UserDetail>>() {
                                        @Override
                                        public Observable<UserDetail> call(UserV3 userV3) {
                                            return UserApi.getInstance(SplashActivity.this).getUserDetail();
                                        }
                                    })
                                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserDetail>>() {
                                        @Override
                                        public Observable<? extends UserDetail> call(
                                                Throwable throwable2) {
                                            userService.clearSavedAccount(SplashActivity.this);
                                            // throwable is the first error, so the subscriber sees
                                            // the original 401 rather than the re-login failure.
                                            return Observable.error(throwable);
                                        }
                                    });
                        }
                        // Errors other than 401 are passed on unchanged even when an account is
                        // saved.
                        return Observable.error(throwable);
                    }
                }).subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        handleUser(userDetail);
                    }

                    public void handleUser(UserDetail userDetail) {
                        // Callbacks that arrive after the activity has started finishing are
                        // dropped, so no outcome is recorded.
                        if (isFinishing()) {
                            return;
                        }
                        // The user is stored before onInitSuccess, so it is saved before any
                        // navigation can happen.
                        UserHelper.saveUser(getApplicationContext(), UserDetailMapper.toUser(userDetail));
                        onInitSuccess();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (isFinishing()) {
                            return;
                        }
                        // Leads to retryFetchUser once the permission step is also done.
                        onNetworkFailed();
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        if (isFinishing()) {
                            return;
                        }
                        // Clears the stored cookies before reporting an auth failure, which routes
                        // to the launch intent.
                        PersistentCookieStore.getIntance(getApplicationContext()).removeAll();
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams
                                        .FLAG_FORCE_NOT_FULLSCREEN
                        );
                        onAuthFailed();
                    }
                });
    }

    /**
     * Only a retrofit HttpException with status 401 counts; any other error returns false.
     */
    private static boolean isUnauthorized(Throwable e) {
        return e instanceof HttpException && ((HttpException) e).code() == 401;
    }

    private void launchInitActivity() {
        Intent intent = getIntent();
        String webUrl = "";
        if (intent != null) {
            // Reads the extra that createIntent stores; the result is null when the extra is
            // absent.
            webUrl = intent.getStringExtra("extra_web_url");
        }
        startActivity(InitActivity.createIntent(this, webUrl));
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Proceeds whether or not the permission was granted; the grant results are not inspected.
        if (permissionRequestCode == requestCode) {
            notifyReady();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true if the permission is granted; otherwise appends it to the list and returns
     * false.
     */
    private boolean checkPermission(List<String> permissions, String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return false;
        }
        return true;
    }

    /**
     * CLEAR_TASK together with NEW_TASK replaces the whole task with a new splash, which runs the
     * init flow again; webUrl is later forwarded to InitActivity.
     */
    public static Intent createIntent(Context context, String webUrl) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_web_url", webUrl);
        return intent;
    }

    /**
     * Without a stored login the network is skipped and an auth failure is reported at once.
     */
    private void checkLoginState() {
        final boolean isLogin = UserHelper.isLogin(this);
        if (!isLogin) {
            onAuthFailed();
        } else {
            // 同步用户详情
            fetchUserDetail();
        }
    }

    /**
     * Each outcome method records its result and wakes stateHandler; if the permission step is not
     * done yet, the outcome waits in initState.
     */
    private void onInitSuccess() {
        initState = InitState.SUCCESS;
        stateHandler.obtainMessage().sendToTarget();
    }

    private void onAuthFailed() {
        initState = InitState.AUTHFAIL;
        stateHandler.obtainMessage().sendToTarget();
    }

    private void onNetworkFailed() {
        initState = InitState.NETWORKFAIL;
        stateHandler.obtainMessage().sendToTarget();
    }

    /**
     * Retries after 100 ms. The count rises after each retry fetch, so with three retries already
     * made, the fourth network failure finds retryCount at 3 and becomes an auth failure.
     */
    private void retryFetchUser() {
        if (retryCount >= 3) {
            onAuthFailed();
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchUserDetail();
                retryCount++;
            }
        }, 100);
    }

    /**
     * Defaults to true when the preference has never been written.
     */
    private boolean isFirstEnter() {
        return Prefs.getBoolean(this, "key_user_first_enter_splash", true);
    }

    private void markNotFirstEnter() {
        Prefs.putBoolean(this, "key_user_first_enter_splash", false);
    }

    @Override
    public String getModuleName() {
        return "news";
    }
}
