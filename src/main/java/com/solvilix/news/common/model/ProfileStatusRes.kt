package com.solvilix.news.common.model

/**
 * 用户状态。
 * isSynthetic: 是否是合成的用户
 */
data class ProfileStatusRes(val status: Int?, val isSynthetic: Boolean)
