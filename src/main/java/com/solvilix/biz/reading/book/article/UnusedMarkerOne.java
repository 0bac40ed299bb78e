/*
 * Declares an empty final class with no members.
 */
package com.solvilix.biz.reading.book.article;

public final class UnusedMarkerOne {
}
