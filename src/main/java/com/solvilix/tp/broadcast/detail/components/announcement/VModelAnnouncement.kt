package com.solvilix.tp.broadcast.detail.components.announcement

import com.solvilix.base.http.Model

/**
 * A live room's announcement: its text, and whether it still shows. id is also the key under which
 * a closed announcement is remembered.
 */
data class VModelAnnouncement(
    val id: String,
    val text: String,
    val isVisible: Boolean
) : Model()
