/*
 * Groups constants that label a business scene: integer codes for the kind of business and a
 * string content type. The outer class and both nested classes hold no state and serve only to
 * group these constants.
 */
package com.solvilix.biz.common.model;

import com.solvilix.lib.anr.mt.MethodTrace;

public class BusinessScene {

    public BusinessScene() {
        MethodTrace.enter(53326);
        MethodTrace.exit(53326);
    }

    public static class BusinessCode {
        public BusinessCode() {
            MethodTrace.enter(53324);
            MethodTrace.exit(53324);
        }

        /**
         * Codes run from 0 to 2. Code 0 covers any scene that is neither book nor read.
         */
        public static final int BUSINESS_OTHER = 0;
        public static final int BUSINESS_BOOK = 1;
        public static final int BUSINESS_READ = 2;
    }

    public static class ContentType {
        public ContentType() {
            MethodTrace.enter(53325);
            MethodTrace.exit(53325);
        }

        public static final String CONTENT_VOCABULARY = "VOCABULARY";
    }
}
