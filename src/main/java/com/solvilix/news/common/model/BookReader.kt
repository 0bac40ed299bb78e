/*
 * Carries a reader's public profile: nickname, user id and avatar.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class BookReader(val nickname: String, val userId: String, val avatar: String)
