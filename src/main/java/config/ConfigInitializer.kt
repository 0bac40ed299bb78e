package config

import app.init2.AppInitializer

/**
 * Remote config start hook.
 */
class ConfigInitializer : AppInitializer
