package feature

import app.init2.AppInitializer

/**
 * Feature start hook.
 */
class FeatureInitializer : AppInitializer
