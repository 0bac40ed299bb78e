/*
 * Empty class with no fields; Keep marks it to be retained by code shrinking.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class NewsConfig {
}
