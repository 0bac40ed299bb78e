/*
 * Carries a finished-article count and whether a plan is in progress, both mutable.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
class UserStatsLog {
    var numArticlesFinished: Int = 0
    var planInProgress = false
}
