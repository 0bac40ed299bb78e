package com.solvilix.biz.reading.texas.difficult.annotations

/**
 *
Tip类型
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LongDifficultSentenceTipType
