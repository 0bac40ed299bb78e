package com.solvilix.biz.base.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts the screen of intent from context; outside an Activity it starts in a new task.
 */
fun launchActivity(intent: Intent, context: Context) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
