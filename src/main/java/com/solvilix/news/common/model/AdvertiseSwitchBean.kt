/*
 * Carries one boolean status flag, and @Keep preserves the class from code shrinking.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class AdvertiseSwitchBean(val status: Boolean)
