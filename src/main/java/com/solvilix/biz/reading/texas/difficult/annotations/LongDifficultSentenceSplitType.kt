package com.solvilix.biz.reading.texas.difficult.annotations

/**
 *
说明: 切分类型
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class LongDifficultSentenceSplitType
