/*
 * Pull-down refresh header for a SmartRefreshLayout that shows a status title and a spinning
 * loader. The layout drives it through onStateChanged and onFinish. The pulling and release states
 * show fixed prompts. The released and refreshing states show a type-specific first text and start
 * the loader, and while refreshing a background stream keeps fading the title through the current
 * items with random pauses. onFinish ends that stream and fades in a success or failure text,
 * while setType chooses the string array and texts and setItems replaces the list and restarts the
 * cycle.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.rostaxes.android.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class PullToRefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.scwang.smart.refresh.layout.simple.SimpleComponent(context, attrs, defStyle), RefreshHeader {

    companion object {

        /**
         * Inclusive range of seconds; each item in the text cycle pauses for a value drawn from
         * it.
         */
        private val DELAY_SEC = 2..6
    }

    private val disposables = CompositeDisposable()
    private val titleView: TextView
    private val loadingView: RotateLoading

    private var items: List<String>
    private var type: PullToRefreshType = PullToRefreshType.FINES

    /**
     * Subscription of the running text cycle. It is disposed before a new cycle starts and
     * whenever the header returns to a pulling or release state or finishes, so only one cycle
     * writes to the title.
     */
    private var refreshDisposable: Disposable? = null

    /**
     * Draws a fresh random value on every read, so each item in cycleTexts gets its own pause, for
     * example 4 s for the first and 2 s for the next.
     */
    private val delay: Long
        get() = DELAY_SEC.random().toLong()

    init {
        inflate(context, R.layout.view_pull_to_refresh, this)
        titleView = findViewById(R.id.tvTitle)
        loadingView = findViewById(R.id.pbLoading)
        // These defaults match the initial FINES type; setType replaces them later.
        items = resources.getStringArray(R.array.pull_to_refresh_values_fines).toList()
    }

    private fun animateTextChange(text: String) {
        // Alpha runs from 1 to 0 and then back (repeatCount 1 with REVERSE), 300 ms each way and
        // 600 ms in total. The text is swapped in onAnimationRepeat, at the fully transparent
        // midpoint, so the change itself is not visible.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.repeatMode = ValueAnimator.REVERSE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatCount = 1
        animator.duration = 300L
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animator: Animator) {
                // nothing
            }

            override fun onAnimationEnd(animator: Animator) {
                // nothing
            }

            override fun onAnimationCancel(animator: Animator) {
                // nothing
            }

            override fun onAnimationRepeat(animator: Animator) {
                titleView.text = text
            }
        })
        animator.addUpdateListener(::updateAlpha)
        animator.start()
    }

    private fun updateAlpha(animation: ValueAnimator) {
        titleView.alpha = animation.animatedValue as Float
    }

    private fun cycleTexts() {
        refreshDisposable?.dispose()
        // Emits the items one by one, each after its own random delay. concatMap keeps their order
        // and waits out each delay before the next, and repeat loops back to the first item
        // without end. Results are observed on the main thread because animateTextChange touches
        // views. The list is captured at this point, so reassigning items later does not change a
        // cycle that is already running.
        refreshDisposable = Flowable.fromIterable(items)
            .concatMap { value ->
                Flowable.just(value)
                    .delay(delay, TimeUnit.SECONDS)
            }
            .repeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::animateTextChange)
    }

    private fun disposeIfActive() {
        refreshDisposable?.dispose()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                titleView.setText(R.string.pull_to_refresh_pulling)
                loadingView.visibility = View.GONE
                disposeIfActive()
            }
            RefreshState.ReleaseToRefresh -> {
                titleView.setText(R.string.pull_to_refresh_release)
                loadingView.visibility = View.GONE
                disposeIfActive()
            }
            RefreshState.RefreshReleased -> {
                loadingView.visibility = View.VISIBLE
                titleView.setText(getFirstTextId())
                loadingView.start()
            }
            RefreshState.Refreshing -> {
                titleView.setText(getFirstTextId())
                loadingView.visibility = View.VISIBLE
                // RefreshReleased has usually started the loader already, and starting it only
                // when idle avoids a restart.
                if (!loadingView.isAnimating) {
                    loadingView.start()
                }
                cycleTexts()
            }
            RefreshState.RefreshFinish -> {
                // Only the loader stops here; onFinish handles the title.
                loadingView.stop()
            }
            else -> {
                // nothing
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        disposables.clear()
        // Stops the text cycle so it cannot overwrite the finish text.
        disposeIfActive()
        val textId = if (success) {
            when (type) {
                PullToRefreshType.FINES -> R.string.pull_to_refresh_finish_fines
                PullToRefreshType.TAXES -> R.string.pull_to_refresh_finish_taxes
                PullToRefreshType.FEED -> R.string.pull_to_refresh_finish_feed
            }
        } else {
            R.string.pull_to_refresh_fail
        }
        animateTextChange(context.getString(textId))
        // Handed back to the refresh layout as the finish duration in milliseconds, equal to the 2
        // × 300 ms of the text animation.
        return 600
    }

    fun setItems(items: List<String>) {
        this.items = items
        // Starts a new cycle right away, whatever the current refresh state.
        cycleTexts()
    }

    private fun getFirstTextId(): Int {
        return when (type) {
            PullToRefreshType.FINES -> R.string.pull_to_refresh_refreshing_fines
            PullToRefreshType.TAXES -> R.string.pull_to_refresh_refreshing_taxes
            PullToRefreshType.FEED -> R.string.pull_to_refresh_refreshing_feed
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the cycle so it no longer updates a view that has left the window.
        disposables.clear()
        disposeIfActive()
    }

    fun setType(type: PullToRefreshType) {
        this.type = type
        val valuesId = when (type) {
            PullToRefreshType.FINES -> R.array.pull_to_refresh_values_fines
            PullToRefreshType.TAXES -> R.array.pull_to_refresh_values_taxes
            PullToRefreshType.FEED -> R.array.pull_to_refresh_values_feed
        }
        // A running cycle is not restarted and keeps its old list until cycleTexts runs again.
        items = resources.getStringArray(valuesId).toList()
    }

    enum class PullToRefreshType {

        FINES,
        TAXES,
        FEED
    }
}
