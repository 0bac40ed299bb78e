/*
 * Wraps an optional Notice, null by default, with an integer show value; unlike its siblings it is
 * not a data class.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

class NoticeWrapper(
    val show: Int,
    val notice: Notice? = null
) : Model()
