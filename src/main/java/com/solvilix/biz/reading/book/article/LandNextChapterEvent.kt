/*
 * Immutable event holding one article id; equal ids give equal events.
 */
package com.solvilix.biz.reading.book.article

data class LandNextChapterEvent(val articleId: String)
