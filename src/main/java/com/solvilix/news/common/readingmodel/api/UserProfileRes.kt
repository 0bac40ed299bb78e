/*
 * Response holder with two late-set ids and a viewed flag that defaults to false.
 */
package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

@Keep
class UserProfileRes {
    lateinit var id: String
    lateinit var userId: String
    var hasViewed: Boolean = false
}
