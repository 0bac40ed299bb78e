package com.solvilix.core.apm

import app.init2.AppInitializer

/**
 * APM module start hook.
 */
class ApmModuleInitializer(
    private val flavor: String,
    private val debug: Boolean
) : AppInitializer
