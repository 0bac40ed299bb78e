/*
 * Holds one example sentence's translation, annotation and id. Its setters return this, so an
 * instance can be built in one chained expression.
 */
package com.solvilix.biz.common.model;

import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

public class ExampleContent {
    //例句翻译
    private String translation;

    //例句标注
    private String annotation;

    //例句id
    private long id;

    public String getAnnotation() {
        MethodTrace.enter(53328);
        String tmp = annotation;
        MethodTrace.exit(53328);
        return tmp;
    }

    public long getId() {
        MethodTrace.enter(53331);
        long tmp = id;
        MethodTrace.exit(53331);
        return tmp;
    }

    public String getTranslation() {
        MethodTrace.enter(53329);
        String tmp = translation;
        MethodTrace.exit(53329);
        return tmp;
    }

    /**
     * Stores annotation as given unless it is blank, meaning null, empty or only whitespace. In
     * that case it builds one by wrapping content in vocab tags between preContext and
     * postContext. For example, pre "I ", content "ran" and post " home" give "I
     * <vocab>ran</vocab> home".
     */
    public ExampleContent setAnnotation(String annotation, String preContext,
            String postContext, String content) {
        MethodTrace.enter(53333);
        this.annotation = annotation;
        if (StringUtils.isBlank(annotation)) {
            // String concatenation writes any null part as the text "null".
            this.annotation = preContext + "<vocab>" + content + "</vocab>" + postContext;
        }
        MethodTrace.exit(53333);
        return this;
    }

    public ExampleContent setId(long id) {
        MethodTrace.enter(53332);
        this.id = id;
        MethodTrace.exit(53332);
        return this;
    }

    public ExampleContent setTranslation(String translation) {
        MethodTrace.enter(53330);
        this.translation = translation;
        MethodTrace.exit(53330);
        return this;
    }

    public ExampleContent() {
        MethodTrace.enter(53327);
        MethodTrace.exit(53327);
    }
}
