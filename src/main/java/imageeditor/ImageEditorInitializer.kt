package imageeditor

import app.init2.AppInitializer

/**
 * Image editor start hook.
 */
class ImageEditorInitializer : AppInitializer
