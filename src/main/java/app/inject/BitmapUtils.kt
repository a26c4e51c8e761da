/*
 * Bitmap helpers gathered in one object. They create a diagonal gradient, draw one bitmap into a
 * corner of another with multiply or source-atop blending, scale to cover an area or to a height,
 * parse colour strings without throwing, and wrap a bitmap in a drawable that can have rounded
 * corners. The corner-drawing extensions paint straight into the background they receive and
 * return that same bitmap, so the background must be mutable. The scaling helpers instead allocate
 * a new ARGB_8888 bitmap on each call and leave the receiver unchanged.
 */
package app.inject

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlin.math.max

object BitmapUtils {

    /**
     * The gradient runs from leftColor at the top-left corner to rightColor at the bottom-right,
     * clamped beyond the ends. On the freshly created, fully transparent bitmap, DST_ATOP leaves
     * the shader colour as the result, so drawPaint fills every pixel with the gradient.
     */
    fun createGradientBitmap(width: Int, height: Int, @ColorInt leftColor: Int, @ColorInt rightColor: Int): Bitmap {
        val image = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888)
        val c = Canvas(image)

        val p = Paint()
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

        val gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            leftColor,
            rightColor,
            Shader.TileMode.CLAMP)

        p.shader = gradient

        c.drawPaint(p)
        return image
    }

    /**
     * Places the receiver against the background's bottom-right corner with no padding and
     * multiplies the colours, which darkens the background under it. For example, a 40x30 bitmap
     * on a 100x80 background is drawn at (60, 50). A receiver larger than the background gets a
     * negative offset and is clipped.
     */
    fun Bitmap.multiplyOnto(background: Bitmap): Bitmap {
        val canvas = Canvas(background)
        val x = (background.width - width).toFloat()
        val y = (background.height - height).toFloat()

        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

        canvas.drawBitmap(this, x, y, paint)

        return background
    }

    fun Bitmap.drawOntoBackground(
        resources: Resources,
        background: Bitmap,
        @DimenRes cornerPadding: Int?
    ): Bitmap {

        // draws this bitmap into the bottom right corner of the background, inset by the padding
        val canvas = Canvas(background)
        // A null resource id means no inset. A non-null id is resolved to whole pixels.
        val paddingPx = cornerPadding?.let { resources.getDimensionPixelSize(it) } ?: 0

        // For example, 40x30 onto 100x80 with 8 px padding lands at (52, 42).
        val x = (background.width - width - paddingPx).toFloat()
        val y = (background.height - height - paddingPx).toFloat()

        val paint = Paint()
        // SRC_ATOP paints the receiver only where the background already has alpha and keeps the
        // background's alpha, so transparent areas stay transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP))

        canvas.drawBitmap(this, x, y, paint)

        return background
    }

    fun Bitmap.cropToFill(
        width: Int,
        height: Int
    ): Bitmap {
        // scales the bitmap to cover the whole target size and centers it

        val resultBm: Bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val cv = Canvas(resultBm)
        val sourceBitmapWidth: Float = this.width.toFloat()
        val sourceBitmapHeight = this.height.toFloat()
        val overlayHeight = height.toFloat()
        val overlayWidth = width.toFloat()

        // max takes the larger factor so that both sides reach at least the target, and the
        // overflow is split evenly. For example, 200x100 into 50x50 gives scale max(0.5, 0.25) =
        // 0.5 and a scaled size of 100x50. The x shift is (50 - 100) / 2 = -25 and the y shift is
        // 0, so 25 px are cut from each side.
        val scale = max(overlayHeight / sourceBitmapHeight, overlayWidth / sourceBitmapWidth)
        val xTranslation = (overlayWidth - sourceBitmapWidth * scale) / 2.0f
        val yTranslation = (overlayHeight - sourceBitmapHeight * scale) / 2.0f

        val transformation = Matrix()
        transformation.postTranslate(xTranslation, yTranslation)
        // preScale takes effect before the earlier postTranslate, so each point is scaled first
        // and then moved by the offsets, which were computed from scaled sizes.
        transformation.preScale(scale, scale)

        val paint = Paint()
        paint.isFilterBitmap = true

        cv.drawBitmap(this, transformation, paint)
        return resultBm
    }

    // scales the bitmap to the given height and keeps the aspect ratio
    /** The same as [scaleToHeight] on [bitmap]. */
    @JvmName("scaleBitmapToHeight")
    fun scaleToHeight(bitmap: Bitmap, height: Int): Bitmap = bitmap.scaleToHeight(height)

    fun Bitmap.scaleToHeight(height: Int): Bitmap {
        val sourceWidth: Float = this.width.toFloat()

        // For example, 300x200 to height 100 gives scale 0.5 and width 150. A fractional width is
        // truncated by toInt.
        val scale: Float = height / this.height.toFloat()
        val width = sourceWidth * scale

        val matrix: Matrix = Matrix()
        matrix.preScale(scale, scale)
        val result = Bitmap.createBitmap(
            width.toInt(),
            height,
            Bitmap.Config.ARGB_8888
        )
        val scaledCanvas = Canvas(result)
        val paint = Paint()
        paint.isFilterBitmap = true
        scaledCanvas.drawBitmap(this, matrix, paint)
        return result
    }

    fun parseColorOrNull(
        color: String?,
    ): Int? {
        // A null input gives null. Color.parseColor throws on an unknown name or malformed hex,
        // and the catch turns that into null. For example, "#FF0000" yields opaque red.
        return color?.let {
            try {
                Color.parseColor(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The same parse with the colour string as receiver, for use inside `BitmapUtils.instance.run { }`.
     */
    @JvmName("parseReceiverColorOrNull")
    fun String?.parseColorOrNull(): Int? = parseColorOrNull(this)

    /**
     * The object itself, for callers that reach the helpers through an instance.
     */
    val instance: BitmapUtils
        get() = this

    fun Bitmap.toRoundedDrawable(
        resources: Resources,
        @DimenRes cornerRadius: Int?
    ): Drawable {
        // A null radius gives a plain BitmapDrawable. Otherwise the dimension resource is read as
        // float pixels and used as an antialiased corner radius.
        return cornerRadius
            ?.let {
                RoundedBitmapDrawableFactory
                    .create(resources, this)
                    .apply {
                        this.setAntiAlias(true)
                        this.setCornerRadius(resources.getDimension(it))
                    }
            }
            ?: BitmapDrawable(resources, this)
    }
}
