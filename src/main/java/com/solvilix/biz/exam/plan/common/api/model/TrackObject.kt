/*
 * Data class grouping a code, an object id and a share URL, all strings.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class TrackObject(
    val code: String,
    val objectId: String,
    val shareUrl: String
) : Model()
