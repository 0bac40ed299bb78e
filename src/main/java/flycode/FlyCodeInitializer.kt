package flycode

import app.init2.AppInitializer

/**
 * Fly-code (SMS code) sign-in start hook; the sign-in service is a plain stand-in.
 */
class FlyCodeInitializer : AppInitializer
