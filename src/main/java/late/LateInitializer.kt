package late

import app.init2.AppInitializer

/**
 * Last start hook of the main process.
 */
class LateInitializer : AppInitializer
