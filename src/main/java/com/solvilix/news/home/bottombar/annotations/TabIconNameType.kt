/*
 * Marker annotation for fields and parameters, discarded by the compiler after source.
 */
package com.solvilix.news.home.bottombar.annotations

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class TabIconNameType
