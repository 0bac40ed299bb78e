/*
 * Tags value parameters in source only; compiled classes keep no trace.
 */
package com.solvilix.biz.reading.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TextFontWeight
