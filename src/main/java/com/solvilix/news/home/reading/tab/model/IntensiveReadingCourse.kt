/*
 * Immutable value describing one course: its pricing, day schedule, status, included books and a
 * redirect link.
 */
package com.solvilix.news.home.reading.tab.model

import androidx.annotation.Keep

@Keep
data class IntensiveReadingCourse(
    val allowReward: Boolean,
    val backgroundUrl: String,
    val books: List<Book>,
    val coverUrl: String,
    val dailyAmount: Int,
    val description: String,
    val freeForMembership: Boolean,
    val id: String,
    val itemId: Int,
    val leastDays: Int,
    val originalPrice: String,
    val price: String,
    val status: Int,
    val title: String,
    val totalAmount: Int,
    val totalDays: Int,
    val redirectUrl:String
)
