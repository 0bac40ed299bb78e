/*
 * Immutable view model for a paper home component, holding level and paper-set identifiers, a
 * styled paper-count label, video and cover URL lists and video texts.
 */
package com.solvilix.biz.exam.plan.paper.home.components.paperhome

import android.text.Spanned

import com.solvilix.base.http.Model

data class VModelPaperHome(
    val levelLabel: String = "",
    val paperSetsId: String = "",
    val level: Int = 1,
    val paperNumLabel: Spanned,
    val videoGuideLabel: String = "",
    val videoUrls: List<String>,
    val coverUrls: List<String>,
    val videoTitle: String,
    val videoIntro: String,
    val videoIntroTitle: String
) : Model()
