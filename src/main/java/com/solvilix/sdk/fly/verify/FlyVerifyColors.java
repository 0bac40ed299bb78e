/*
 * Groups @ColorRes IDs as int constants for the verification screen's primary, text, white,
 * button-text, disabled and link colors, so lint can flag them where another resource type is
 * expected. The values are literals, and resolving one that names no color throws
 * Resources.NotFoundException. The private constructor prevents instances.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.ColorRes;

/**
 * 飞秒认证组件颜色资源
 */
public final class FlyVerifyColors {

    private FlyVerifyColors() {
    }

    // 主色
    @ColorRes
    public static final int fly_verify_primary = 2131100941;
    @ColorRes
    public static final int fly_verify_primary_light = 2131100942;
    
    // 文字颜色
    @ColorRes
    public static final int fly_verify_text_primary = 2131100943;
    @ColorRes
    public static final int fly_verify_text_secondary = 2131100944;
    @ColorRes
    public static final int fly_verify_text_tertiary = 2131100945;


    @ColorRes
    public static final int fly_verify_white = 2131100946;
    
    // 按钮文字颜色
    @ColorRes
    public static final int fly_verify_button_text = 2131100938;

    // 禁用状态颜色
    @ColorRes
    public static final int fly_verify_disabled = 2131100939;

    // 链接颜色
    @ColorRes
    public static final int fly_verify_link = 2131100940;

}
