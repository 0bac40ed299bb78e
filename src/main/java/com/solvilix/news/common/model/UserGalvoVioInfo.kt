/*
 * Immutable record of one user's content on an article, holding vote state, optional thumbnails,
 * two titles and a nullable permission.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.UgcPermission

/**
 * Vote count defaults to zero and thumbnails to null.
 */
@Keep
data class UserGalvoVioInfo(val articleId: String, val content: String, val id: String,
                              val isVotedUp: Boolean, val numVoteUp: Int = 0, val thumbnailUrls: List<String>? = null,
                              val titleCn: String, val titleEn: String, val userId: String,
                              val ugcPermission: UgcPermission?)
