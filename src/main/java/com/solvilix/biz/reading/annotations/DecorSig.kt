/*
 * Runtime-retained marker for functions, so reflection can read it.
 */
package com.solvilix.biz.reading.annotations

import androidx.annotation.RestrictTo

@RestrictTo
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DecorSig
