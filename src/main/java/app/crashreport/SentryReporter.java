/*
 * Sets up and drives crash and trace reporting through the Sentry Android SDK. Builder collects
 * settings, and its init() fills in defaults, adds two device info providers, runs
 * SentryAndroid.init with configureOptions, then sets the user if one was given. Static state read
 * by the SDK callbacks and the static helpers lasts for the process: the provider list, the debug
 * flag, the one-shot ui.load sampling flag and the app launch transaction. The capture methods
 * build events through EventBuilder at fixed levels, while the beforeSend callback drops DEBUG
 * events and turns provider info into tags.
 */
package app.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import io.sentry.CustomSamplingContext;
import io.sentry.Hint;
import io.sentry.ITransaction;
import io.sentry.SamplingContext;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.protocol.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import device.info.DeviceInfoProvider;
import device.info.HarmonyInfoProvider;
import device.info.NetworkInfoProvider;
import logging.Logger;
import report.EventBuilder;
import app.system.SystemInfo;

public class SentryReporter {

    /**
     * Mirrors builder.debug from the latest configureOptions run and stays false until then;
     * isDebug reads it.
     */
    private static boolean debugEnabled = false;

    @Nullable
    private static ITransaction appLaunchSpan; // 作为父 span

    /**
     * Static and never reset, so only the first "ui.load" transaction without a custom sampling
     * context in the process gets uiLoadSampleRate.
     */
    private static boolean uiLoadSampled; // 是否已抽样 ui.load op type

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void configureOptions(Builder builder, SentryAndroidOptions options) {
        // Runs for each event before sending; returning null discards it. With
        // disableAutoTracking, events still pass but get no provider tags.
        options.setBeforeSend(new SentryOptions.BeforeSendCallback() {
            @Nullable
            @Override
            public SentryEvent execute(@NotNull SentryEvent sentryEvent, @NotNull Hint hint) {
                if (SentryLevel.DEBUG.equals(sentryEvent.getLevel())) {
                    // 屏蔽 DEBUG 级别的事件
                    return null;
                }
                if (builder.disableAutoTracking) {
                    return sentryEvent;
                }
                applyBreadcrumbs(sentryEvent);
                return sentryEvent;
            }
        });
        options.setDsn(builder.dsn);
        options.setDebug(builder.debug);
        debugEnabled = builder.debug;
        options.setMaxBreadcrumbs(200);
        options.setRelease(builder.context.getPackageName() + "@" + getAppVersion(builder.context));
        options.setEnvironment(builder.environment);
        // Every error event is kept; only transactions are sampled, and the sampler set below
        // takes precedence over the fixed traces rate when both are present.
        options.setSampleRate(1.0);
        options.setAttachThreads(true);
        options.setTraceSampling(true);
        options.setTracesSampleRate(builder.tracesSampleRate);
        options.setTracesSampler(new SentryOptions.TracesSamplerCallback() {
            @Override
            public Double sample(@NotNull SamplingContext samplingContext) {
                return sampleTransaction(samplingContext, builder.tracesSampleRate, builder.uiLoadSampleRate);
            }
        });
        // The SDK's built-in system event breadcrumbs are switched off, and the phone state and
        // system events integrations are then added explicitly with the builder's context.
        options.setEnableSystemEventBreadcrumbs(false);
        options.addIntegration(new PhoneStateBreadcrumbsIntegration(builder.context));
        options.addIntegration(new SystemEventsBreadcrumbsIntegration(builder.context));
        options.setSendDefaultPii(false);
        /* 关闭 Sentry SDK 的 ANR 事件捕获 */
        options.setAnrEnabled(false);
        if (builder.disableAutoTracking) {
            options.setEnableNdk(false);
            options.enableAllAutoBreadcrumbs(false);
            options.setEnableAutoActivityLifecycleTracing(false);
            options.setEnableAutoSessionTracking(false);
            options.setEnableDeduplication(false);
            options.setTracesSampler(null);
            options.setTracesSampleRate(null);
        }
    }

    /**
     * Gives the SDK the application context, not the builder's context, then appends the builder's
     * providers to the static list. beforeSend reads that list when each event is sent, so the
     * order of these two steps does not drop providers.
     */
    private static void initSentry(Builder builder) {
        SentryAndroid.init(builder.context.getApplicationContext(), new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
            @Override
            public void configure(@NotNull SentryAndroidOptions options) {
                configureOptions(builder, options);
            }
        });
        breadcrumbProviders.addAll(builder.integrations);
        if (SystemInfo.isHarmonyOs()) {
            Logger.d("harmony", "harmony: " +  SystemInfo.getHarmonyVersion());
        }
    }

    /**
     * Picks the rate for one transaction. With a custom sampling context, a positive
     * "key_custom_sample_rate" wins: 0.5 gives 0.5, while 0, a negative value or a missing key
     * falls back to defaultRate, and a value that is not a Double makes the cast throw
     * ClassCastException. Without a custom context, the first transaction whose operation is
     * "ui.load" gets uiLoadRate and every other one gets defaultRate.
     */
    private static double sampleTransaction(SamplingContext samplingContext, double defaultRate, double uiLoadRate) {
        CustomSamplingContext customSamplingContext = samplingContext.getCustomSamplingContext();
        if (customSamplingContext != null) {
            Double customSampleRate = (Double) customSamplingContext.get("key_custom_sample_rate");
            // 当自定义采样率 > 0 时应用自定义的采样率, 否则采用默认采样率
            return customSampleRate != null && customSampleRate > 0 ? customSampleRate : defaultRate;
        } else {
            if (uiLoadSampled) {
                // 每个进程只抽样一次 "ui.load"
                return defaultRate;
            }
            if (TextUtils.equals("ui.load", samplingContext.getTransactionContext().getOperation())) {
                uiLoadSampled = true;
                return uiLoadRate;
            }
        }
        return defaultRate;
    }

    /**
     * Shared by every event in the process; initSentry and addBreadcrumbProvider only append to
     * it.
     */
    private static final List<DeviceInfoProvider> breadcrumbProviders = new ArrayList<>();

    /**
     * 添加设备自定义信息发送到 Sentry 事件
     * @param breadcrumbProvider 提供设备信息列表
     */
    public static void addBreadcrumbProvider(DeviceInfoProvider breadcrumbProvider) {

        // Applies to events passing beforeSend after this call, even if added after init, unless
        // disableAutoTracking was set.
        breadcrumbProviders.add(breadcrumbProvider);
    }

    /**
     * Writes each provider's pairs as event tags, asking every provider afresh for each event.
     * Providers run in list order, so when two give the same key, the value from the later one
     * stays.
     */
    private static void applyBreadcrumbs(SentryEvent sentryEvent) {

        // 添加设备信息
        if (breadcrumbProviders != null && !breadcrumbProviders.isEmpty()) {
            for (DeviceInfoProvider breadcrumbProvider : breadcrumbProviders) {
                List<Pair<String, String>> breadcrumbs = breadcrumbProvider.getDeviceInfo();
                for (int i=0; i<breadcrumbs.size(); i++) {
                    sentryEvent.setTag(breadcrumbs.get(i).getFirst(), breadcrumbs.get(i).getSecond());
                }
            }
        }
    }

    /**
     * error goes in as a single tag and fingerprints as further tags, both on an INFO event.
     */
    public static void captureEvent(
            @NonNull String message,
            @Nullable Map<String, Object> extra,
            @Nullable Map<String, String> fingerprints,
            @Nullable String error) {
        new EventBuilder()
                .setMessage(message)
                .setTag(error)
                .setTags(fingerprints)
                .setExtras(extra)
                .setLevel(SentryLevel.INFO)
                .send();
    }

    /**
     * Sends the throwable at ERROR level with the given files attached.
     */
    public static void captureErrorWithFiles(Throwable throwable, File... files) {
        new EventBuilder()
                .attachFiles(files)
                .setLevel(SentryLevel.ERROR)
                .setThrowable(throwable)
                .send();
    }

    public static void captureMessage(String message) {
        new EventBuilder()
                .setMessage(message)
                .send();
    }

    /**
     * Holds settings until init(); setters return this for chaining, and init() ends the chain.
     * Both sample rates start at -1.
     */
    public static class Builder {

        private String dsn;
        private String environment;
        private String userId;
        private double tracesSampleRate = -1;
        private boolean debug = false;
        private double uiLoadSampleRate = -1;
        private boolean disableAutoTracking = false;

        private final Context context;
        private final List<DeviceInfoProvider> integrations = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addIntegration(DeviceInfoProvider integration) {
            integrations.add(integration);
            return this;
        }

        public void init() {
            // A zero or negative ui.load rate, including the -1 default, falls back to the traces
            // rate; traces 0.2 with no ui.load rate gives 0.2 for ui.load too.
            if (uiLoadSampleRate <= 0) {
                uiLoadSampleRate = tracesSampleRate;
            }
            // Appended after the caller's providers, so on a key clash their tags override the
            // caller's.
            this.addIntegration(new HarmonyInfoProvider());
            this.addIntegration(new NetworkInfoProvider());
            SentryReporter.initSentry(this);
            // The user is set only after the SDK is initialised; a null or empty userId leaves it
            // unset.
            if (!TextUtils.isEmpty(userId)) {
                SentryReporter.setUserId(userId);
            }
        }

        public Builder setUiLoadSampleRate(double sampleRate) {
            this.uiLoadSampleRate = sampleRate;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDsn(String dsn) {
            this.dsn = dsn;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder setTracesSampleRate(double sampleRate) {
            this.tracesSampleRate = sampleRate;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setUserId(String userId) {
        User user = new User();
        user.setId(userId);
        // "{{auto}}" is the Sentry placeholder that lets the server fill in the IP address.
        user.setIpAddress("{{auto}}");
        Sentry.setUser(user);
    }

    public static void captureException(Throwable throwable, @Nullable String tag) {
        new EventBuilder().setThrowable(throwable).setTag(tag).setLevel(SentryLevel.INFO).send();
    }

    public static void close() {
        // Only clears the user; the SDK stays initialised and the static state here is kept.
        Sentry.setUser(null);
    }

    /**
     * Reports at FATAL, with nativeSymbols under the "native_symbols" extra when given. Any
     * Throwable while building or sending is swallowed, so a reporting failure on the crash path
     * does not raise another.
     */
    public static void captureUncaughtException(@NonNull Throwable throwable, @NonNull Thread thread, @Nullable List<String> nativeSymbols, @Nullable Map<String, String> tags) {
        try {
            new EventBuilder()
                    .setThrowable(throwable)
                    .setTags(tags)
                    .setExtras(nativeSymbols == null ? null : Collections.<String, Object>singletonMap("native_symbols", nativeSymbols))
                    .setLevel(SentryLevel.FATAL)
                    .send();
        } catch (Throwable ignore) {
            // ignore, avoiding crash
        }
    }

    public static void startAppLaunchSpan() {
        // Operation "task" is not "ui.load" and no custom sampling context is passed, so when the
        // sampler is set this transaction gets the plain traces rate.
        appLaunchSpan = Sentry.startTransaction("application launch", "task");
    }

    public static void finishAppLaunchSpan() {
        // The null check makes a second finish, or a finish without a start, do nothing.
        if (appLaunchSpan != null) {
            appLaunchSpan.finish();
            appLaunchSpan = null;
        }
    }

    public static void flush() {
        // Sentry.flush blocks the calling thread for at most this many milliseconds while queued
        // events go out.
        flushWithTimeout(100L);
    }

    public static void flushWithTimeout(long timeoutMillis) {
        Sentry.flush(timeoutMillis);
    }

    private static String getAppVersion(Context context) {
        PackageInfo pInfo;
        String version = "unknown";

        try {
            // Flag 0 asks for no extra package details; any failure, such as an unknown package
            // name, prints the stack trace and keeps "unknown".
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

}
