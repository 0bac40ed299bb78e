/*
 * Holds @DimenRes IDs that size and space the verification screen: button shape and padding, page
 * padding, text sizes, title and subtitle offsets, logo size and rounding, and a spacing scale
 * from extra small to extra large. Resolving one through Resources, for example with
 * getDimensionPixelSize, converts it to pixels for the current display. An ID that names no
 * dimension throws Resources.NotFoundException. Fields are grouped by role, not by value, so
 * neighbouring fields do not show what value a new one should take.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.DimenRes;

/**
 * 飞秒认证组件尺寸资源
 */
public final class FlyVerifyDimens {

    /**
     * This private constructor is the only one, so the class serves purely as a holder of
     * constants and is never instantiated.
     */
    private FlyVerifyDimens() {
    }

    // 按钮圆角半径
    @DimenRes
    public static final int fly_verify_button_corner_radius = 2131166303;
    
    // 按钮高度
    @DimenRes
    public static final int fly_verify_button_height = 2131166304;
    
    // 按钮水平边距
    @DimenRes
    public static final int fly_verify_button_margin_horizontal = 2131166305;

    // 按钮内边距-小
    @DimenRes
    public static final int fly_verify_button_padding_small = 2131166306;

    // 页面边距
    @DimenRes
    public static final int fly_verify_screen_padding = 2131166314;

    // 标题文字大小
    @DimenRes
    public static final int fly_verify_text_size_title = 2131166323;

    
    // 手机号文字大小
    @DimenRes
    public static final int fly_verify_text_size_phone = 2131166320;

    // 普通文字大小
    @DimenRes
    public static final int fly_verify_text_size_normal = 2131166319;

    // 小文字大小
    @DimenRes
    public static final int fly_verify_text_size_small = 2131166322;

    // 按钮文字大小
    @DimenRes
    public static final int fly_verify_text_size_button = 2131166318;

    
    // 跳过文字大小
    @DimenRes
    public static final int fly_verify_text_size_skip = 2131166321;

    
    // 标题区域上边距
    @DimenRes
    public static final int fly_verify_title_margin_top = 2131166324;

    // 副标题区域上边距
    @DimenRes
    public static final int fly_verify_subtitle_margin_top = 2131166316;

    // Logo圆角半径
    @DimenRes
    public static final int fly_verify_logo_corner_radius = 2131166307;

    // Logo图片大小
    @DimenRes
    public static final int fly_verify_logo_size = 2131166308;

    // 跳过按钮内边距
    @DimenRes
    public static final int fly_verify_skip_padding = 2131166315;

    // 切换区内边距
    @DimenRes
    public static final int fly_verify_switch_padding = 2131166317;

    // 大间距
    @DimenRes
    public static final int fly_verify_margin_large = 2131166309;

    // 中等间距
    @DimenRes
    public static final int fly_verify_margin_medium = 2131166310;

    // 小间距
    @DimenRes
    public static final int fly_verify_margin_small = 2131166311;

    // 特小间距
    @DimenRes
    public static final int fly_verify_margin_xsmall = 2131166313;

    // 特大间距
    @DimenRes
    public static final int fly_verify_margin_xlarge = 2131166312;
}
