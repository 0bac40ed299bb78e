/*
 * Plain class, not a data class, so equality and hashing are by identity; range may be null.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
class Range(val range: IntArray?)
