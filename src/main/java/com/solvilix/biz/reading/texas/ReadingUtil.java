/*
 * Declares an empty final class with no state or behavior.
 */
package com.solvilix.biz.reading.texas;

public final class ReadingUtil {}
