package com.solvilix.biz.snapshot

import android.content.Context
import app.init2.AppInitializer

class SnapshotInitializer(private val snapshotCallback: BottomBarStyle.BarBackgroundStyle) : AppInitializer {

    override fun init(context: Context) {
        BottomBarStyle.getInstance(context).setEnabled(true)
        // Enabled first, then given the callback passed to this initializer.
        BottomBarStyle.getInstance(context).setSnapshotCallback(snapshotCallback)
    }

}
