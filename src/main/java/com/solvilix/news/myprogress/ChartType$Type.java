/*
 * Empty annotation kept only in source, so absent at run time.
 */
package com.solvilix.news.myprogress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChartType$Type {
}
