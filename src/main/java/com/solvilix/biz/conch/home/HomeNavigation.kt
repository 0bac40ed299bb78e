/*
 * Home navigation outcomes: a not-owned notice, or opening a course's task list.
 */
package com.solvilix.biz.conch.home

sealed class HomeNavigation {
    object NotOwned : HomeNavigation()
    data class GoTaskList(val courseId: String) : HomeNavigation()
}
