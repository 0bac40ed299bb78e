/*
 * Holds share text color, background color and whether a button shows.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class SentenceShareConfigModel(val textColor: String?, val bgColor: String?, val displayButton: Boolean)
