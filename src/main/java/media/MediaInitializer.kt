package media

import app.init2.AppInitializer

/**
 * Media module start hook; abi is the build's ABI width (64).
 */
class MediaInitializer(
    private val abi: Int
) : AppInitializer
