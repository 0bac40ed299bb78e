/*
 * Wraps a list of Quote objects in a single data field, with no logic.
 */
package com.solvilix.biz.quote.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class Quotes {

    public List<Quote> data;

    public Quotes() {
        MethodTrace.enter(73217);
        MethodTrace.exit(73217);
    }
}
