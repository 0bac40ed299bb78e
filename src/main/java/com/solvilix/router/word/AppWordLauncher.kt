package com.solvilix.router.word

import android.content.Context

/**
 * Service of the words module, found in router.Router: the words learned on this device and its
 * word settings.
 */
interface AppWordLauncher {

    /** Words passed on this device. */
    fun getWordFinishNum(context: Context): Int

    /** Words to learn today on this device. */
    fun getWordTodayNum(context: Context): Int

    fun goToWordSettingActivity(context: Context)

    /** Sends the word states recorded on this device to the server. */
    fun SyncLocalWordStates(context: Context)
}
