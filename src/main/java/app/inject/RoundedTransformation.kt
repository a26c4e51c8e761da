/*
 * A Picasso transformation that redraws a bitmap into a new transparent bitmap of the same size,
 * painting only a shape inset by margin on every side. With BOTH, all four corners are rounded by
 * radius. TOP or BOTTOM round only that pair of corners through a hand-built path, and NONE gives
 * a plain inset rectangle. The source is drawn through a clamped shader at its own coordinates, so
 * the margin crops the image rather than scaling it.
 */
package app.inject

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedTransformation(
    private val radius: Int,
    private val margin: Int,
    private val roundType: Corners = Corners.BOTH
): Transformation {
    enum class Corners {TOP, BOTTOM, BOTH, NONE}

    private fun buildPath(left: Float, top: Float, right: Float, bottom: Float,
                          rx: Float, ry: Float, roundType: Corners): Path {
        val width: Float = right - left
        val height: Float = bottom - top
        val shapePath = Path()
        var rXf: Float = rx
        var rYf: Float = ry
        val widthMinusCorners: Float

        // Radii are clamped between zero and half the side: width 100 with radius 80 gives rXf 50
        // and widthMinusCorners 0.
        if (rXf < 0) rXf = 0f
        if (rYf < 0) rYf = 0f
        if (rXf > width / 2) rXf = width / 2
        if (rYf > height / 2) rYf = height / 2
        widthMinusCorners = width - 2 * rXf
        val heightMinusCorners: Float = height - 2 * rYf
        // The path starts on the right edge just below the top-right corner and runs
        // counterclockwise. A square corner is drawn as two straight segments through the corner
        // point, and a rounded one as a quadratic curve.
        shapePath.moveTo(right, top + rYf)
        if (roundType == Corners.TOP) shapePath.rQuadTo(0f, -rYf, -rXf, -rYf) else {
            shapePath.rLineTo(0f, -rYf)
            shapePath.rLineTo(-rXf, 0f)
        }
        shapePath.rLineTo(-widthMinusCorners, 0f)
        if (roundType == Corners.TOP) shapePath.rQuadTo(-rXf, 0f, -rXf, rYf) else {
            shapePath.rLineTo(-rXf, 0f)
            shapePath.rLineTo(0f, rYf)
        }
        shapePath.rLineTo(0f, heightMinusCorners)
        if (roundType == Corners.BOTTOM) shapePath.rQuadTo(0f, rYf, rXf, rYf) else {
            shapePath.rLineTo(0f, rYf)
            shapePath.rLineTo(rXf, 0f)
        }
        shapePath.rLineTo(widthMinusCorners, 0f)
        if (roundType == Corners.BOTTOM) shapePath.rQuadTo(rXf, 0f, rXf, -rYf) else {
            shapePath.rLineTo(rXf, 0f)
            shapePath.rLineTo(0f, -rYf)
        }
        shapePath.rLineTo(0f, -heightMinusCorners)
        shapePath.close()
        return shapePath;
    }

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output = Bitmap.createBitmap(
            source.width,
            source.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        if (this@RoundedTransformation.roundType == Corners.BOTH) {
            canvas.drawRoundRect(
                RectF(
                    margin.toFloat(),
                    margin.toFloat(),
                    (source.width - margin).toFloat(),
                    (source.height - margin).toFloat()
                ), this.radius.toFloat(), this.radius.toFloat(), paint
            )
        } else {
            canvas.drawPath(buildPath(margin.toFloat(), margin.toFloat(), source.width - margin.toFloat(),
                source.height - margin.toFloat(), radius.toFloat(), radius.toFloat(),
                roundType
            ), paint)
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    override fun key(): String {
        // The key holds all three parameters, so Picasso caches differently shaped results
        // separately.
        return "rounded(r=" + this.radius + ", m=" + this.margin + ", c=" + this.roundType + ")"
    }
}
