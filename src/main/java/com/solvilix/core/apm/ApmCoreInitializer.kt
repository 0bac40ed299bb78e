package com.solvilix.core.apm

import app.init2.AppInitializer

/**
 * APM core start hook.
 */
class ApmCoreInitializer : AppInitializer
