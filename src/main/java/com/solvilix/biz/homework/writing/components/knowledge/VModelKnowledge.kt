/*
 * Carries title, content text and a title icon drawable as read-only properties of a Model
 * subclass.
 */
package com.solvilix.biz.homework.writing.components.knowledge

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelKnowledge(val title: String, val content: String, val titleIconDrawable: Drawable) :
    Model()
