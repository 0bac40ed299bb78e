package com.solvilix.biz.app.sdk.apm;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Rates are boxed Floats, so a missing value stays null instead of becoming 0.
 */
@Keep
public class SentryConfig {

    /**
     * 普通 API 请求的 sentry 采样率
     */
    public Float apiSampleRate;

    /**
     * API 请求比较慢的 sentry 采样率
     */
    public Float apiSlowSampleRate;

    /**
     * 海外 API 的请求独立配置的 sentry 采样率
     */
    public Float apiOverseaSampleRate;

    public SentryConfig() {
        MethodTrace.enter(36234);
        MethodTrace.exit(36234);
    }
}
