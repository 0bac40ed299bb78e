/*
 * Holds a category record; id, imageUrl and name default to empty strings, while the other four
 * nullable fields have no default.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class HomeBookCategory(
    val id: String? = "",
    val imageUrl: String? = "",
    val name: String? = "",
    val redirectUrl: String?,
    val activateIconUrl: String?,
    val levels: ArrayList<LevelInfo>?,
    val tags:ArrayList<TagInfo>?
)
