package init

import app.init2.AppInitializer

/**
 * Core module start hook; the core libraries need no setup in this build.
 */
class CoreInitializer : AppInitializer
