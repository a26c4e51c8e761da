/*
 * Shows a full-screen offer dialog built entirely from bundle arguments, and forwards the user's
 * actions to a presenter. `newInstance` packs every display part into the arguments. The moxy
 * presenter reads the same bundle when it is created, and `onViewCreated` binds that bundle to the
 * views. The close text and the main button report tracking events and then call `closeWithEvent`
 * or `addDl`. The presenter drives the view back through `showLoading`/`showContent`, `showError`,
 * `showSuccessView` and `close`.
 */
package app.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBindingDialogFragment
import app.inject.BitmapUtils
import app.inject.getColorCompat
import app.inject.getErrorMessage
import app.inject.showToast
import app.inject.showToastMessage
import app.media.applyBackground
import app.media.bindButtonTracked
import app.media.bindImage
import app.media.bindWidgetText
import app.media.bindWidgetTextCallbacks
import app.ui.binding.DialogAddDlBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter
import ru.rostaxes.android.R

class FullscreenAddDlPopup : BaseBindingDialogFragment<DialogAddDlBinding>(), ActivityView {

    companion object {

        /**
         * Only `number` is required; any other part may be null, and `bindArguments` skips a null
         * part, so its view keeps the layout default. The `WidgetText` and `WidgetButton` values
         * must be `Parcelable`, because they are read back with `getParcelable`.
         */
        fun newInstance(number: String, title: WidgetText?, subtitle: WidgetText?, close: WidgetText?, image: String?, background1: String?, background2: String?, button: WidgetButton?, eventOnShow: String?, eventOnClose: String?) = FullscreenAddDlPopup().apply {
            arguments = bundleOf(
                "argument_number" to number,
                "argument_title" to title,
                "argument_subtitle" to subtitle,
                "argument_close" to close,
                "argument_image" to image,
                "argument_background_1" to background1,
                "argument_background_2" to background2,
                "argument_button" to button,
                "argument_event_on_show" to eventOnShow,
                "argument_event_on_close" to eventOnClose)
        }
    }

    /**
     * Created lazily, and only once per moxy scope. `Bundle.EMPTY` is passed in place of null
     * arguments, so `readArguments` always receives a bundle.
     */
    private val presenter: FullscreenAddDlPopupPresenter by moxyPresenter {
        App.appComponent.provideFullscreenAddDlPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogAddDlBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Called only on a real cancel, meaning back press or a touch outside while cancelable. It
        // is not called when `close()` dismisses the dialog, so this close event is sent only on
        // those paths.
        presenter.sendOnCloseEvent()

        super.onCancel(dialog)
    }

    private fun readArguments() {
        // With no arguments nothing is bound and the layout shows its defaults.
        arguments?.apply(::bindArguments)
    }

    private fun bindArguments(arguments: Bundle) = with(binding) {
        // Title
        arguments.getParcelable<WidgetText>("argument_title")
            ?.let { titleText.bindWidgetText(it, null, it, null) }

        // Subtitle
        arguments.getParcelable<WidgetText>("argument_subtitle")
            ?.let { subtitleText.bindWidgetText(it, null, it, null) }

        // Close button
        arguments.getParcelable<WidgetText>("argument_close")
            ?.let { closeText.bindWidgetTextCallbacks(it, { event -> presenter.trackEvent(event) }, { presenter.closeWithEvent() }) }

        // Image
        arguments.getString("argument_image")
            ?.let { backgroundImage.bindImage(it) }

        // Background
        container.applyBackground(BitmapUtils.parseColorOrNull(arguments.getString("argument_background_1")),
            BitmapUtils.parseColorOrNull(arguments.getString("argument_background_2")))

        // Button
        arguments.getParcelable<WidgetButton>("argument_button")
            ?.let { addDlButton.bindButtonTracked(it, { event -> presenter.trackEvent(event) }, { presenter.addDl() }) }

        // Status bar color
        context?.let { context ->
            dialog?.window?.apply {
                // Uses the first background colour. When `parseColorOrNull` yields null, for
                // example because `argument_background_1` is absent, the status bar falls back to
                // `base_violet`.
                statusBarColor = BitmapUtils.parseColorOrNull(arguments.getString("argument_background_1"))
                    ?: context.getColorCompat(R.color.base_violet)
            }
        }
    }

    override fun showLoading() = with(binding) {
        // Blocks back press and outside touches while a request runs. showContent turns this back
        // on.
        setCancelable(false)

        // The progress overlay stays visible until `showContent` hides it.
        progressLayout.visibility = View.VISIBLE
    }

    override fun showError(message: Bundle) {
        // Does nothing if the fragment has lost its context. `context` is a property, so it is
        // read and checked again for the message.
        showToastMessage(context ?: return, message.getErrorMessage(context ?: return))
    }

    override fun showContent() = with(binding) {
        // Cancel is enabled again, so a later back press reaches `onCancel` and sends the close
        // event.
        setCancelable(true)

        progressLayout.visibility = View.GONE
    }

    override fun showSuccessView() {
        // Shows only a toast; the dialog stays open until the presenter calls `close`.
        showToast(context ?: return, R.string.profile_dl_added)
    }

    override fun close() {
        // `dismiss()` does not go through `onCancel`, so no close event is sent from here.
        dismiss()
    }
}
