/*
 * Marker for parameters and fields, kept only in source, so runtime reflection never finds it.
 */
package com.solvilix.news.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE) @Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface WordsTransferStatusType {
}
