/*
 * Shows an organization profile screen whose state comes from a Moxy presenter built with the
 * fragment's arguments. Taps on the toolbar, the list and the check-fines button go to the
 * presenter. The presenter answers through the ProfileOrganizationView methods to fill the list,
 * toggle the button, show dialogs or the loader, or open other activities.
 */
package profile.organization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.model.DocumentType2
import app.ui.binding.ProfileOrganizationBinding
import moxy.ktx.moxyPresenter
import organizationview.ProfileOrganizationView
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.photos.PhotosAdapter

class ProfileOrganizationFragment : BaseBindingFragment<ProfileOrganizationBinding>(), ProfileOrganizationView {

    companion object Factory {

        fun newInstance(transportId: Long): ProfileOrganizationFragment =
            ProfileOrganizationFragment().apply {
                // The id goes into the arguments under "argument_id", and that bundle is handed to
                // the presenter when the presenter is created.
                this.arguments = bundleOf("argument_id" to transportId)
            }
    }

    private val presenter by moxyPresenter {
        App.appComponent.profileOrganizationPresenter().apply {
            // With no arguments set, the presenter gets Bundle.EMPTY rather than null.
            arguments = this@ProfileOrganizationFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Null until onViewBound runs, so showItems calls made before then are dropped.
     */
    private var adapter: PhotosAdapter? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ProfileOrganizationBinding {
        return ProfileOrganizationBinding.inflate(inflater, parent, false)
    }

    override fun View.onViewBound() {
        with(binding.inToolbar.toolbar) {
            title = context.getString(R.string.organization_title)
            setNavigationOnClickListener {
                presenter.showLoader()
            }
            inflateMenu(R.menu.menu_profile_edit)
            // No item id is checked, so any menu item calls showOrganizationName and the click is
            // reported as consumed.
            setOnMenuItemClickListener {
                presenter.showOrganizationName()
                true
            }
        }
        // The second click value is cast to Bundle, so the adapter has to pass a Bundle there or
        // the cast throws.
        adapter = PhotosAdapter { item, args -> presenter.onItemClick(item, args as Bundle) }
        binding.rvItems.layoutManager = LinearLayoutManager(context)
        binding.rvItems.adapter = adapter

        binding.btnCheckFines.setOnClickListener {
            presenter.showTransportList()
        }
    }

    override fun showItems(items: List<Any>) {
        adapter?.updateItems(items)
    }

    override fun openAddingScreen(transportId: Long) {
        startActivity(
            AddingActivity.newIntent(
                requireContext(),
                type = DocumentType2.TRANSPORT,
                transportId = transportId,
            )
        )
    }

    override fun showSendEmailDialog() {
        val dialog = SupportDialogFragment()
        dialog.show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun openFines() {
        startActivity(MainActivity.createIntent(requireContext(), "tag_fines"))
        // The host activity is finished after the launch, so going back does not return to this
        // screen.
        requireActivity().finish()
    }

    override fun openTransportDocument(transportId: Long) {
        startActivity(ProfileCommonDocumentActivity.newIntent(requireContext(), DocumentType2.TRANSPORT, transportId))
    }

    override fun setCheckFinesVisible(isVisible: Boolean) {
        binding.btnCheckFines.isVisible = isVisible
    }

    override fun showLoader() {
        // showLoader and hideLoader both use parentFragmentManager, so they act on the same
        // manager.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun hideLoader() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showConfirmDialog(name: String) {
        // Skipped while detached, when context is null. Yes sends the delete request to the
        // presenter, and No only closes the dialog.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_organization_dialog_message, name))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.onDeleteClick()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun handlePayload(payload: Bundle) {
        context?.let {
            // The error text is built from the payload with the current context and shown as a
            // toast. Nothing happens when the fragment is detached.
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }
}
