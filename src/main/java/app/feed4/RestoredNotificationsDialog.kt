/*
 * A bottom sheet about restored notifications, with two buttons that pass their taps to a Moxy
 * presenter. The presenter answers through the view methods: it opens an info dialog, opens a car
 * number selector, or just closes. The sheet dismisses itself in each of these cases. The car
 * number list given to newInstance reaches the presenter only through the fragment arguments.
 */
package app.feed4

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.valtadex.ValtaDexFragment
import app.error.BaseTwoButtonBottomSheet
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter
import ru.rostaxes.android.R

class RestoredNotificationsDialog : BaseTwoButtonBottomSheet(), RestoredNotificationsView {

    /**
     * Moxy keeps the presenter under this tag. The factory, and with it readArguments, runs only
     * when a new presenter is created. An empty Bundle is passed if the arguments are missing.
     */
    private val presenter: RestoredNotificationsPresenter by moxyPresenter(
        "${RestoredNotificationsPresenter::class.java.name}.presenter"
    ) {
        App.appComponent().getRestoredNotificationsPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getTitleRes() = R.string.policy_restored_notifications_title

    override fun getMessageRes() = R.string.policy_restored_notifications_desc

    override fun getPrimaryButtonTextRes() = R.string.policy_disable_notifications

    override fun getSecondButtonTextRes() = R.string.btn_clear

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first button, labelled to disable notifications, calls onDisableClicked. The second
        // button, labelled with btn_clear, calls onOkClicked.
        binding.btnFirstAction.setOnClickListener {
            presenter.onDisableClicked()
        }

        binding.btnSecondAction.setOnClickListener {
            presenter.onOkClicked()
        }
    }

    /**
     * The next dialog is shown on the parent fragment manager before this sheet is dismissed, so
     * it stays open after this sheet goes away.
     */
    override fun showInfoDialog() {
        ErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun showCarNumbersSelector(carNumbers: List<String>) {
        ValtaDexFragment.newInstance(carNumbers).show(parentFragmentManager, null)
        dismiss()
    }

    override fun close() {
        dismiss()
    }

    companion object {
        fun newInstance(carNumbers: List<String>): RestoredNotificationsDialog {
            return RestoredNotificationsDialog().apply {
                // This bundle is what readArguments receives, so the key "carNumbers" is how the
                // presenter finds the list.
                arguments = bundleOf(
                    "carNumbers" to carNumbers
                )
            }
        }
    }
}
