/*
 * Generic holder for a list of T under the field objects, kept intact through shrinking.
 */
package com.solvilix.biz.ws.impl.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class Objects<T> {

    public List<T> objects;

    public Objects() {
        MethodTrace.enter(37082);
        MethodTrace.exit(37082);
    }
}
