/*
 * Immutable holder of a provider user id, profile fields, phone, skip flag and track type.
 */
package com.solvilix.biz.account.user.single

data class RebindParams(
    val providerUserId: String,
    val nickname: String,
    val avatarUrl: String?,
    val checkinDaysNum: Int,
    val phone: String?,
    val supportSkip: Boolean,
    val trackType: String,
)
