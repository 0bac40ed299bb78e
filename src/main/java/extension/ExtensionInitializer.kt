package extension

import app.init2.AppInitializer

/**
 * Extension start hook.
 */
class ExtensionInitializer : AppInitializer
