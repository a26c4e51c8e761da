/*
 * Shows the organization found for a car and lets the user add it, acting as the Moxy view for
 * GetOrganizationByCarPresenter. The presenter reads this fragment's arguments when it is created,
 * so the bundle from createArguments sets the car id, mode and flags it works with. The presenter
 * drives the progress overlay, the organization card and the add button, while the fragment only
 * forwards the add click back to it. When the presenter moves on, the fragment resets the status
 * bar and either navigates to the driving-licence step of registration or starts the main activity
 * on the fines tab.
 */
package ru.syredex.android.registration.inner.organization.bycar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.base.fragment.BaseBindingFragment
import app.ui.binding.OrganizationByCarBinding
import app.ext.setStatusBarColorRes
import talvevik.GetOrganizationByCarView
import app.model.loadImage
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.dl.AddDlFragment
import ru.rostaxes.android.R
import app.inject.getErrorMessage
import app.inject.showToastMessage

class GetOrganizationByCarFragment : BaseBindingFragment<OrganizationByCarBinding>(), GetOrganizationByCarView {

    /**
     * moxyPresenter builds the presenter once, and readArguments runs only at that moment, so
     * arguments changed later are never read.
     */
    private val presenter by moxyPresenter {
        App.component.getOrganizationByCarPresenter().apply { readArguments(arguments) }
    }

    override fun onViewReady() {
        binding.btnAddOrganization.setOnClickListener(::onAddClicked)
        // Dark status bar while this screen is shown; both exit paths set it back to transparent
        // before leaving.
        setStatusBarColorRes(R.color.base_black)
    }

    private fun onAddClicked(v: View) {
        presenter.onAddOrganization()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrganizationByCarBinding.inflate(inflater, container, false)

    override fun shouldInterceptBack() = true

    override fun openAddDlScreen(isAddOrganization: Boolean, carId: Long) {
        setStatusBarColorRes(android.R.color.transparent)

        // In registration mode the flow goes on to adding a licence; popUpTo with inclusive clears
        // the whole nav_registration graph, so Back from that step does not return here.
        findNavController().navigate(
            R.id.finesAddDlFragment,
            AddDlFragment.createArguments(
                RegistrationActivity.Mode.REGISTRATION,
                R.string.event_add_dl_screen_from_registration,
                isAddOrganization,
                true,
                carId
            ),
            navOptions {
                popUpTo(R.id.nav_registration) { inclusive = true }
            }
        )
    }

    override fun openFinesScreen(carId: Long, openNotificationSettings: Boolean) {
        setStatusBarColorRes(android.R.color.transparent)

        // The extras name the car to select on the fines tab and whether to open notification
        // settings there; this fragment itself is not finished here.
        startActivity(
            MainActivity.createIntent(
                requireContext(), "tag_fines", bundleOf("target_item_id" to carId, "is_open_notification_settings" to openNotificationSettings)
            )
        )
    }

    override fun enableAddButton() {
        // The presenter calls this only after storing the organization that onAddOrganization
        // reads.
        binding.btnAddOrganization.isEnabled = true
    }

    override fun showOrganization(title: String, subtitle: String, image: String?) {
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle

        // With no image URL the background is left as it is.
        image?.let { binding.ivBackground.loadImage(App.component.imageLoader(), it) }
    }

    override fun showProgress() {
        binding.clProgress.isVisible = true
    }

    override fun showNotification(payload: Bundle) {
        // The context is null once the fragment is detached, and then no toast is shown.
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun hideProgress() {
        // isGone hides the overlay with GONE, so it takes no layout space.
        binding.clProgress.isGone = true
    }

    companion object {

        /**
         * Keys must match those read by the presenter's readArguments; the mode is stored as its
         * value. openNotificationSettings defaults to false, so callers may omit it.
         */
        fun createArguments(type: RegistrationActivity.Mode, isAddOrganization: Boolean, carId: Long, openNotificationSettings: Boolean = false) = bundleOf(
            "argument_type" to type.value,
            "argument_is_add_organization" to isAddOrganization,
            "argument_car_id" to carId,
            "argument_open_notification_settings" to openNotificationSettings
        )

        fun newInstance(type: RegistrationActivity.Mode, isAddOrganization: Boolean, carId: Long, openNotificationSettings: Boolean) =
            GetOrganizationByCarFragment().apply {
                arguments = createArguments(type, isAddOrganization, carId, openNotificationSettings)
            }
    }
}
