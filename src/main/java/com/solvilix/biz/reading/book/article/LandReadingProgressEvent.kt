/*
 * Immutable event pairing an article id with a paragraph id, both non-null.
 */
package com.solvilix.biz.reading.book.article

data class LandReadingProgressEvent(val articleId: String, val paragraphId: String)
