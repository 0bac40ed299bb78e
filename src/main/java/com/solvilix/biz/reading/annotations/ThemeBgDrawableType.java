/*
 * A parameter marker annotation with source-only retention and no members, so it is discarded at
 * compile time.
 */
package com.solvilix.biz.reading.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ThemeBgDrawableType {
}
