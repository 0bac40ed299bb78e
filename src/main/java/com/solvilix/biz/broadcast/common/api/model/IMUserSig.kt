package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * The signature the IM service wants to sign the user in to a plan's live rooms.
 */
data class IMUserSig(
    val userSig: String = ""
) : Model()
