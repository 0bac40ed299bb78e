/*
 * Groups the user's current material book, recitation status and today's task into one object;
 * only todayTask can be reassigned, and @Keep protects the class from shrinking and renaming.
 */
package com.solvilix.biz.tp.words.cet.main.model

import androidx.annotation.Keep
import com.solvilix.bay.biz.words.speed.api.LearnApi
import com.solvilix.bay.biz.words.speed.book.api.MaterialBookApi
import com.solvilix.biz.tp.words.common.api.cet.model.WordTodayTask

@Keep
data class WordsRenderDataWrapper(
    val currentUserBookData: MaterialBookApi.UserMaterialBookData,
    val reciteStatus: LearnApi.LearnStatusData,
    var todayTask: WordTodayTask
)
