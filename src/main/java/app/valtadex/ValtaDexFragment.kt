/*
 * Shows a two-button bottom sheet about notifications: one button restores notifications and the
 * other clears them, and both only notify the presenter. The presenter replies through close,
 * showError or showRestoredNotifications. The last two open a follow-up dialog and then dismiss
 * this sheet.
 */
package app.valtadex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.error.BaseTwoButtonBottomSheet
import app.feed4.RestoredNotificationsDialog
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ValtaDexFragment : BaseTwoButtonBottomSheet(), NotificationsView {

    override fun getTitleRes() = R.string.policy_disabled_all_notifications_title
    override fun getMessageRes() = R.string.policy_disabled_notifications_desc
    override fun getPrimaryButtonTextRes() = R.string.policy_return_notifications
    override fun getSecondButtonTextRes() = R.string.btn_clear

    private val presenter by moxyPresenter {
        // A fragment created without newInstance has null arguments, so an empty Bundle is passed
        // to make sure readArguments always gets a non-null value.
        App.appComponent().valtaDexPresenter().also { it.readArguments(arguments ?: Bundle.EMPTY) }
    }

    override fun close() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnFirstAction.setOnClickListener { presenter.onRestoreClicked() }
        binding.btnSecondAction.setOnClickListener { presenter.onOkClicked() }
    }

    override fun showError() {
        val errorDialog = ErrorDialogFragment()
        // The error dialog goes on the parent manager, because this sheet's child manager is torn
        // down when the sheet is dismissed on the next line.
        errorDialog.show(parentFragmentManager, null)
        dismiss()
    }

    override fun showRestoredNotifications(carNumbers: List<String>) {
        val restoredNotificationsDialog = RestoredNotificationsDialog.newInstance(carNumbers)
        // The restored numbers from the presenter are handed to the follow-up dialog before this
        // sheet closes.
        restoredNotificationsDialog.show(parentFragmentManager, null)
        dismiss()
    }

    companion object {

        fun newInstance(carNumbers: List<String>) = ValtaDexFragment().apply {
            // This bundle is what the presenter's readArguments receives when it is created; it reads
            // the numbers as a string ArrayList, so they are put as one.
            arguments = bundleOf("carNumbers" to ArrayList(carNumbers))
        }
    }
}
