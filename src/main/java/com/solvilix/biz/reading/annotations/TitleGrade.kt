/*
 * Runtime-retained marker for functions, fields or value parameters, visible to reflection.
 */
package com.solvilix.biz.reading.annotations

import androidx.annotation.RestrictTo

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@RestrictTo
annotation class TitleGrade
