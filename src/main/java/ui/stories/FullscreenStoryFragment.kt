/*
 * Shows one fullscreen story page and turns touches on its content area into pause, resume, skip
 * and reverse signals, sent to the parent as fragment results. The moxy presenter is created
 * lazily from the fragment arguments and drives the page through the StoryView overrides:
 * showStory fills the views, while openUrl, openDeepLink and showContentDialog carry links and
 * dialogs out. onViewReady asks the presenter for the story and only then attaches the touch
 * listener. Button and close clicks are tracked through the presenter before acting, and any
 * result from the browser launcher makes the presenter sync the widget.
 */
package ui.stories

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.base.fragment.BaseBindingFragment
import app.inject.BrowserLauncher
import app.inject.BitmapUtils as ColorUtils
import app.inject.setImageTintColor
import app.inject.setViewTintColor
import app.media.bindText
import app.media.loadImage
import app.ui.binding.FullscreenStoryBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.Content
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.storiesfullscreen.pager.FullscreenStoryPresenter
import ui.collectemail.CollectEmailFragment

class FullscreenStoryFragment : BaseBindingFragment<FullscreenStoryBinding>(), StoryView {

    /**
     * Null until onCreate builds it; until then openUrl does nothing because of the safe call.
     */
    private var linkOpener: BrowserLauncher? = null

    /**
     * A missing arguments bundle falls back to Bundle.EMPTY, so readArguments always gets a
     * non-null bundle.
     */
    private val presenter: FullscreenStoryPresenter by moxyPresenter {
        App.component.fullscreenStoryPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * SystemClock.elapsedRealtime in milliseconds at the last ACTION_DOWN; isQuickTap compares it
     * with upTime.
     */
    private var downTime: Long = 0

    /**
     * Set only inside isQuickTap, which handleTap calls on each ACTION_UP.
     */
    private var upTime: Long = 0

    /**
     * Half the display width in pixels, computed once on first use; on a 1080 px wide display this
     * is 540, so a tap at x = 541 counts as the right side.
     */
    private val halfScreenWidth by lazy { resources.displayMetrics.widthPixels / 2 }

    companion object Factory {
        /**
         * bundleOf throws if FullscreenStory is not a type a Bundle can hold, such as Parcelable
         * or Serializable; the presenter later receives this bundle through readArguments.
         */
        fun newInstance(story: FullscreenStory, position: Int): FullscreenStoryFragment {
            val fragment = FullscreenStoryFragment()
            fragment.arguments = bundleOf(
                "argument_fullscreen_story" to story,
                "argument_fullscreen_position" to position
            )
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FullscreenStoryBinding {
        return FullscreenStoryBinding.inflate(inflater, parent, false)
    }

    override fun openUrl(url: String) {
        // requireContext throws if the fragment is no longer attached when a URL arrives.
        linkOpener?.openUrl(requireContext(), url)
    }

    override fun openDeepLink(deeplink: String) {
        // Skipped silently when the fragment has no activity.
        activity?.let { startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplink)) }
    }

    override fun showContentDialog(content: Content) {
        // The dialog is shown on the parent fragment manager with no tag and is flagged as opened
        // from stories.
        CollectEmailFragment.newInstance(
            title = content.title,
            subtitle = content.subtitle,
            iconUrl = content.iconUrl,
            fromStories = true
        ).show(parentFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the activity's result registry under this class's simple name and with this
        // fragment; every ActivityResult, whatever its code, goes to onResult.
        linkOpener = BrowserLauncher(
            javaClass.simpleName,
            requireActivity().activityResultRegistry,
            this,
            ActivityResultCallback(this::onResult)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page tracks the story as shown again.
        presenter.trackStoryShown()
    }

    override fun showStory(story: FullscreenStory) {
        binding.tvStoryName.bindText(story.storyName)
        bindCloseButton(story.closeColor)
        binding.tvTitle.bindText(story.title)
        binding.tvText.bindText(story.text)
        // Posting to the main looper defers the image load until after the current message;
        // doOnPreDraw then waits until ivCenter is measured, so its real width is known.
        Handler(Looper.getMainLooper()).post { loadCenterImageWhenDrawn(binding, story) }
        bindActionButton(binding.btnAction, story.button)
    }

    /**
     * The story is requested before the touch listener is attached.
     */
    override fun onViewReady() {
        presenter.showFullscreenStory()
        bindTouchListener()
    }

    private fun loadCenterImageWhenDrawn(binding: FullscreenStoryBinding, story: FullscreenStory) {
        binding.ivCenter.doOnPreDraw {
            val imagePreDrawWidth = binding.ivCenter.measuredWidth
            // A width of 0 means no layout size yet, so no image is loaded; the height argument is
            // passed as 0.
            if (imagePreDrawWidth != 0) {
                binding.ivCenter.loadImage(story.imageCenter, imagePreDrawWidth, 0, true)
            }
        }
    }

    private fun bindActionButton(view: Button, button: WidgetButton?) {
        // A story with no button hides the action view entirely.
        if (button == null) {
            view.isVisible = false
        } else {
            view.text = button.caption.text
            // parseColorOrNull yields null for missing or unparseable colors, which leaves the
            // button's existing text color and tint unchanged.
            ColorUtils.parseColorOrNull(button.caption.color)?.let { view.setTextColor(it) }
            ColorUtils.parseColorOrNull(button.color)?.let { view.setViewTintColor(it) }
            val path = button.action
            // Only a button with an action gets a click handler; without one it stays visible but
            // not clickable.
            if (path != null) {
                view.isClickable = true
                view.setOnClickListener { onActionClick(button, path, it) }
            } else {
                view.isClickable = false
            }
            view.isVisible = true
        }
    }

    private fun onActionClick(button: WidgetButton, path: String, view: View) {
        // The click event is tracked before the link is handed to the presenter.
        presenter.trackEventIfPresent(button.eventButtonClicked)
        presenter.onLinkClicked(path)
    }

    private fun bindCloseButton(colorString: String?) {
        ColorUtils.parseColorOrNull(colorString)?.let { color ->
            binding.ivClose.setImageTintColor(color)
        }
        // Rebound on each showStory call, replacing any earlier listener.
        binding.ivClose.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        presenter.trackCloseStory()
        // Closing finishes the whole host activity, not only this page.
        activity?.finish()
    }

    private fun bindTouchListener() {
        binding.contentLayout.setOnTouchListener(::onTouch)
    }

    /**
     * Returning true claims the gesture, so the later UP or CANCEL of the same press reaches this
     * listener.
     */
    private fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = SystemClock.elapsedRealtime()
                // Holding a finger down pauses the story; UP or CANCEL resumes it.
                sendPause()
            }
            MotionEvent.ACTION_UP -> {
                sendResume()
                // Resume is always sent before the tap is judged, so a quick tap emits resume and
                // then skip or reverse.
                handleTap(motionEvent)
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture only resumes and never counts as a tap.
                sendResume()
            }
        }
        view.performClick()
        return true
    }

    // A quick tap on the right half skips forward, on the left half goes back.
    private fun handleTap(motionEvent: MotionEvent) {
        // isQuickTap also records upTime, so it must run on every ACTION_UP; with down at 10,000
        // ms, an up at 10,350 is a tap (350 < 500), one at 10,600 is not.
        if (!isQuickTap()) {
            return
        }

        if (isRightSide(motionEvent)) {
            sendSkip()
        } else {
            sendReverse()
        }
    }

    /**
     * The comparison is strict, so x exactly at half the width counts as the left side and
     * reverses.
     */
    private fun isRightSide(motionEvent: MotionEvent) = motionEvent.x > halfScreenWidth

    // Presses shorter than 500 ms count as taps, longer ones only pause the story.
    private fun isQuickTap(): Boolean {
        upTime = SystemClock.elapsedRealtime()
        return upTime - downTime < 500
    }

    private fun sendPause() {
        // setFragmentResult delivers on the parent fragment manager; only the key carries meaning,
        // so the bundle is empty.
        setFragmentResult("pause_story", Bundle.EMPTY)
    }

    private fun sendResume() {
        setFragmentResult("resume_story", Bundle.EMPTY)
    }

    private fun sendSkip() {
        setFragmentResult("skip_story", Bundle.EMPTY)
    }

    private fun sendReverse() {
        setFragmentResult("reverse_story", Bundle.EMPTY)
    }

    private fun onResult(result: ActivityResult) {
        // The result's contents are ignored; any returning result triggers a widget sync.
        presenter.syncWidget()
    }
}
