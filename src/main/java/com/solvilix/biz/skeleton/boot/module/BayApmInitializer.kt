package com.solvilix.biz.skeleton.boot.module

import app.init2.AppInitializer

/**
 * APM start hook for the given app id; it does nothing when disabled.
 */
class BayApmInitializer private constructor(
    private val appId: Long,
    private val enabled: Boolean
) : AppInitializer {

    class Builder(private val appId: Long) {
        private var enabled = true

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): BayApmInitializer = BayApmInitializer(appId, enabled)
    }
}
