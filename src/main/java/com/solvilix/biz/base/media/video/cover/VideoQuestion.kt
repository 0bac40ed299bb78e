/*
 * Sealed base for video question variants, each holding a mutable type code and a fixed second
 * value; the companion supplies the type code constants.
 */
package com.solvilix.biz.base.media.video.cover

import androidx.annotation.Keep

import com.solvilix.lib.anr.mt.MethodTrace

@Keep
sealed class VideoQuestion(var type: Int, val second: Int) {

    companion object {

        init {
            MethodTrace.enter(30956)
            MethodTrace.exit(30956)
        }

        const val ONE_QUESTION_ONE_ROW = 10
        const val ONE_QUESTION_TWO_ROW = 11
        const val TWO_QUESTION = 20
    }
}
