/*
 * Holds @DrawableRes IDs for the verification screen's button backgrounds, its logo placeholder
 * and error images, and its protocol checkbox drawables. A private constructor keeps it from being
 * instantiated.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.DrawableRes;

/**
 * 飞秒认证组件Drawable资源
 */
public final class FlyVerifyDrawables {

    private FlyVerifyDrawables() {
    }

    // 按钮背景
    @DrawableRes
    public static final int fly_verify_button_primary_bg = 2131232261;
    
    @DrawableRes
    public static final int fly_verify_skip_button_bg = 2131232268;

    // Logo相关
    @DrawableRes
    public static final int fly_verify_logo_placeholder = 2131232267;
    @DrawableRes
    public static final int fly_verify_logo_error = 2131232266;

    // 复选框相关
    @DrawableRes
    public static final int fly_verify_checkbox_selector = 2131232264;

    /**
     * Each checkbox state and the checkmark have their own ID besides the selector, so either the
     * selector or a single drawable can be referenced.
     */
    @DrawableRes
    public static final int fly_verify_checkbox_checked = 2131232262;

    @DrawableRes
    public static final int fly_verify_checkbox_unchecked = 2131232265;

    @DrawableRes
    public static final int fly_verify_checkbox_checkmark = 2131232263;
}
