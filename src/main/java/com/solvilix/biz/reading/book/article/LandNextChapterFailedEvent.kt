/*
 * Immutable event holding a message text that is allowed to be null.
 */
package com.solvilix.biz.reading.book.article

data class LandNextChapterFailedEvent(val message: String?)
