package tools

import app.init2.AppInitializer

/**
 * Tools module start hook.
 */
class ToolsInitializer : AppInitializer
