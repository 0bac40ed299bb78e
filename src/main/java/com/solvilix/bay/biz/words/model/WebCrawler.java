/*
 * Serializable model whose only state, source, is set by the constructor and has no getter or
 * setter in this class.
 */
package com.solvilix.bay.biz.words.model;

import com.solvilix.lib.anr.mt.MethodTrace;

public class WebCrawler extends BizModel{

    private static final long serialVersionUID = 1L;

    private String source;

    public WebCrawler(String source) {
        MethodTrace.enter(73473);
        this.source = source;
        MethodTrace.exit(73473);
    }
}
