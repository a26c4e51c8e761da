/*
 * Draws a page indicator for a ViewPager or ViewPager2, either as dots or as line segments.
 * Attributes read at construction set the sizes and paints. Scroll callbacks store the current
 * page and offset, and updateHighlight interpolates a pixel range between neighbouring items that
 * onDraw paints with the selected paint. refreshItems sizes line items from the view width and
 * records the spacing gaps, so that styles other than NONE can skip spacing when painting the
 * highlight. The data observer is registered only on the adapter present when setup is called.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import ru.syredex.android.R

class ViewPagerIndicator(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Values of vpiStyle. INCREASE stretches a thick line between dots, DECREASE fills every line
     * item up to the current page, and NONE draws one sliding line bar.
     */
    companion object {
        private const val NONE = 0
        private const val INCREASE = 1
        private const val DECREASE = 2
    }

    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null
    /**
     * lineStart and lineEnd hold the horizontal pixel range of the highlight; they are drawn only
     * while lineStart is in 0 until lineEnd.
     */
    private var lineStart: Int = 0
    private var lineEnd: Int = 0
    /**
     * currentPage is the left page of the scroll in progress; selectedPosition comes from
     * onPageSelected and is used only by the single selected dot.
     */
    private var currentPage: Int = 0
    private var selectedPosition: Int = 0
    /**
     * Fraction from 0 to 1 of the way from currentPage to the next page.
     */
    private var positionOffset: Float = 0f
    private var indicatorType: IndicatorType = IndicatorType.DOT

    private val itemPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeWidth: Int = 4
    private var itemSize: Int = 6
    /**
     * Pixel intervals between consecutive line items, rebuilt by refreshItems.
     */
    private val gaps: MutableList<Gap> = ArrayList()

    /**
     * Расстояние между элементами.
     */
    private var itemSpacing: Int = 0

    private var style: Int = 0

    private var roundCaps: Boolean = false

    init {
        val metrics = resources.displayMetrics
        // Converts dp to px; for example, at density 2 the default spacing is 20 px.
        itemSpacing = (10 * metrics.density).toInt()
        strokeWidth = (4 * metrics.density).toInt()
        itemSize = (6 * metrics.density).toInt()

        // ARGB ints for opaque black and opaque white, which are used unless the attributes
        // override them.
        var itemColor: Int = -0x1000000
        var selectedColor: Int = -0x1
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator)
            indicatorType = IndicatorType.fromValue(
                a.getInteger(R.styleable.ViewPagerIndicator_vpiIndicatorType, IndicatorType.DOT.value)
            )

            itemSpacing = a.getDimensionPixelSize(
                R.styleable.ViewPagerIndicator_vpiItemSpacing,
                itemSpacing
            )
            itemColor = a.getColor(
                R.styleable.ViewPagerIndicator_vpiItemColor,
                itemColor
            )
            selectedColor = a.getColor(
                R.styleable.ViewPagerIndicator_vpiSelectedColor,
                selectedColor
            )
            style = a.getInteger(
                R.styleable.ViewPagerIndicator_vpiStyle,
                0
            )
            strokeWidth = a.getDimensionPixelSize(
                R.styleable.ViewPagerIndicator_vpiStrokeWidth,
                strokeWidth
            )
            itemSize = a.getDimensionPixelSize(
                R.styleable.ViewPagerIndicator_vpiItemSize,
                itemSize
            )
            roundCaps = a.getBoolean(
                R.styleable.ViewPagerIndicator_vpiRoundCaps,
                false
            )

            // The typed array is recycled once every attribute has been read.
            a.recycle()
        }

        // Round caps add half a stroke width at each end, so the item size and spacing are
        // adjusted to keep the visible length. For example, a size of 12 with a stroke of 8
        // becomes 4 plus the caps.
        if (roundCaps) {
            itemSize -= strokeWidth
            itemSpacing += strokeWidth
        }

        itemPaint.style = Paint.Style.FILL
        itemPaint.color = itemColor
        if (roundCaps) {
            itemPaint.strokeCap = Paint.Cap.ROUND
        }

        selectedPaint.color = selectedColor

        // In DOT mode the selected paint strokes as well as fills, so the INCREASE line, drawn
        // with strokeWidth set to the height, is as thick as a dot.
        when (indicatorType) {
            IndicatorType.DOT -> {
                selectedPaint.style = Paint.Style.FILL_AND_STROKE
            }
            IndicatorType.LINE -> {
                itemPaint.strokeWidth = strokeWidth.toFloat()

                selectedPaint.style = Paint.Style.FILL
                selectedPaint.strokeWidth = strokeWidth.toFloat()
            }
        }

        // A round cap gives the INCREASE line dot-shaped ends.
        if (indicatorType == IndicatorType.DOT || roundCaps) {
            selectedPaint.strokeCap = Paint.Cap.ROUND
        }
    }

    fun setItemColor(color: Int) {
        itemPaint.color = color
    }

    fun setItemSelectedColor(color: Int) {
        selectedPaint.color = color
    }

    /**
     * Registers the data observer and page listener, then sizes the items and places the highlight
     * immediately.
     */
    fun setupViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager

        viewPager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                refreshItems()
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                invalidate()
            }

            // Called repeatedly during a swipe, so the highlight slides between items rather than
            // jumping.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                currentPage = position
                this@ViewPagerIndicator.positionOffset = positionOffset

                updateHighlight(currentPage, this@ViewPagerIndicator.positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        refreshItems()
        updateHighlight(currentPage, positionOffset)
        invalidate()
    }

    /**
     * Unlike setupViewPager, this method does not refresh the items itself. Sizing waits for
     * onLayout or for the adapter's onChanged, which is the only adapter notification observed
     * here.
     */
    fun setupViewPager2(viewPager: ViewPager2) {
        viewPager2 = viewPager

        viewPager2?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                refreshItems()
            }
        })

        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                invalidate()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                currentPage = position
                this@ViewPagerIndicator.positionOffset = positionOffset

                updateHighlight(currentPage, this@ViewPagerIndicator.positionOffset)
            }
        })
        invalidate()
    }

    /**
     * For n items this builds n - 1 gaps, each from the right edge of item i to the left edge of
     * item i + 1.
     */
    private fun buildGaps(itemCount: Int) {
        gaps.clear()
        for (i in 0 until itemCount - 1) {
            val leftGap = getItemRight(i)
            val rightGap = getItemLeft(i + 1)
            gaps.add(Gap(leftGap, rightGap))
        }
    }

    /**
     * Linear interpolation between this item and the next. For example, items [0,100] and
     * [120,220] at offset 0.25 give the range 30 to 130.
     */
    private fun updateHighlight(index: Int, positionOffset: Float) {
        val currentLeft = getItemLeft(index)
        val currentRight = getItemRight(index)

        val (left, right) = if (positionOffset > 0f) {
            val nextLeft = getItemLeft(index + 1)
            val nextRight = getItemRight(index + 1)
            (
                (currentLeft * (1f - positionOffset) + nextLeft * positionOffset).toInt() to
                (currentRight * (1f - positionOffset) + nextRight * positionOffset).toInt()
                )
        } else currentLeft to currentRight

        setHighlightRange(left, right)
    }

    /**
     * Invalidates only on a real change, so repeated identical scroll callbacks cause no redraw.
     */
    private fun setHighlightRange(left: Int, right: Int) {
        if (left != lineStart || right != lineEnd) {
            lineStart = left
            lineEnd = right
            invalidate()
        }
    }

    /**
     * Проверка изменений количества страниц.
     */
    fun refreshItems() {
        // Only LINE mode with more than one item resizes the items. For example, a width of 340
        // with 3 items and spacing 20 gives (340 - 40) / 3 = 100. Before layout the width is 0,
        // which is why onLayout calls this again.
        val itemsCount = getItemsCount()
        if (itemsCount > 1 && indicatorType == IndicatorType.LINE) {
            val totalSpacing = (itemsCount - 1) * itemSpacing
            val availableWidth = width - totalSpacing - (if (roundCaps) 2 * strokeWidth else 0)
            itemSize = availableWidth / itemsCount

            buildGaps(itemsCount)
        }
        invalidate()
    }

    /**
     * The layout preview shows three items. The ViewPager adapter takes precedence, and with no
     * adapter the count is 0.
     */
    private fun getItemsCount(): Int {
        return if (isInEditMode) {
            3
        } else {
            viewPager?.adapter?.count
                ?: viewPager2?.adapter?.itemCount
                ?: 0
        }
    }

    /**
     * The dot diameter equals the view height.
     */
    private fun getRadius(): Int {
        return height / 2
    }

    override fun onDraw(canvas: Canvas) {
        when (indicatorType) {
            IndicatorType.DOT -> drawDots(canvas)
            IndicatorType.LINE -> drawLines(canvas)
        }
    }

    /**
     * Item positions depend on the width, so the highlight is recomputed on every layout pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) refreshItems()
        updateHighlight(currentPage, positionOffset)
    }

    /**
     * Every dot is painted with the item paint. INCREASE then draws the interpolated range as a
     * thick line, while other styles draw one selected dot at selectedPosition, which moves only
     * when a page is selected.
     */
    private fun drawDots(canvas: Canvas) {
        val itemsCount = getItemsCount()
        if (itemsCount == 0) return

        val radius = getRadius().toFloat()

        for (i in 0 until itemsCount) {
            canvas.drawCircle(
                getItemCenterX(i).toFloat(),
                radius,
                radius,
                itemPaint
            )
        }

        if (style == INCREASE) {
            if (lineStart in 0..<lineEnd) {
                selectedPaint.strokeWidth = height.toFloat()
                canvas.drawLine(
                    lineStart.toFloat(), radius,
                    lineEnd.toFloat(), radius,
                    selectedPaint
                )
            }
        } else {
            canvas.drawCircle(
                getItemCenterX(selectedPosition).toFloat(),
                radius,
                radius,
                selectedPaint
            )
        }
    }

    private fun drawLines(canvas: Canvas) {
        val itemsCount = getItemsCount()
        if (itemsCount == 0) return

        // Half the stroke width, so the top of the stroke touches the top of the view.
        val lineY = (strokeWidth / 2).toFloat()
        for (i in 0 until itemsCount) {
            val left = getItemX(i).toFloat()
            val right = left + itemSize
            // In DECREASE style, items up to and including currentPage are filled with the
            // selected paint.
            val paintToUse =
                if (style == DECREASE && i <= currentPage) selectedPaint else itemPaint
            canvas.drawLine(left, lineY, right, lineY, paintToUse)
        }

        if (lineStart in 0..<lineEnd) {
            when (style) {
                NONE -> {
                    canvas.drawLine(
                        lineStart.toFloat(),
                        lineY,
                        lineEnd.toFloat(),
                        lineY,
                        selectedPaint
                    )
                }

                else -> {
                    // gapStart is the gap containing the highlight start and gapEnd the gap
                    // containing its end, so the painted segment can be clipped to avoid the
                    // spacing. When both ends lie in gaps no branch matches and nothing is drawn.
                    val gapStart = gaps.firstOrNull { lineStart in it.left..<it.right }
                    val gapEnd = gaps.firstOrNull { lineEnd in (it.left + 1)..it.right }
                    when {
                        gapStart == null && gapEnd == null -> {
                            // For example, with a gap [100,120) and the highlight 30 to 130,
                            // neither end is in a gap, so 30 to 100 and 120 to 130 are drawn.
                            val gap = findGap(gaps, lineStart, lineEnd)
                            if (gap != null) {
                                canvas.drawLine(
                                    lineStart.toFloat(), lineY,
                                    gap.left.toFloat(), lineY,
                                    selectedPaint
                                )
                                canvas.drawLine(
                                    gap.right.toFloat(), lineY,
                                    lineEnd.toFloat(), lineY,
                                    selectedPaint
                                )
                            } else {
                                canvas.drawLine(
                                    lineStart.toFloat(), lineY,
                                    lineEnd.toFloat(), lineY,
                                    selectedPaint
                                )
                            }
                        }

                        // The end lies in spacing, so the line stops at that gap's left edge.
                        gapStart == null && gapEnd != null -> {
                            canvas.drawLine(
                                lineStart.toFloat(), lineY,
                                gapEnd.left.toFloat(), lineY,
                                selectedPaint
                            )
                        }

                        // The start lies in spacing, so the line begins at that gap's right edge.
                        gapStart != null && gapEnd == null -> {
                            canvas.drawLine(
                                gapStart.right.toFloat(), lineY,
                                lineEnd.toFloat(), lineY,
                                selectedPaint
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first gap lying strictly inside the range, or null when there is none.
     */
    private fun findGap(
        gaps: MutableList<Gap>,
        lineStart: Int,
        lineEnd: Int
    ) = gaps.firstOrNull { gap ->
        lineStart < gap.left && gap.right < lineEnd
    }

    /**
     * Centres the row of dots as a group. For example, with width 200, height 20, spacing 20 and 3
     * items, each slot is 40 wide, the row starts at (200 - 120 + 20) / 2 = 50, and the centres
     * are 60, 100 and 140.
     */
    private fun getItemCenterX(i: Int): Int {
        val radius = getRadius().toFloat()
        val itemWidth = itemSpacing + 2 * radius
        return (
            (width - getItemsCount() * itemWidth + itemSpacing) / 2
                + radius
                + i * itemWidth
            ).toInt()
    }

    /**
     * In DOT mode an item is an itemSize-wide slice around the centre. The first item's slice is
     * shifted to end at its dot's right edge and the last one's to start at its dot's left edge.
     * For example, with radius 10 and size 12, centre 60 gives [58,70] and centre 140 gives
     * [130,142].
     */
    private fun getItemLeft(i: Int): Int {
        return when (indicatorType) {
            IndicatorType.DOT -> {
                var res = getItemCenterX(i) - (itemSize / 2)

                if (i == 0) res += getRadius() - (itemSize / 2)
                else if (i == getItemsCount() - 1) res += -getRadius() + (itemSize / 2)

                res
            }

            IndicatorType.LINE -> {
                getItemX(i)
            }
        }
    }

    private fun getItemRight(i: Int): Int {
        return when (indicatorType) {
            IndicatorType.DOT -> {
                // The same end-item shift as in getItemLeft is applied here.
                var res = getItemCenterX(i) - (itemSize / 2) + itemSize

                if (i == 0) res += getRadius() - (itemSize / 2)
                else if (i == getItemsCount() - 1) res += -getRadius() + (itemSize / 2)

                res
            }

            // Line items span exactly itemSize pixels from their left edge.
            IndicatorType.LINE -> {
                getItemLeft(i) + itemSize
            }
        }
    }

    /**
     * Round caps shift every item right by one stroke width to leave room for the first cap. For
     * example, index 2 with size 100 and spacing 20 starts at 240.
     */
    private fun getItemX(index: Int): Int {
        val offset = if (roundCaps) strokeWidth else 0
        return offset + (index * itemSize) + (index * itemSpacing)
    }

    /**
     * A gap is equal to another when both bounds match, and its hash is built from both bounds.
     */
    private class Gap(val left: Int, val right: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gap) return false

            if (this.left != other.left) return false
            return this.right == other.right
        }

        override fun hashCode(): Int {
            return left * 31 + right
        }

        override fun toString(): String {
            return "Gap(left=$left, right=$right)"
        }
    }

    /**
     * Maps the vpiIndicatorType attribute value to a drawing mode; an unknown value or null falls
     * back to DOT.
     */
    private enum class IndicatorType(val value: Int) {
        DOT(0),
        LINE(1);

        companion object {

            fun fromValue(value: Int?): IndicatorType =
                entries
                    .find { it.value == value }
                    ?: DOT
        }
    }
}
