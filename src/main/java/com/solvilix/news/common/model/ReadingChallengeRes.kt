/*
 * Pairs an icon URL, empty by default, with a nullable redirect URL.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class ReadingChallengeRes(val iconUrl: String = "", val redirectUrl: String? = null)
