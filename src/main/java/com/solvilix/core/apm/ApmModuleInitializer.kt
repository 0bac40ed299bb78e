package com.solvilix.core.apm

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.lib.mm.NativeLoader
import com.solvilix.lib.mm.backend.BackendService

/**
 * APM module start hook: the memory monitor checks the memory use once its native library loads;
 * a problem dumps the heap (Hprof) and BackendService processes and reports it.
 */
class ApmModuleInitializer(
    private val flavor: String,
    private val debug: Boolean
) : AppInitializer {

    override fun init(context: Context) {
        if (NativeLoader.load(context)) {
            BackendService.reportMemoryUsage(context)
        }
    }
}
