/*
 * Marker for method parameters; with SOURCE retention it is discarded at compile time and cannot
 * be seen at runtime.
 */
package com.solvilix.news.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE) @Target(ElementType.PARAMETER)
public @interface MyArticlePageType {
}
