/*
 * Final class with no members.
 */
package com.solvilix.news.common;

public final class NewsResourceHolder {
}
