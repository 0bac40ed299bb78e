// Stand-in for the Aria downloader SDK annotations (com.arialyy.aria:aria-annotations), which no registry serves.
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onPre { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskStart { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskResume { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskStop { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskCancel { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskFail { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskComplete { String[] value() default {}; }
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME) @interface onTaskRunning { String[] value() default {}; }
}
