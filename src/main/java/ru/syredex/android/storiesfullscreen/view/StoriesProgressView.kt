/*
 * Draws a horizontal row of StorySegmentView bars, one per story with 5 px spacers between them,
 * and moves through them. setStoriesCount builds the segments, and setStoriesDuration must follow
 * because only that call gives each segment its callback. Each segment reports its start and end
 * through that callback. The end handler then steps back, advances to the next segment or tells
 * the listener that all stories are finished. currentIndex, isPaused and isNavigating are shared
 * between the public controls and those callbacks.
 */
package ru.syredex.android.storiesfullscreen.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

@SuppressLint("ViewConstructor")
class StoriesProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var storiesCount: Int = -1
    /**
     * Set by pause() and stopCurrent() respectively and cleared in the segment end callback. While
     * either is set, both methods ignore further calls.
     */
    private var isPaused: Boolean = false
    private var isNavigating: Boolean = false
    private val segments: ArrayList<StorySegmentView> = ArrayList()
    /**
     * Stays -1 until a segment's animation actually starts; the pause and resume controls return
     * early while it is negative.
     */
    private var currentIndex: Int = -1
    private var listener: Listener? = null

    enum class Direction {
        NEXT, PREV
    }

    interface Listener {
        fun onNextStory()
        fun onPreviousStory()
        fun onStoriesFinished()
    }

    fun setStoriesListener(listener: Listener?) {
        this.listener = listener
    }

    fun setStoriesCount(count: Int) {
        this.storiesCount = count
        rebuildSegments()
    }

    init {
        orientation = HORIZONTAL
    }

    private fun rebuildSegments() {
        segments.clear()
        removeAllViews()
        (0 until storiesCount).forEach { index ->
            val segment = createSegmentView()
            segments.add(segment)
            addView(segment)
            // Spacers only go between segments: 3 stories give 3 segments and 2 spacers.
            if (index + 1 < storiesCount) {
                addView(createSpacer())
            }
        }
    }

    private fun createSegmentCallback(index: Int) : StorySegmentView.SegmentCallback{
        val callback =  object : StorySegmentView.SegmentCallback {

            override fun onStart() {
                // Updated when the animation really starts, not when start() is called.
                currentIndex = index
            }

            override fun onEnd() {
                // Here the end came from pause(), which acts as a step back. The previous segment
                // is repainted in the primary color and restarted, or the current one restarts
                // when it is the first. Pausing at index 2, for example, moves to index 1 and
                // replays it.
                if (isPaused) {
                    listener?.onPreviousStory()
                    if (currentIndex - 1 >= 0) segments[--currentIndex].resetToPrimary()
                    segments[currentIndex].start()
                    isPaused = false
                } else {
                    // A natural end or a stopCurrent skip lands here. It starts the next segment,
                    // or on the last one only reports that the stories are finished.
                    val secondaryIndex = currentIndex + 1
                    if (secondaryIndex <= segments.lastIndex) {
                        listener?.onNextStory()
                        segments[secondaryIndex].start()
                        currentIndex += 1
                    }else{
                        listener?.onStoriesFinished()
                    }
                    isNavigating = false
                }
            }
        }
        return callback
    }


    private fun createSegmentView(): StorySegmentView {
        return StorySegmentView(context).apply {
            layoutParams = segmentLayoutParams
        }
    }

    private fun createSpacer(): View {
        return View(context).apply {
            layoutParams = spacerLayoutParams
        }
    }

    fun clearAll() {
        segments.forEach(StorySegmentView::stopAnimation)
    }

    fun pauseCurrent() {
        if (currentIndex < 0) return
        segments[currentIndex].pause()
    }

    fun resumeCurrent() {
        // Before any segment has started, resuming starts the first one instead.
        if(currentIndex < 0 && segments.isNotEmpty())
            return segments[0].start()
        if (currentIndex < 0) return

        segments[currentIndex].resume()
    }

    fun pause() {
        if (isNavigating || isPaused) return

        if (currentIndex < 0) return

        with(segments[currentIndex]) {
            isPaused = true
            // reset() ends the segment at once through setFilled. The back step in onEnd therefore
            // runs before this method returns.
            reset()
        }
    }

    fun setSegmentColors(primary: Int?, secondary: Int?) {
        segments.forEach { segment ->
            segment.setColors(primary, secondary)
        }
    }

    fun stopCurrent() {
        if (isNavigating || isPaused) return
        if (currentIndex < 0) return
        with(segments[currentIndex]) {
            isNavigating = true
            // fill() paints the segment full and fires onEnd immediately, which advances to the
            // next segment.
            fill()
        }
    }

    fun startFromBeginning() {
        if (segments.isEmpty()) return

        segments.first().start()
    }

    fun restoreProgress(position: Int) {
        segments.forEach { segment -> segment.stopAnimation() }
        (0 until position).forEach { index ->
            if (segments.count() > index) {
                segments[index].markFilled()
            }
        }
        if (segments.count() > position) {
            segments[position].start()
        }
    }

    fun setStoriesDuration(durations: List<Long>) {
        // durations needs at least one entry per segment, indexed the same way; extra entries are
        // unused.
        segments.indices.forEach { index ->
            durations[index]?.let {
                segments[index].setDuration(it)
            }
            segments[index].setCallback(createSegmentCallback(index))
        }
    }

    companion object {
        /**
         * Zero width with weight 1 makes all segments share the row width equally.
         */
        private val segmentLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

        private val spacerLayoutParams = LayoutParams(5, LayoutParams.WRAP_CONTENT)
    }
}
