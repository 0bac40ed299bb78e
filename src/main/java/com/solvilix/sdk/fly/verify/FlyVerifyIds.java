/*
 * Holds the @IdRes view IDs of the verification layout. ActivityFlyVerifyBinding.bind looks up
 * every one of them, so dropping any of these views from the layout makes binding throw a
 * NullPointerException that names it.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.IdRes;

/**
 * 飞秒认证组件ID资源
 */
public final class FlyVerifyIds {

    private FlyVerifyIds() {
    }

    // 基础UI元素ID
    @IdRes
    public static final int logoImage = 2131363627;
    
    @IdRes
    public static final int titleText = 2131364472;
    
    @IdRes
    public static final int descriptionText = 2131362582;
    
    @IdRes
    public static final int phoneNumberText = 2131363885;
    
    @IdRes
    public static final int operatorSloganText = 2131363820;

    
    // 按钮相关ID
    @IdRes
    public static final int primaryButton = 2131363908;
    
    /**
     * bind reads this view as a TextView, so a Button, which extends TextView, also fits.
     */
    @IdRes
    public static final int skipButton = 2131364270;

    
    // 切换方式区域
    @IdRes
    public static final int switchMethodText = 2131364383;

    
    // 底部协议相关ID
    @IdRes
    public static final int protocolText = 2131363930;
    
    @IdRes
    public static final int protocolCheckbox = 2131363928;
    
    @IdRes
    public static final int protocolContainer = 2131363929;
}
