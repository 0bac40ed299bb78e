/*
 * Pure helpers that turn a fade progress in 0..1 into eased values and ARGB colors, and pick
 * whether a temporary highlight disappears at once or after a hold.
 */
package com.solvilix.biz.reading.texas

import androidx.annotation.ColorInt
import kotlin.math.roundToInt

internal object HighlightAnimations {

  sealed class FadeStyle {
    object Immediate : FadeStyle() {
      override fun toString(): String = "Immediate"
    }

    data class Delayed(val holdMs: Long, val fadeMs: Long) : FadeStyle()
  }

  /**
   * Fast start, slow finish, with out-of-range input clamped; for example t = 0.5 gives 1 - 0.25 =
   * 0.75.
   */
  fun easeOutQuad(t: Float): Float {
    val clampedT = t.coerceIn(0f, 1f)
    return 1f - (1f - clampedT) * (1f - clampedT)
  }

  // Scales the alpha channel down towards zero as progress goes from 0 to 1
  @ColorInt
  fun fadeAlpha(@ColorInt color: Int, progress: Float): Int {
    val clampedProgress = progress.coerceIn(0f, 1f)
    val baseAlpha = (color ushr 24) and 0xFF
    // toInt truncates, so alpha 255 at progress 0.5 gives 127 while the RGB bits stay untouched.
    val newAlpha = (baseAlpha * (1f - clampedProgress)).toInt().coerceIn(0, 255)
    return (color and 0x00FFFFFF) or (newAlpha shl 24)
  }

  @ColorInt
  fun blendColors(@ColorInt startColor: Int, @ColorInt endColor: Int, t: Float): Int {
    val clampedT = t.coerceIn(0f, 1f)

    fun lerpChannel(start: Int, end: Int): Int {
      // Each channel is interpolated and rounded on its own; for example 0 to 255 at t = 0.5 gives
      // 127.5, which rounds to 128.
      val value = start + (end - start) * clampedT
      return value.roundToInt().coerceIn(0, 255)
    }

    val a = lerpChannel((startColor ushr 24) and 0xFF, (endColor ushr 24) and 0xFF)
    val r = lerpChannel((startColor ushr 16) and 0xFF, (endColor ushr 16) and 0xFF)
    val g = lerpChannel((startColor ushr 8) and 0xFF, (endColor ushr 8) and 0xFF)
    val b = lerpChannel(startColor and 0xFF, endColor and 0xFF)
    return (a shl 24) or (r shl 16) or (g shl 8) or b
  }

  /**
   * Either flag forces Immediate; otherwise the highlight holds for 250 ms and then fades over 700
   * ms.
   */
  fun createFadeStyle(animationsDisabled: Boolean, selectionInView: Boolean): FadeStyle =
    if (animationsDisabled || !selectionInView) {
      FadeStyle.Immediate
    } else {
      FadeStyle.Delayed(holdMs = 250, fadeMs = 700)
    }
}
