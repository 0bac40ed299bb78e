package com.solvilix.biz.conch.parts

/** The state of a part's index page: loading, or its intro audio (none when null), or a failed load. */
sealed class SentenceShareInfo {
    object Loading : SentenceShareInfo()
    data class Success(val audioUrl: String?) : SentenceShareInfo()
    data class Error(val error: Throwable) : SentenceShareInfo()
}
