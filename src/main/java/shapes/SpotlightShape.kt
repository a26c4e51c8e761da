package shapes

import com.takusemba.spotlight.shape.RoundedRectangle

/**
 * The rounded-rectangle highlight of a spotlight target, [height] by [width] with corners of
 * [radius], revealed over [duration] ms.
 */
class SpotlightShape(
    height: Float,
    width: Float,
    radius: Float,
    duration: Long
) : RoundedRectangle(height, width, radius, duration)
