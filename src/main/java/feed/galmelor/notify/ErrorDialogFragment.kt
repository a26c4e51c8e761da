/*
 * Shows an error bottom sheet whose title, message and button text are string resources handed to
 * the base sheet through three overrides. Taps on the action button go to a Moxy presenter, and
 * showSupportDialog opens the support dialog on the parent fragment manager.
 */
package feed.galmelor.notify

import android.os.Bundle
import android.view.View
import app.error.BaseInfoBottomSheet
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R
import errordialog.ErrorDialogView

class ErrorDialogFragment : BaseInfoBottomSheet(), ErrorDialogView {
    /**
     * The lambda is the factory Moxy calls to build the presenter from the app component.
     */
    private val presenter: ErrorDialogPresenter
            by moxyPresenter { App.appComponent().errorDialogPresenter() }

    private fun onSupportClick(view: View) = presenter.onSupportClicked()

    override fun getButtonTextRes(): Int = R.string.policy_notifications_error_write_to_support

    override fun getMessageRes(): Int = R.string.policy_notifications_error_desc

    override fun getTitleRes(): Int = R.string.policy_notifications_error_title

    override fun showSupportDialog() {
        SupportDialogFragment
            .newInstance("")
            .show(parentFragmentManager, null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached only after super.onViewCreated has run the base sheet's setup.
        binding.btnAction.setOnClickListener(::onSupportClick)
    }
}
