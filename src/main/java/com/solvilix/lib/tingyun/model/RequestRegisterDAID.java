/*
 * Keep-annotated model holding one public daid string, assigned after construction.
 */
package com.solvilix.lib.tingyun.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestRegisterDAID {
    public String daid;

    public RequestRegisterDAID() {
        MethodTrace.enter(59081);
        MethodTrace.exit(59081);
    }
}
