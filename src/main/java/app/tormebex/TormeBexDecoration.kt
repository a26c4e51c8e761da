/*
 * Draws centred pill-shaped page indicators in a strip below the list items, and auto-advances the
 * list. onDrawOver paints one inactive pill per item, then an active pill that slides toward the
 * next pill as the first visible item scrolls away. When scrolling settles on a new item, its
 * position is pushed into positionSubject. The stream built by startAnimation turns each new
 * position into a smooth scroll to the next item four seconds later, until the last item is
 * reached. The layout manager must be a LinearLayoutManager.
 */
package app.tormebex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import io.reactivex.rxkotlin.addTo
import app.inject.getColorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import ru.rostaxes.android.R

/**
 * Отрисовщик индикатора.
 */
internal class TormeBexDecoration(context: Context, private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val disposables = CompositeDisposable()
    /**
     * Starts at 0, so subscribing in startAnimation schedules an advance to item 1 straight away.
     */
    private val positionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val activeColor = getColorCompat(context, R.color.base_gray)
    private val inactiveColor = getColorCompat(context, R.color.base_light_gray)
    private val indicatorHeight = context.resources.getDimensionPixelSize(R.dimen.policy_offer_indicator_height)
    private val indicatorItemSize = context.resources.getDimensionPixelSize(R.dimen.size_xxs)
    private val indicatorLengthSize = context.resources.getDimensionPixelSize(R.dimen.policy_offer_indicator_item_length)
    private val indicatorMargin = context.resources.getDimensionPixelSize(R.dimen.size_s)
    private val interpolator = AccelerateDecelerateInterpolator()

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Last published position, so each settled item is reported once.
     */
    private var selectedIndex = 0

    private fun publishPosition(position: Int) {
        positionSubject.onNext(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Reserves indicatorHeight pixels below every item; drawDot places pills inside that
        // strip.
        outRect.bottom = indicatorHeight
    }

    fun startAnimation() {
        // With no adapter, -1 becomes 0, and then (v + 1) capped at 0 fails takeWhile, so nothing
        // scrolls.
        val count: Int = (recyclerView.adapter?.itemCount ?: -1).coerceAtLeast(0)
        // Drops any earlier subscription, so repeated calls leave a single timer.
        disposables.clear()
        // switchMap cancels a pending delayed step when a newer position arrives. With count 3,
        // position 2 yields 3, and takeWhile then completes the whole stream, so later positions
        // are ignored until startAnimation runs again.
        positionSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .switchMap { v ->
                // Следующая позиция, не дальше количества элементов, с задержкой
                Flowable.just((v + 1).coerceAtMost(count))
                    .concatMap { Flowable.just(it).delay(4, TimeUnit.SECONDS) }
            }
            .takeWhile { k -> k < count }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { index ->
                    recyclerView.smoothScrollToPosition(index)
                },
                { t -> t.printStackTrace() }
            )
            .addTo(disposables)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount == 0) return
        // For 3 items, length 20 and margin 8, this gives 60 + 16 = 76 px, centred by the next
        // line.
        val indicatorWidth: Int = indicatorLengthSize * itemCount + indicatorMargin * (itemCount - 1)
        val indicatorStartX: Float = (parent.width - indicatorWidth) / 2f

        drawInactiveDots(c, parent, indicatorStartX, itemCount)

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)
        val left = firstVisibleView?.left ?: 0
        val width = firstVisibleView?.width ?: 0

        // Fraction of the first visible item scrolled past the left edge. For example, left -50
        // and width 200 gives 0.25.
        val offset: Float = left * -1 / width.toFloat()
        val ratio = interpolator.getInterpolation(offset)

        drawActiveDot(c, parent, indicatorStartX, firstVisiblePosition, ratio)

        // A ratio of exactly 0 means the scroll rests on an item boundary, which is the only time
        // a position is published.
        if (selectedIndex != firstVisiblePosition && ratio == 0f) {
            selectedIndex = firstVisiblePosition
            publishPosition(selectedIndex)
        }
    }

    fun dispose() {
        disposables.clear()
    }

    private fun drawActiveDot(canvas: Canvas, parent: View, indicatorStartX: Float, offsetIndex: Int, ratio: Float) {
        paint.color = activeColor
        val itemWidth = indicatorLengthSize + indicatorMargin
        val currentItemLeft = indicatorStartX + offsetIndex * itemWidth
        // As ratio grows, the current pill shrinks from its left edge while the next pill grows
        // from its left edge.
        drawDot(canvas, parent, currentItemLeft + indicatorLengthSize * ratio, currentItemLeft + indicatorLengthSize)
        if (ratio > 0f) {
            val nextItemLeft = currentItemLeft + itemWidth
            drawDot(canvas, parent, nextItemLeft, nextItemLeft + indicatorLengthSize * ratio)
        }
    }

    private fun drawInactiveDots(canvas: Canvas, parent: RecyclerView, indicatorStartX: Float, itemCount: Int) {
        paint.color = inactiveColor
        var left = indicatorStartX
        for (i in 0 until itemCount) {
            drawDot(canvas, parent, left, left + indicatorLengthSize)
            left += indicatorLengthSize + indicatorMargin
        }
    }

    private fun drawDot(canvas: Canvas, parent: View, left: Float, right: Float) {
        // Uses integer division, so with a size of 9 any segment narrower than 4 px is not drawn.
        if (right - left < indicatorItemSize / 2) return
        // Centres the pill vertically in the strip reserved by getItemOffsets.
        val top = parent.height - indicatorHeight / 2f - indicatorItemSize / 2
        // A corner radius of half the thickness gives fully rounded ends.
        canvas.drawRoundRect(RectF(left, top, right, top + indicatorItemSize), indicatorItemSize.toFloat() / 2, indicatorItemSize.toFloat() / 2, paint)
    }

    companion object

}
