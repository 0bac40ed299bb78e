package com.solvilix.biz.reading.texas.difficult.annotations

/**
 *
 * 签约机构翻译状态
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LongDifficultSentenceOfficialTranslateStatus
