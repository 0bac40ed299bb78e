/*
 * Static front for the one-key login SDK. init records settings, registers the login provider and
 * starts SDK initialization, and afterwards both auth flows go through startBindAuth or
 * startVerifyAuth. Each flow applies the view's theme, starts a 5-second timer in the shared
 * TimeoutHandler, then opens the auth page with two listeners. An OpenLoginAuthCallback reports
 * whether the page opened, and a OneKeyLoginCallback reports the login result. Listeners receive
 * code 1 for not initialized or timed out, 2 for failure and 3 for user cancellation. init must
 * run before either flow.
 */
package com.solvilix.biz.shanyan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.solvilix.base.http.Model;
import com.solvilix.biz.account.user.sdk.third.ThirdPartyLoginService;

import auth.AuthRequest;
import logging.Logger;
import app.login.phone.PhoneChangeListener;
import app.login.phone.PhoneChangeView;
import app.login.ui.AuthUiCallback;
import app.login.ui.AuthUiConfigurator;

import java.util.HashSet;

public class ShanYanService {

    /**
     * Starting theme color, replaced by ShanYanConfig through setThemeColor.
     */
    private static int themeColor = -14106976;

    /**
     * Set from the SDK's init callback, so it stays false until that callback arrives with code
     * 1022.
     */
    private static boolean initSucceeded;
    /**
     * True once init has run to its end, whatever the SDK reports. The flows check this flag, not
     * initSucceeded.
     */
    private static boolean installed;
    private static String appName;
    /**
     * Created in init and null before it, which is why the flows check isInitialized first.
     */
    static TimeoutHandler timeoutManager;

    /**
     * Asks the SDK for phone info ahead of login. The result is only logged.
     */
    public static void preLogin() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                log("preLogin, code == 1022 表示成功, code: " + code + ", result: " + result);
            }
        });
    }

    public static boolean isAuthSucceeded() {
        return initSucceeded;
    }

    public static String getAppName() {
        return appName;
    }

    public static boolean isInitialized() {
        return installed;
    }

    /**
     * The configurator's listener must be non-null, since it receives every outcome, including the
     * not-initialized failure here.
     */
    public static void startBindAuth(@NonNull AuthUiConfigurator configurator) {
        final AuthUiCallback listener = configurator.getListener();
        if (!isInitialized()) {
            log("must call init");
            listener.onFailure(configurator, 1, "未初始化sdk");
            return;
        }
        OneKeyLoginManager sdkManager = OneKeyLoginManager.getInstance();

        sdkManager.setAuthThemeConfig(
                configurator.getPortraitConfig(),
                configurator.getLandscapeConfig()
        );

        // The timer starts before openLoginAuth, so a page that never reports opening fails with
        // code 1 after 5 seconds.
        timeoutManager.startTimeout(configurator);
        sdkManager.openLoginAuth(
                configurator.isPrivacyChecked(),
                new BindAuthCallback(configurator.getContext(), configurator, listener),
                new ShanYanService.OneKeyLoginCallback(configurator.getContext()) {
                    @Override
                    protected void onUserCancel() {
                        listener.onFailure(configurator, 3, "主动取消绑定");
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(configurator, 2, message);
                    }

                    @Override
                    protected void onTokenReceived(String token) {
                        listener.onSuccess(configurator, token);
                    }
                }
        );
    }

    /**
     * Same flow as startBindAuth but for phone verification, with VerifyAuthCallback handling the
     * page-open result.
     */
    public static void startVerifyAuth(@NonNull PhoneChangeView view) {
        final PhoneChangeListener listener = view.getListener();
        if (!isInitialized()) {
            log("must call init");
            listener.onFailure(view, 1, "未初始化sdk");
            return;
        }
        OneKeyLoginManager sdkManager = OneKeyLoginManager.getInstance();

        sdkManager.setAuthThemeConfig(
                view.getPortraitConfig(),
                view.getLandscapeConfig()
        );

        timeoutManager.startTimeout(view);
        sdkManager.openLoginAuth(
                view.isPrivacyChecked(),
                new VerifyAuthCallback(view.getContext(), view, listener),
                new ShanYanService.OneKeyLoginCallback(view.getContext()) {
                    @Override
                    protected void onUserCancel() {
                        listener.onFailure(view, 3, "主动取消验证");
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(view, 2, message);
                    }

                    @Override
                    protected void onTokenReceived(String token) {
                        listener.onSuccess(view, token);
                    }
                }
        );
    }

    /**
     * Only the first call does anything. The third argument is stored as appName, and the timeout
     * handler is built before the SDK starts.
     */
    public static void init(Context context, String appId, String appName) {
        if (installed) {
            log("has installed, ignore");
            return;
        }

        ShanYanService.appName = appName;
        timeoutManager = new TimeoutHandler(context);

        final Context appContext = context.getApplicationContext();
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();

        // SDK init finishes asynchronously, and initSucceeded changes only when this listener
        // fires.
        manager.init(appContext, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                initSucceeded = (code == 1022);
                log("init, code == 1022 表示成功, code: " + code + ", result: " + result);
            }
        });

        manager.setTimeOutForPreLogin(2000);

        // Registers the provider so the account layer can reach these flows.
        ThirdPartyLoginService
                .getInstance()
                .setShanyan(new ShanYanLoginProvider());

        // Set last, after registration, so a second call returns early.
        installed = true;
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static int getThemeColor() {
        return themeColor;
    }

    /**
     * Used when the user switches login method. It reports code 3 to the listener, then closes the
     * auth activity.
     */
    public static void cancelBind(AuthUiConfigurator configurator) {
        AuthUiCallback listener = configurator.getListener();
        listener.onFailure(configurator, 3, "主动取消绑定");
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.finishAuthActivity();
    }

    public static void cancelVerify(PhoneChangeView view) {
        PhoneChangeListener listener = view.getListener();
        listener.onFailure(view, 3, "主动取消验证");
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.finishAuthActivity();
    }

    public static void finishAuthPage() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.finishAuthActivity();
    }

    private static void log(String msg) {
        Logger.info("SHANYAN-SERVICE", msg);
    }

    private static void logException(Throwable e) {
        Logger.error("SHANYAN-SERVICE", e);
    }

    static void reportException(Throwable e) {
        logException(e);
    }

    private static void clearLoginCache(Context context) {
        OneKeyLoginManager.getInstance()
                .clearScripCache(context);
    }

    /**
     * Entry point for the callbacks' finishLogin. It clears the SDK's cached login data after a
     * failed attempt.
     */
    static void releaseLoginCache(Context context) {
        clearLoginCache(context);
    }

    /**
     * Target for JSON parsing: Model.fromJson fills the token field from the result's token key,
     * so the field name must match.
     */
    @Keep
    static class Token {
        public String token;
    }

    /**
     * Turns the SDK's login status into one of three outcomes that subclasses implement. onFinish
     * is an optional hook.
     */
    private static abstract class OneKeyLoginCallback implements OneKeyLoginListener {
        private final Context context;

        public OneKeyLoginCallback(Context context) {
            this.context = context;
        }

        @Override
        public final void getOneKeyLoginStatus(int code, String result) {
            log("login status, code: " + code + ", result: " + result);

            // Code 1011 goes to onUserCancel without finishLogin, so the cache is not cleared in
            // that case.
            if (code == 1011) {
                onUserCancel();
                return;
            }

            // Any code other than 1000 is a failure carrying the SDK's own result text.
            if (code != 1000) {
                finishLogin();
                onFailure(result);
                return;
            }

            if (TextUtils.isEmpty(result)) {
                finishLogin();
                onFailure("token为空");
                return;
            }

            // For example, {"token":"abc"} yields onTokenReceived("abc"). {"token":""} or
            // malformed JSON is reported as an exception and ends in the internal-error failure.
            // An exception thrown by onTokenReceived lands in the same catch.
            Token token;
            try {
                token = Model.fromJson(result, Token.class);
                if (TextUtils.isEmpty(token.token)) {
                    throw new IllegalArgumentException("token为空");
                }
                onTokenReceived(token.token);
            } catch (Throwable e) {
                reportException(e);
                finishLogin();
                onFailure("内部错误");
            }
        }

        private void finishLogin() {
            onFinish();
            releaseLoginCache(context);
        }

        protected abstract void onUserCancel();

        protected abstract void onFailure(String message);

        protected abstract void onTokenReceived(String token);

        /**
         * Empty by default, and called before the cache is cleared.
         */
        protected void onFinish() {
        }
    }

    /**
     * Deferred action that completeRequest runs only if its request has not timed out.
     */
    interface TimeoutCallback {
        void execute();
    }

    /**
     * Reports whether the auth page opened. Code 1000 counts as opened, and any other code clears
     * the cache and calls onFailure.
     */
    abstract static class OpenLoginAuthCallback implements OpenLoginAuthListener {
        private final Context context;

        public OpenLoginAuthCallback(Context context) {
            this.context = context;
        }

        @Override
        public final void getOpenLoginAuthStatus(int code, String result) {
            log("open 3rd page, code: " + code + ", result: " + result);

            if (code == 1000) {
                onAuthPageOpened();
                return;
            }

            finishLogin();
            onFailure();
        }

        private void finishLogin() {
            onFinish();
            releaseLoginCache(context);
        }

        protected abstract void onAuthPageOpened();

        protected abstract void onFailure();

        protected void onFinish() {
        }
    }

    // Fails a request with code 1 when the auth page does not answer within 5 seconds.
    static class TimeoutHandler extends Handler {
        /**
         * The only message type used, so removeMessages(what) cancels any pending timeout,
         * whichever request it belongs to.
         */
        private static final int what = 1;

        /**
         * Requests still waiting for either a page-open result or a timeout. The set is locked on
         * itself.
         */
        private final HashSet<AuthRequest> pendingRequests = new HashSet<>();

        TimeoutHandler(Context context) {
            // Bound to the main looper, so onTimeout and the failure it reports run on the main
            // thread.
            super(context.getApplicationContext().getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == what) {
                AuthRequest request = (AuthRequest) msg.obj;
                onTimeout(request);
            }
        }

        /**
         * Removing the earlier message means only the latest request has a live timer. An older
         * request stays in the set until it is completed.
         */
        void startTimeout(AuthRequest request) {
            synchronized (pendingRequests) {
                removeMessages(what);
                pendingRequests.add(request);
                sendMessageDelayed(
                        obtainMessage(what, request),
                        5000L
                );
                log("timeout_manager: wait request for timeout");
            }
        }

        /**
         * Membership in the set decides the outcome: whichever of completeRequest and onTimeout
         * removes the request first acts, and the other only logs.
         */
        void completeRequest(AuthRequest request, TimeoutCallback callback) {
            synchronized (pendingRequests) {
                removeMessages(what);

                if (pendingRequests.contains(request)) {
                    log("timeout_manager: request normal callback");
                    pendingRequests.remove(request);
                    callback.execute();
                }
                else {
                    log("timeout_manager: request has timeout before");
                }
            }
        }

        /**
         * Fails the request with code 1 through the request's own listener.
         */
        void onTimeout(AuthRequest request) {
            synchronized (pendingRequests) {
                removeMessages(what);

                if (pendingRequests.contains(request)) {
                    pendingRequests.remove(request);
                    request.getListener().onFailure(request, 1, "任务超时");
                    log("timeout_manager: request manual timeout");
                }
                else {
                    log("timeout_manager: request try manual timeout but executed, that's strange...");
                }
            }
        }
    }
}
