/*
 * Holds one flag, isOpen, which is false until set after construction.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class AdSwitch {

    public boolean isOpen;

    public AdSwitch() {
        MethodTrace.enter(36836);
        MethodTrace.exit(36836);
    }
}
