/*
 * Bottom-sheet popup that fills an optional title, text, image and button from its arguments
 * bundle and forwards taps and tracking events to a presenter. newInstance stores six values under
 * fixed keys; the presenter receives the whole bundle on creation, and bindArguments reads four of
 * those keys into the views. Opening a deeplink or URL launches the target and then dismisses the
 * dialog. Each time the dialog shows, the sheet is forced to the expanded state.
 */
package app.popup.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import app.inject.openUrlInBrowserTab
import app.media.bindButtonTracked
import app.media.bindImage
import app.media.bindWidgetTextCallbacks
import app.ui.binding.SimplePopupBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class SimplePopupDialog :
    BaseBottomSheetFragment<SimplePopupBinding>(),
    PopupView {

    /**
     * The presenter is created through moxy, and readArguments gets Bundle.EMPTY when no arguments
     * were set, so it never receives null.
     */
    private val presenter by moxyPresenter {
        App.component.simplePopupPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show event, because expandBottomSheet finds the sheet container
        // through the fragment's view.
        dialog.setOnShowListener { expandBottomSheet() }
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SimplePopupBinding {
        return SimplePopupBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun close() {
        dismiss()
    }

    override fun openDeeplink(deeplink: String) {
        activity?.let { activity ->
            startActivity(DeepLinkActivity.createDeeplinkIntent(context = activity, deeplink = deeplink))
        }
        // The dialog dismisses even when no activity is attached and the deeplink is not launched.
        dismiss()
    }

    override fun openUrl(url: String) {
        context?.let { context -> openUrlInBrowserTab(context, url) }
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or outside tap goes through the presenter's closeWithEvent before the
        // default cancel handling, the same path the close icon uses.
        presenter.closeWithEvent()
        super.onCancel(dialog)
    }

    private fun setupViews() {
        binding.closeIcon.setOnClickListener { presenter.closeWithEvent() }
        // Binding is skipped entirely when no arguments were set; inside bindArguments, each
        // missing key leaves its view unbound.
        arguments?.run(::bindArguments)
    }

    private fun bindArguments(bundle: Bundle) {
        bundle.getParcelable<WidgetText>("argument_title")?.run {
            binding.title.bindWidgetTextCallbacks(
                text = this,
                onTrack = { event -> presenter.trackEvent(event = event) },
                onClick = { presenter.handleAction(action = it) },
            )
        }
        bundle.getParcelable<WidgetText>("argument_text")?.run {
            binding.text.bindWidgetTextCallbacks(
                text = this,
                onTrack = { event -> presenter.trackEvent(event = event) },
                onClick = { presenter.handleAction(action = it) },
            )
        }
        bundle.getString("argument_image")?.let(binding.image::bindImage)
        bundle.getParcelable<WidgetButton>("argument_button")?.run {
            binding.actionButton.bindButtonTracked(
                widget = this,
                onTrack = { event -> presenter.trackEvent(event = event) },
                onClick = { presenter.handleAction(action = it) },
            )
        }
    }

    /**
     * The sheet container is the parent of the fragment's root view; if that view does not exist
     * yet, nothing changes.
     */
    private fun expandBottomSheet() {
        (view?.parent as View?)?.let { container ->
            BottomSheetBehavior.from(container).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        fun newInstance(
            title: WidgetText?,
            text: WidgetText?,
            image: String?,
            button: WidgetButton?,
            eventOnShow: String?,
            eventOnClose: String?
        ): SimplePopupDialog = SimplePopupDialog().apply {
            // These keys must match the ones read in bindArguments; the two event strings are not
            // bound to any view and reach the presenter only through this same bundle.
            arguments = bundleOf(
                "argument_title" to title,
                "argument_text" to text,
                "argument_image" to image,
                "argument_button" to button,
                "argument_event_on_show" to eventOnShow,
                "argument_event_on_close" to eventOnClose,
            )
        }
    }
}
