/*
 * Wraps a single nullable state string, which is null by default.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class LotrMapStatus(

	val state: String? = null
)
