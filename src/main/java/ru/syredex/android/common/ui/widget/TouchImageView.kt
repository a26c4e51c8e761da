package ru.syredex.android.common.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that fits its image into the view and lets the user zoom it with a pinch (1x to 4x of
 * the fitted size) and drag it while zoomed. A double tap switches between 1x and 2x. A single tap
 * is a click. After a new image is set, [setZoom] fits it again.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageMatrixValues = Matrix()

    /**
     * Zoom relative to the fitted image: 1 shows the whole image.
     */
    private var currentZoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (currentZoom > MIN_ZOOM) {
                setZoom(MIN_ZOOM)
            } else {
                zoomBy(DOUBLE_TAP_ZOOM / currentZoom, e.x, e.y)
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (currentZoom <= MIN_ZOOM) return false
            imageMatrixValues.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Sets the zoom relative to the fitted image, centred in the view; 1 shows the whole image.
     */
    fun setZoom(scale: Float) {
        fitImage()
        currentZoom = MIN_ZOOM
        zoomBy(scale, width / 2f, height / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setZoom(currentZoom)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val newZoom = (currentZoom * factor).coerceIn(MIN_ZOOM, MAX_ZOOM)
        val applied = newZoom / currentZoom
        currentZoom = newZoom
        imageMatrixValues.postScale(applied, applied, focusX, focusY)
        applyMatrix()
    }

    /**
     * Scales the image to fit inside the view and centres it.
     */
    private fun fitImage() {
        imageMatrixValues.reset()
        val drawable = drawable ?: return
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()
        if (drawableWidth <= 0f || drawableHeight <= 0f || width == 0 || height == 0) return
        val fitScale = minOf(width / drawableWidth, height / drawableHeight)
        imageMatrixValues.postScale(fitScale, fitScale)
        imageMatrixValues.postTranslate(
            (width - drawableWidth * fitScale) / 2f,
            (height - drawableHeight * fitScale) / 2f
        )
    }

    /**
     * Keeps the image from being dragged away from the view's edges, centres an image smaller than
     * the view on that axis, and shows the result.
     */
    private fun applyMatrix() {
        val drawable = drawable
        if (drawable != null) {
            val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            imageMatrixValues.mapRect(rect)
            val dx = when {
                rect.width() <= width -> (width - rect.width()) / 2f - rect.left
                rect.left > 0f -> -rect.left
                rect.right < width -> width - rect.right
                else -> 0f
            }
            val dy = when {
                rect.height() <= height -> (height - rect.height()) / 2f - rect.top
                rect.top > 0f -> -rect.top
                rect.bottom < height -> height - rect.bottom
                else -> 0f
            }
            imageMatrixValues.postTranslate(dx, dy)
        }
        imageMatrix = imageMatrixValues
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
        const val DOUBLE_TAP_ZOOM = 2f
    }
}
