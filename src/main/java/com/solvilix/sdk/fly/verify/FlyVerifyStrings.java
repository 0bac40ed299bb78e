/*
 * Holds @StringRes IDs for the verification screen's text: titles, descriptions and buttons for
 * login and bind, the skip label, the agreement sentence pieces, status and error messages, and
 * labels. Lint checks these literals only for resource type, and resolving one that names no
 * string throws Resources.NotFoundException. The private constructor keeps the class a pure
 * constant holder.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.StringRes;

/**
 * 飞秒认证组件字符串资源
 */
public final class FlyVerifyStrings {

    private FlyVerifyStrings() {
    }

    // 基础文本
    @StringRes
    public static final int fly_verify_title_login = 2131886793;

    
    /**
     * Title, description, button and protocol prefix each have a login entry and a bind entry; a
     * screen showing one mode should take that same mode from every pair.
     */
    @StringRes
    public static final int fly_verify_title_bind = 2131886792;

    
    @StringRes
    public static final int fly_verify_description_login = 2131886768;
    
    @StringRes
    public static final int fly_verify_description_bind = 2131886767;
    
    @StringRes
    public static final int fly_verify_button_login = 2131886764;
    
    @StringRes
    public static final int fly_verify_button_bind = 2131886763;
    
    
    // 跳过
    @StringRes
    public static final int fly_verify_skip = 2131886780;

    
    // 底部协议文案
    @StringRes
    public static final int fly_verify_protocol_prefix_login = 2131886777;
    
    @StringRes
    public static final int fly_verify_protocol_prefix_bind = 2131886776;
    
    /**
     * The user agreement, the joining word and the privacy policy have IDs separate from the
     * prefixes and the suffix, so each piece resolves on its own.
     */
    @StringRes
    public static final int fly_verify_user_agreement = 2131886794;
    
    @StringRes
    public static final int fly_verify_protocol_and = 2131886774;
    
    @StringRes
    public static final int fly_verify_privacy_policy = 2131886773;
    
    @StringRes
    public static final int fly_verify_protocol_suffix = 2131886778;

    // 状态文本
    @StringRes
    public static final int fly_verify_status_ready = 2131886787;
    
    /**
     * Status text covers pre-verify, verify and bind, each with a success entry, a failure entry
     * and a start or ready entry.
     */
    @StringRes
    public static final int fly_verify_status_pre_verify_start = 2131886785;
    
    @StringRes
    public static final int fly_verify_status_pre_verify_success = 2131886786;
    
    @StringRes
    public static final int fly_verify_status_pre_verify_failed = 2131886784;
    
    @StringRes
    public static final int fly_verify_status_verify_success = 2131886790;
    
    @StringRes
    public static final int fly_verify_status_verify_failed = 2131886788;

    
    @StringRes
    public static final int fly_verify_status_verify_ready = 2131886789;

    
    @StringRes
    public static final int fly_verify_status_bind_ready = 2131886782;
    
    @StringRes
    public static final int fly_verify_status_bind_success = 2131886783;
    
    @StringRes
    public static final int fly_verify_status_bind_failed = 2131886781;

    // 按钮文本
    @StringRes
    public static final int fly_verify_button_verifying = 2131886765;
    
    // 布局展示相关
    @StringRes
    public static final int fly_verify_phone_number = 2131886772;
    
    @StringRes
    public static final int fly_verify_operator_slogan = 2131886771;
    
    @StringRes
    public static final int fly_verify_switch_method = 2131886791;
    
    @StringRes
    public static final int fly_verify_protocol_checkbox = 2131886775;

    // 错误
    @StringRes
    public static final int fly_verify_error_pre_verify_failed = 2131886769;
    
    @StringRes
    public static final int fly_verify_error_service_unavailable = 2131886770;

    // 其他
    @StringRes
    public static final int fly_verify_debug_hint = 2131886766;
    
    @StringRes
    public static final int fly_verify_activity_title = 2131886757;
    
    @StringRes
    public static final int fly_verify_app_logo = 2131886758;
    
    // 协议文本
    @StringRes
    public static final int fly_verify_protocol_text = 2131886779;
    
    // 授权按钮
    @StringRes
    public static final int fly_verify_btn_verify = 2131886762;
    
    /**
     * The btn_ entries are IDs distinct from the button_ entries above, so editing one string
     * leaves the other unchanged.
     */
    @StringRes
    public static final int fly_verify_btn_pre_verify = 2131886761;

    
    @StringRes
    public static final int fly_verify_btn_bind_phone = 2131886759;

    
    @StringRes
    public static final int fly_verify_btn_close = 2131886760;
}
