/*
 * Holds one string field, originalTextIds, as a Model data class.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom

import com.solvilix.base.http.Model

data class VModelBottom(val originalTextIds: String) : Model()
