/*
 * Defines the app's boot sequence. onConfigureBootLoader adds initializers to the BootLoader in
 * order: network, crash reporting, APM core and hot load for every process. The main process then
 * gets the splash controller, and a hot reload stops the list there. Otherwise an APM initializer
 * follows for all processes, and a long main-process block adds web, notification, analytics,
 * account, payment, module and app-level initializers, ending with NewsBootInitializer,
 * LateInitializer and PackageNameInitializer. onCreated starts the startup flow, chains a logging
 * crash handler, records the first-open time and dispatches app start. It then calls back into the
 * host delegate.
 */
package com.solvilix.news.common;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import analytics.AnalyticsSwitch;
import appinfo.AppInfo;
import app.checkin.CheckinInitializer;
import component.ComponentInitializer;
import config.ConfigInitializer;
import crash.CrashSampleRate;
import entry.EntryViews;
import extension.ExtensionInitializer;
import feature.FeatureInitializer;
import flycode.FlyCodeInitializer;
import header.HeaderViewInitializer;
import headerview.HeaderViewProvider;
import hotload.HotLoadInitializer;
import hotload.HotLoadState;
import pelmetra.PelmeTraLogUploader;
import imageeditor.ImageEditorInitializer;
import app.init3.AppInitializer;
import app.init3.BaysInitializer;
import app.startup.AppStartDispatcher;
import init.CoreInitializer;
import late.LateInitializer;
import log.Logger;
import media.MediaInitializer;
import modules.ModuleInitializer;
import notification.NotificationConfig;
import notification.NotificationInitializer;
import notify.AppNotifyInitializer;
import app.identity.OaidInitializer;
import payment.PaymentInitializer;
import app.init.SdkInitializer;
import sensors.SensorsInitializer;
import app.crashreport.CrashReportInitializer;
import share.ShareInitializer;
import startup.StartupInitializer;
import storage.StorageInitializer;
import tools.ToolsInitializer;

import com.solvilix.base.http.NetworkInitializer;
import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;
import com.solvilix.biz.advert.activation.ChannelActivationDispatcher;
import com.solvilix.biz.advert.activation.VivoActivateHelper;
import com.solvilix.biz.advert.activation.XiaomiActivateUtil;
import com.solvilix.biz.common.CommonConfigInitializer;
import com.solvilix.biz.common.CommonInitializer;
import com.solvilix.biz.hotload.ui.HotLoadActivity;
import com.solvilix.biz.quote.QuoteInitializer;
import com.solvilix.biz.quote.QuoteUrlRegistrar;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.shanyan.ShanYanConfig;
import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.SkeletonApp;
import com.solvilix.biz.skeleton.boot.module.BayApmInitializer;
import com.solvilix.biz.snapshot.Snapshot;
import com.solvilix.biz.snapshot.SnapshotInitializer;
import com.solvilix.biz.teenager.TeenagerInitializer;
import com.solvilix.biz.web.WebInitializer;
import com.solvilix.biz.web.handler.link.LinkHandlerInitializer;
import com.solvilix.core.apm.ApmCoreInitializer;
import com.solvilix.core.apm.ApmModuleInitializer;
import com.solvilix.core.appupdate.AppUpdateInitializer;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.news.R;
import com.solvilix.news.boot.ImplRegistry;
import com.solvilix.news.boot.NewsBootInitializer;
import com.solvilix.news.boot.NewsSplash;
import com.solvilix.news.boot.NewsStartup;
import com.solvilix.news.boot.PackageNameInitializer;
import com.solvilix.news.common.web.NewsWebInitializer;
import com.solvilix.news.feedback.FeedbackLauncher;
import com.solvilix.sdk.fly.verify.FlyVerifyInitializer;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NewsSkeletonApp extends SkeletonApp {
    /**
     * Host delegate passed to the hot-load initializer and called back at the end of onCreated.
     */
    private final NewsApplicationDelegate mHostDelegate;

    public NewsSkeletonApp(Application application, NewsApplicationDelegate hostDelegate) {
        super(application);
        mHostDelegate = hostDelegate;
    }

    @Override
    protected void onConfigureBootLoader(final Application application, final BootLoader bootLoader) {
        // The main process is the one whose name equals the package name; any other process gets
        // only the initializers added outside the isMainProcess blocks.
        final boolean isMainProcess = TextUtils.equals(BayUtilMisc.getProcessName(application),
                application.getPackageName());

        // 处理网络
        bootLoader.add(new AppInitializer("stable64"));
        bootLoader.add(new BaysInitializer());
        // Default network config with IPv4 preferred, bound to the package name.
        bootLoader.add(new NetworkInitializer(
                NetworkInitializer.Companion.createDefaultNetworkConfig()
                        .setIPv4First(),application.getPackageName()));
        // The sample rate is read once and passed for both rate arguments of the crash reporter.
        Double sampleRate = CrashSampleRate.value;
        bootLoader.add(new CrashReportInitializer("stable64","https://YOUR_SENTRY_KEY@sentry.reading.example/238",sampleRate,sampleRate));
        bootLoader.add(new ApmCoreInitializer());
        // Hot load is added before the reload check below, so it is present even when the rest of
        // the list is skipped.
        bootLoader.add(new HotLoadInitializer(this.mHostDelegate, "stable64"));

        // 处理launch
        if (isMainProcess) {
            bootLoader.add(NewsSplash.createSplashController(application));
            // During a hot reload the main process gets only the splash controller beyond the
            // initializers above; the pending flag is cleared and the method returns before APM
            // and the main-process block are added.
            if (HotLoadState.isReloading(getApplication())) {
                HotLoadActivity.setPending(false);
                return;
            }
        }

        // init:BayApmInitializer
        BayApmInitializer.Builder apmBuilder = new BayApmInitializer.Builder(1789111698931L);
        // Below API 26 (Android O) the APM initializer is disabled, but it is still added so the
        // loader receives it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            apmBuilder.setEnabled(false);
        }
        bootLoader.add(apmBuilder.build());
        // init:apm
        // 注意:此初始化器无论进程是否等于packageName均会初始化
        if (isMainProcess) {

            // Web and common setup come first in the main-process block, ahead of the core, media
            // and tools initializers.
            bootLoader.add(new WebInitializer());
            bootLoader.add(new CommonInitializer());
            bootLoader.add(new CommonConfigInitializer());

            bootLoader.add(new CoreInitializer());
            bootLoader.add(new MediaInitializer(64));
            bootLoader.add(new ToolsInitializer());

            // init:StartupInitializer
            bootLoader.add(new StartupInitializer());

            // A single notification channel is declared, with the id study_notification.
            List<NotificationConfig.Channel> fogTypes = new ArrayList<>();
            fogTypes.add(new NotificationConfig.Channel("study_notification", "学习提醒"));
            bootLoader.add(new NotificationInitializer(AppInfo.getAppName(application), false, null, fogTypes));

            bootLoader.add(new AppNotifyInitializer("stable64", "Example Reader", R.mipmap.ic_launcher));

            bootLoader.add(new AppUpdateInitializer("stable64", "Example Reader", R.mipmap.ic_launcher));
            // When the analytics switch is disabled, the analytics initializer is left out of the
            // list entirely.
            if(!AnalyticsSwitch.isDisabled()){
                bootLoader.add(new SensorsInitializer("stable64","https://sa.reading.example/sa?project=production&token=YOUR_SA_TOKEN","readapp"));
            }
            // When the device identifier arrives, the callback hands it to the boot loader along
            // with the application; the value may be null.
            bootLoader.add(new OaidInitializer(new OaidInitializer.Callback() {
                @Override
                public void onResult(@Nullable String oaid) {
                    bootLoader.setOaid(application,oaid);
                }
            }));

            // Login config built from four identifier strings, a login video from the app's assets
            // and a slogan layout.
            bootLoader.add(new AccountInitializer(
                    new LoginConfig.Builder(
                            "wechat_app_NEWS",
                            "WEIBO_OAUTH",
                            "qq_read",
                            "readapp")
                            .setVideoPath("file:///android_asset/news_login_video.mp4")
                            .setSloganLayout(R.layout.layout_slogan)
                            .build()
            ));
            bootLoader.add(new CheckinInitializer("NEWS"));

            bootLoader.add(new FlyCodeInitializer());
            bootLoader.add(new ShanYanConfig("YOUR_SHANYAN_APP_ID", "flash_reading_android"));
            bootLoader.add(new FlyVerifyInitializer("mob_reading"));

            // Share defaults: app name, slogan and logo image.
            bootLoader.add(new ShareInitializer(
                    "Example Reader",
                    "用英语读懂世界",
                    "https://static.reading.example/public/images/logo-read.png"));

            bootLoader.add(new QuoteInitializer());
            bootLoader.add(new QuoteUrlRegistrar());
            bootLoader.add(new com.solvilix.biz.exam.plan.export.ExamPlanInitializer());
            bootLoader.add(new com.solvilix.biz.broadcast.BroadcastInitializer());
            bootLoader.add(new com.solvilix.biz.post.graduate.export.PostGraduateInitializer());

            // module:biz
            final ModuleInitializer moduleInitializer = new ModuleInitializer(
                    new ImplRegistry(),
                    true);
            // Module initializer backed by ImplRegistry, added before the module-specific
            // initializers that follow it.
            bootLoader.add(moduleInitializer);
            bootLoader.add(new com.solvilix.biz.phoneme.common.AppInitializer());
            bootLoader.add(new com.solvilix.biz.conch.common.ConchInitializer());
            bootLoader.add(new com.solvilix.biz.course.common.CourseInitializer());

            bootLoader.add(new ImageEditorInitializer());
            bootLoader.add(new StorageInitializer());
            bootLoader.add(new PaymentInitializer("app_news","YOUR_WECHAT_APP_ID","solvilixnewsums"));

            bootLoader.add(new ConfigInitializer());
            bootLoader.add(new ExtensionInitializer());
            bootLoader.add(new ComponentInitializer());
            bootLoader.add(new SdkInitializer());
            bootLoader.add(new LinkHandlerInitializer());

            // After a screenshot is captured, the feedback screen is opened from the package
            // context passed to the callback.
            bootLoader.add(new SnapshotInitializer(
                    new Snapshot.Listener() {
                        @Override
                        public void onCaptured(Context packageContext, Uri snapshotUri) {
                            packageContext.startActivity(FeedbackLauncher.createIntent(packageContext));
                        }
                    }
            ));

            // The header provider returns a single entry view, created from the content view's
            // context.
            bootLoader.add(new HeaderViewInitializer(new HeaderViewProvider() {
                @Override
                public List<View> createViews(LinearLayout contentView) {
                    List<View> list = new ArrayList<>();
                    list.add(EntryViews.create(contentView.getContext()));
                    return list;
                }
            }));

            // Channel activation handlers are handed over as an ordered list, with the generic
            // handler added last.
            List<ChannelActivationDispatcher.ChannelHandler> handlers = new ArrayList<>();
            handlers.add(new ChannelActivationDispatcher.XiaomiChannelHandler(new XiaomiActivateUtil.XiaomiActivateListener()
                    .setPromoteId("50705").setAppId("YOUR_XIAOMI_APP_ID").setDebug(false)));
            handlers.add(new ChannelActivationDispatcher.HonorChannelHandler(true));
            handlers.add(new ChannelActivationDispatcher.HuaweiChannelHandler());
            handlers.add(new ChannelActivationDispatcher.VivoChannelHandler(VivoActivateHelper.AppInfo.ReadAppInfo));
            handlers.add(new ChannelActivationDispatcher.OppoChannelHandler());
            handlers.add(new ChannelActivationDispatcher.GenericChannelHandler());
            bootLoader.add(new ChannelActivationDispatcher(handlers));

            // Lifecycle initializer that receives the log uploader.
            bootLoader.add(new app.lifecycle.AppInitializer(new PelmeTraLogUploader()));

            // Teenager-mode initializer whose callback opens the feedback screen from the context
            // it is given.
            bootLoader.add(new TeenagerInitializer(false, context -> {
                context.startActivity(FeedbackLauncher.createIntent(context));
            }));

            //apm
            bootLoader.add(new ApmModuleInitializer("stable64",false));

            // The news web initializer comes after the generic web setup added at the start of
            // this block.
            bootLoader.add(new NewsWebInitializer());
            bootLoader.add(new FeatureInitializer());

            //appInit
            bootLoader.add(new NewsBootInitializer());
            bootLoader.add(new LateInitializer());

            // PackageNameInitializer is the last entry added, after NewsBootInitializer and
            // LateInitializer.
            bootLoader.add(new PackageNameInitializer());
        }
    }

    @Override
    protected void onCreated(final Application application) {
        // The startup flow runs only in the main process and not during a hot reload, matching the
        // early return in onConfigureBootLoader.
        super.onCreated(application);
        if (TextUtils.equals(BayUtilMisc.getProcessName(application),
                application.getPackageName()) && !HotLoadState.isReloading(getApplication())) {
            NewsStartup.INSTANCE.start();
        }
        // 辅助追踪某些崩溃信息
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Wraps the handler installed before this point: each uncaught exception is logged with
        // its thread and the logs are flushed, then the previous handler still receives it.
        // Failures while logging are caught so they cannot break that chain.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    Logger.error("NewsUncaughtException", "thread: " + (t == null ? "unknown" : t.toString()), e);
                    Logger.flushLogs(true);
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
                // With no previous handler, the exception stops here after logging.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
        // The first-open time is written only while the stored value is still the default 0L, so
        // later launches keep the first timestamp.
        final String sp_key_first_open_app_time = "sp_key_first_open_app_time";
        long firstOpenAppTime = SharedPrefsUtil.getLong(application, sp_key_first_open_app_time, 0L, "solvilix_news_user");
        if (firstOpenAppTime == 0L) {
            SharedPrefsUtil.setLong(application, sp_key_first_open_app_time, System.currentTimeMillis(), "solvilix_news_user");
        }
        // The app has started: its start listeners run off the main thread, told the process.
        new Thread(() -> AppStartDispatcher.dispatchAppStart(application,
                BayUtilMisc.getProcessName(application)), "app-start").start();
        // Runs last, after the app-start thread is launched, so the subclass hook sees the crash
        // handler and first-open time already in place.
        mHostDelegate.dispatchPostBootloaderLoaded(application);
    }
}
