/*
 * Runs channel-specific activation reporting once the device OAID is known. initWhenOAIDReady
 * hands the context and OAID to each handler in list order. Each handler first checks the build's
 * channel and returns early when it does not match. A matching handler reports activation to its
 * store's reporter. Most handlers then register login and payment-result broadcast receivers,
 * which report a registration only for users who registered today and a payment only on status
 * "success". The vivo handler is different: it waits for asynchronously fetched smart-channel
 * info, buffers login and pay events that arrive before it, and pairs login events with
 * session-end referrers to decide whether a registration counts.
 */
package com.solvilix.biz.advert.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appsource.AppSource;

import channel.ChannelHelper;

import channelreport.GenericActivateReporter;
import channelreport.HonorActivateReporter;
import channelreport.HuaweiActivateReporter;
import channelreport.OppoActivateReporter;
import channelreport.ReportSwitch;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.advert.activation.vivo.smartchannel.VivoSmartChannelHelper;

import events.LoginEvent;
import events.PayResultEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import session2.SessionListener;
import session2.SessionManager;

import app.init2.AppInitializer;

/**
 * 激活回传逻辑封装
 */
public class ChannelActivationDispatcher implements AppInitializer {

    /**
     * The constructor replaces this default list. Handlers are independent, so the generic handler
     * and a channel handler can both report for the same launch.
     */
    private List<ChannelHandler> handlers = new ArrayList<>();

    public ChannelActivationDispatcher(List<ChannelHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void initWhenOAIDReady(@NonNull Context context, @Nullable String oaid) {
        for (ChannelHandler handler : handlers) {
            handler.handle(context, oaid);
        }
    }

    public interface ChannelHandler {
        void handle(Context context, @Nullable String oaid);
    }

    /**
     * 用于处理普通的泛渠道上报
     */
    public static class GenericChannelHandler implements ChannelHandler {

        @Override
        public void handle(Context context, @Nullable String oaid) {
            // Generic reporting needs an OAID. A null or empty value skips it for every channel.
            if (TextUtils.isEmpty(oaid)) {
                return;
            }
            String source = AppSource.get(context);
            GenericActivateReporter.report(context, oaid, source);
        }
    }

    /**
     * 用于处理小米渠道激活回传
     */
    public static class XiaomiChannelHandler implements ChannelHandler {

        /**
         * Supplies the activation parameters and is passed on to the register and pay reports.
         */
        private final XiaomiActivateUtil.XiaomiActivateListener listener;

        public XiaomiChannelHandler(XiaomiActivateUtil.XiaomiActivateListener listener) {
            this.listener = listener;
        }

        private void registerXiaomiReceivers(Context context) {
            // The "emi" switch gates only the follow-up receivers. Activation was already reported
            // in handle before this check.
            if (!ReportSwitch.isEnabled("emi")) {
                return;
            }

            LoginEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                    UserV3 user = new LoginEvent(intent).user;
                    if (user == null) {
                        Logger.log("EmiActivate", "登录广播缺少用户信息，跳过注册回传");
                        return;
                    }
                    try {
                        // isTodayRegister can throw ParseException. Logging in with an account
                        // created on an earlier day reports nothing.
                        if (user.isTodayRegister()) {
                            XiaomiActivateUtil.reportRegister(context, listener);
                        }
                    } catch (ParseException e) {
                        Logger.logError("EmiActivate", "解析日期出错", e);
                    }
                }
            });

            PayResultEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                    PayResultEvent event = new PayResultEvent(intent);
                    // TextUtils.equals also tolerates a null status. Any status other than
                    // "success" is ignored.
                    if (TextUtils.equals(event.status, "success")) {
                        XiaomiActivateUtil.reportPay(context, listener);
                    }
                }
            });
        }


        @Override
        public void handle(Context context, @Nullable String oaid) {
            String channel = ChannelHelper.getChannel(context);
            // Unlike the other store handlers, Xiaomi does not require an OAID, so createParams
            // may receive null or empty.
            if (!TextUtils.equals(channel, "xiaomi-channel")) {
                return;
            }
            XiaomiActivateUtil.reportActivation(context, listener.createParams(oaid));
            registerXiaomiReceivers(context);
        }
    }

    /**
     * 用于处理华为渠道激活回传
     */
    public static class HuaweiChannelHandler implements ChannelHandler {

        @Override
        public void handle(Context context, @Nullable String oaid) {
            String channel = ChannelHelper.getChannel(context);
            // Huawei requires both the channel match and a non-empty OAID. Its receivers are
            // registered with no ReportSwitch check.
            if (!TextUtils.equals(channel, "huawei-channel") || TextUtils.isEmpty(oaid)) {
                return;
            }

            HuaweiActivateReporter.reportActivation(context);

            PayResultEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                    PayResultEvent event = new PayResultEvent(intent);
                    if (TextUtils.equals(event.status, "success")) {
                        HuaweiActivateReporter.reportPay(context);
                    }
                }
            });
            LoginEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    LoginEvent event = new LoginEvent(intent);
                    if (event.user == null) {
                        Logger.log("HuaweiActivate", "登录广播缺少用户信息，跳过注册回传");
                        return;
                    }
                    try {
                        if (event.user.isTodayRegister()) {
                            HuaweiActivateReporter.reportRegister(context);
                        }
                    } catch (ParseException e) {
                        Logger.logError("HuaweiActivate", "解析日期出错", e);
                    }
                }
            });
        }
    }

    /**
     * 用于处理荣耀渠道激活回传
     */
    public static class HonorChannelHandler implements ChannelHandler {

        private boolean registerEnabled;

        public HonorChannelHandler(boolean registerEnabled) {
            this.registerEnabled = registerEnabled;
        }

        /**
         * The OAID from handle is captured by both receivers, so the register and pay reports
         * reuse the value from activation time.
         */
        private void registerHonorReceivers(Context context, String oaid) {
            if (!ReportSwitch.isEnabled("honor")) {
                return;
            }
            LoginEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                    UserV3 user = new LoginEvent(intent).user;
                    if (user == null) {
                        Logger.log("HonorActivate", "登录广播缺少用户信息，跳过注册回传");
                        return;
                    }
                    try {
                        if (user.isTodayRegister()) {
                            HonorActivateReporter.reportRegister(context, oaid);
                        }
                    } catch (ParseException e) {
                        Logger.logError("HonorActivate", "解析日期出错", e);
                    }
                }
            });
            PayResultEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                    PayResultEvent event = new PayResultEvent(intent);
                    if (TextUtils.equals(event.status, "success")) {
                        HonorActivateReporter.reportPay(context, oaid);
                    }
                }
            });
        }

        @Override
        public void handle(Context context, @Nullable String oaid) {
            String channel = ChannelHelper.getChannel(context);
            // Activation is reported before the switch check in registerHonorReceivers, so it is
            // sent even when the "honor" switch is off.
            if (!TextUtils.equals(channel, "honor-channel") || TextUtils.isEmpty(oaid)) {
                return;
            }

            HonorActivateReporter.reportActivation(context, oaid);
            registerHonorReceivers(context, oaid);
        }
    }

    /**
     * 用于处理OPPO渠道激活回传
     */
    public static class OppoChannelHandler implements ChannelHandler {

        @Override
        public void handle(Context context, @Nullable String oaid) {
            String channel = ChannelHelper.getChannel(context);
            // OPPO only reports activation. No login or payment receivers are registered.
            if (!TextUtils.equals(channel, "oppo-channel") || TextUtils.isEmpty(oaid)) {
                return;
            }

            OppoActivateReporter.reportActivation(context, oaid);
        }
    }

    /**
     * 用于处理vivo渠道激活回传
     */
    public static class VivoChannelHandler implements ChannelHandler {

        /**
         * The fields below are guarded by the lock because the info callback, the broadcasts and
         * the session listener may arrive in any order.
         */
        private final VivoActivateHelper.AppInfo appInfo;
        private final Object lock = new Object();
        /**
         * Null until requestInfo delivers. Login and pay reports are buffered while it is null.
         */
        private VivoSmartChannelHelper.Info info;
        /**
         * A logged-in user waiting for the next session-end referrer. It is cleared once paired.
         */
        private UserV3 user;
        /**
         * Set when a register report was due before info arrived. It is replayed in onInfoReady.
         */
        private boolean pendingLogin;
        /**
         * Null means no referrer is waiting. TRUE means a self-launch referrer arrived before any
         * user. FALSE means a referrer from another package arrived first.
         */
        private Boolean pendingRegister;
        /**
         * Counts successful payments seen before info arrived. Example: two payments before info
         * makes this 2, and onInfoReady then sends two PAY reports.
         */
        private int pendingPayCount;

        public VivoChannelHandler(VivoActivateHelper.AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        /**
         * Snapshots and clears the buffered events under the lock, then reports outside it, so a
         * concurrent event sees info already set and reports directly instead of buffering.
         */
        private void onInfoReady(Context context, VivoSmartChannelHelper.Info result) {
            int payCount;
            boolean shouldTrackLogin;
            synchronized (lock) {
                info = result;
                payCount = pendingPayCount;
                shouldTrackLogin = pendingLogin;
                pendingPayCount = 0;
                pendingLogin = false;
            }
            // Activation and retention are attempted on every delivery. Their once-only behavior
            // lives in the helper's persisted flags.
            VivoActivateHelper.trackActivation(context, appInfo, result);
            VivoActivateHelper.trackRetention(context, appInfo, result);
            if (shouldTrackLogin) {
                VivoActivateHelper.trackLogin(context, appInfo, result);
            }
            for (int i = 0; i < payCount; i++) {
                VivoActivateHelper.trackPay(context, appInfo, result);
            }
        }

        /**
         * If a referrer already arrived, this login consumes it. Only a TRUE referrer leads to a
         * register check, and a FALSE one is simply discarded. If no referrer is waiting, the user
         * is kept for onReferrer to pair later.
         */
        private void onUserLoaded(Context context, UserV3 loadedUser) {
            if (loadedUser == null) return;
            Boolean awaitedRegister;
            synchronized (lock) {
                awaitedRegister = pendingRegister;
                if (awaitedRegister != null) {
                    pendingRegister = null;
                } else {
                    user = loadedUser;
                }
            }
            // 若来源回调先于用户加载到达，此处补触发回传
            if (Boolean.TRUE.equals(awaitedRegister)) {
                trackRegisterIfToday(context, loadedUser);
            }
        }

        /**
         * A registration report is sent only for users who registered today, and it still goes
         * through the info buffering in trackLoginIfReady.
         */
        private void trackRegisterIfToday(Context context, UserV3 u) {
            try {
                if (u.isTodayRegister()) {
                    trackLoginIfReady(context);
                }
            } catch (ParseException e) {
                Logger.logError("VivoActivate", "解析日期出错", e);
            }
        }

        /**
         * Without info the report is only flagged as pending; repeated calls collapse into one
         * pending login.
         */
        private void trackLoginIfReady(Context context) {
            VivoSmartChannelHelper.Info tracked;
            synchronized (lock) {
                tracked = info;
                if (tracked == null) {
                    pendingLogin = true;
                    return;
                }
            }
            VivoActivateHelper.trackLogin(context, appInfo, tracked);
        }

        /**
         * The "vivo" switch gates only these listeners. The smart-channel request in handle has
         * already been issued.
         */
        private void registerReceivers(Context context) {
            if (!ReportSwitch.isEnabled("vivo")) {
                return;
            }

            PayResultEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    PayResultEvent event = new PayResultEvent(intent);
                    if (TextUtils.equals(event.status, "success")) {
                        // A successful payment is routed through onRegisterSuccess, which sends or
                        // buffers a PAY report.
                        onRegisterSuccess(context);
                    }
                }
            });

            LoginEvent.register(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    LoginEvent event = new LoginEvent(intent);
                    onUserLoaded(context, event.user);
                }
            });

            // Each session end supplies the referrer package that onReferrer uses to decide
            // whether a waiting login counts as registration.
            SessionManager.addListener(new SessionListener() {
                @Override
                public void onSessionEnd(Context context, String referrerPackageName) {
                    onReferrer(context, referrerPackageName);
                }
            });
        }

        private void onReferrer(Context context, String referrerPackageName) {
            // A session counts as a self-launch only when the referrer equals this app's package
            // name. A null referrer gives false.
            boolean isSelfLaunch = context.getPackageName().equals(referrerPackageName);
            UserV3 matchedUser = null;
            synchronized (lock) {
                if (user == null) {
                    // No user yet, so the referrer result is parked for onUserLoaded. A later
                    // referrer overwrites an earlier unconsumed one.
                    pendingRegister = isSelfLaunch;
                } else {
                    matchedUser = user;
                    user = null;
                    pendingRegister = null;
                }
            }
            // The user is consumed even when the referrer is from another package, so that login
            // is never reported.
            if (matchedUser != null && isSelfLaunch) {
                trackRegisterIfToday(context, matchedUser);
            }
        }

        /**
         * Reports PAY right away when info is known, otherwise adds one to the buffered count.
         */
        private void onRegisterSuccess(Context context) {
            VivoSmartChannelHelper.Info ready;
            synchronized (lock) {
                ready = info;
                if (ready == null) {
                    pendingPayCount++;
                    return;
                }
            }
            VivoActivateHelper.trackPay(context, appInfo, ready);
        }

        @Override
        public void handle(Context context, @Nullable String oaid) {
            String channel = ChannelHelper.getChannel(context);
            if (!TextUtils.equals(channel, "vivo-channel")) {
                return;
            }

            // Receivers are registered right after the request is issued, without waiting for
            // info. Events before that are kept by the pending fields until onInfoReady.
            VivoSmartChannelHelper.requestInfo(context, new VivoSmartChannelHelper.InfoCallback() {
                @Override
                public void onInfo(VivoSmartChannelHelper.Info info) {
                    onInfoReady(context, info);
                }
            });
            registerReceivers(context);
        }
    }
}
