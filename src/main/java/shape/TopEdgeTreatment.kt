package shape

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * Top edge of a card that curves down by size in its middle, so the card's top reads as a gentle
 * arch cut into it. interpolation scales the curve, as for the library's own treatments.
 */
class TopEdgeTreatment(private val size: Float) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // The control point sits at twice the depth, so the curve itself reaches size at center.
        shapePath.quadToPoint(center, size * 2 * interpolation, length, 0f)
    }
}
