package ru.syredex.android.communal.thanks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.CommunalThanksDialogBinding
import moxy.MvpBottomSheetDialogFragment
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Bottom-sheet dialog that thanks the user; its presenter is created with it, and dismissing it
 * refreshes widgets and returns to the main activity.
 */
class CommunalThanksDialog : MvpBottomSheetDialogFragment(), MvpView {

    private val presenter by moxyPresenter { App.component.communalThanksPresenter() }

    private var binding: CommunalThanksDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunalThanksDialogBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {
            // Both the close icon and the accept button only dismiss, so the follow-up work is
            // done in onDismiss.
            ivClose.setOnClickListener { dismiss() }
            btnAccept.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The refresh and navigation run only on a real dismissal, not when the dialog is torn
        // down by a configuration change or after state has been saved.
        if (!isStateSaved && activity?.isChangingConfigurations != true) {
            presenter.syncWidgets()
            findNavController().navigate(R.id.action_communalThanksDialog_to_mainActivity)
        }
        // The superclass dismissal runs after the navigation in every case.
        super.onDismiss(dialog)
    }

    private fun requireBinding(): CommunalThanksDialogBinding = binding!!
}
