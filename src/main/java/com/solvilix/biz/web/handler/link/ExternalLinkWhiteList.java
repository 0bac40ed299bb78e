/*
 * Holds a list of strings in the field objects, and @Keep preserves the class and its field
 * through shrinking.
 */
package com.solvilix.biz.web.handler.link;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class ExternalLinkWhiteList {

    List<String> objects;

    public ExternalLinkWhiteList() {
        MethodTrace.enter(41834);
        MethodTrace.exit(41834);
    }
}
