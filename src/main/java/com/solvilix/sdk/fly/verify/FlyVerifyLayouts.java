/*
 * Holds the one @LayoutRes ID that ActivityFlyVerifyBinding.inflate inflates for the verification
 * screen.
 */
package com.solvilix.sdk.fly.verify;

import androidx.annotation.LayoutRes;

/**
 * 飞秒认证组件布局资源
 */
public final class FlyVerifyLayouts {

    private FlyVerifyLayouts() {
    }

    // 主布局文件
    @LayoutRes
    public static final int activity_fly_verify = 2131558444;

}
