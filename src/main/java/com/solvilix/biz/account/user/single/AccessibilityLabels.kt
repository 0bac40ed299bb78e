/*
 * Builds an accessibility delegate that lets super fill in the default node info and then always
 * replaces its text with the given label.
 */
package com.solvilix.biz.account.user.single

/**
 * 无障碍：为视图设置显式朗读标签。
 */
fun labelDelegate(label: String): android.view.View.AccessibilityDelegate =
    object : android.view.View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: android.view.View,
            info: android.view.accessibility.AccessibilityNodeInfo,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.text = label
        }
    }
