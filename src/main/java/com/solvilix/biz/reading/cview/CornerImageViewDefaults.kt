package com.solvilix.biz.reading.cview

import android.graphics.Color

/**
 * Shadow values CornerImageView uses when useShader is set but a shader attribute is absent;
 * the same as the view's field defaults.
 */
object CornerImageViewDefaults {

  fun shaderColor(): Int = Color.BLACK

  fun shaderRadius(): Float = 0f
}
