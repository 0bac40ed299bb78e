package com.solvilix.biz.reading.texas.difficult.annotations

/**
 *
 * Tags
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class SentenceBreakdownTag
