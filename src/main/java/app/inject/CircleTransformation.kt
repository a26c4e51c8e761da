/*
 * A Picasso transformation that crops the centre square of an image, clips it to a circle and
 * surrounds it with a white ring pxBorderWidth pixels wide.
 */
package app.inject

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.math.min

class CircleTransformation(
    private val pxBorderWidth: Float
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // For example, a 100x60 source gives a size of 60 at offset (20, 0).
        val size = (min(source.width, source.height))
        val squaredBitmap =
            Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val bitmap = Bitmap.createBitmap(size, size, source.config)
        // Picasso expects the source to be recycled when a new bitmap is returned. createBitmap
        // can return the source itself, and in that case the shader still needs it.
        if (squaredBitmap != source) {
            source.recycle()
        }
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val outerRadius = size / 2f
        val innerRadius = outerRadius - pxBorderWidth
        val borderPaint = Paint()
        borderPaint.color = Color.WHITE
        borderPaint.isAntiAlias = true
        // The white disc fills the square first. The image disc drawn on top has a radius smaller
        // by the border, so a ring remains, e.g. radius 30 with border 4 gives 26.
        canvas.drawCircle(outerRadius, outerRadius, outerRadius, borderPaint)
        canvas.drawCircle(outerRadius, outerRadius, innerRadius, paint)
        squaredBitmap.recycle()
        return bitmap
    }

    /**
     * The width is part of the key, so Picasso caches each border width separately.
     */
    override fun key(): String {
        return "circle$pxBorderWidth"
    }

    companion object
}
