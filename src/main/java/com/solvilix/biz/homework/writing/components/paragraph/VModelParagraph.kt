/*
 * Carries title, content and the isShowEmpty flag as read-only properties of a Model subclass.
 */
package com.solvilix.biz.homework.writing.components.paragraph

import com.solvilix.base.http.Model

data class VModelParagraph(val title: String, val content: String, val isShowEmpty: Boolean) :
    Model()
