package component

import app.init2.AppInitializer

/**
 * Component start hook.
 */
class ComponentInitializer : AppInitializer
