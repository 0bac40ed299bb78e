/*
 * Abstract Serializable base for Root, User, VocabularyNote and WebCrawler that holds no state of
 * its own.
 */
package com.solvilix.bay.biz.words.model;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.Serializable;

public abstract class BizModel implements Serializable{
    public BizModel() {
        MethodTrace.enter(73341);
        MethodTrace.exit(73341);
    }
}
