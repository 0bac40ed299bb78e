/*
 * At startup, turns the Snapshot singleton on and gives it the listener passed to this initializer
 * as its callback.
 */
package com.solvilix.biz.snapshot

import android.content.Context
import app.init2.AppInitializer

class SnapshotInitializer(private val snapshotCallback: Snapshot.Listener) : AppInitializer {

    override fun init(context: Context) {
        Snapshot.getInstance(context).setEnabled(true)
        Snapshot.getInstance(context).setSnapshotCallback(snapshotCallback)
    }

}
