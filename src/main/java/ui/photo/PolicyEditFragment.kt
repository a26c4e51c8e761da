/*
 * A screen that shows a policy's series and number and a horizontal strip of its photos, acting as
 * the PhotoView of a PolicyEditingPresenter. Toolbar taps, photo clicks, dialog buttons, the
 * camera permission result and activity results are all handed to the presenter. The presenter
 * answers by calling the view methods here, which fill fields, show dialogs and loaders, and start
 * activities. The lateinit views are assigned in onViewBound, so showPolicy and updatePhotos must
 * not run before it, or Kotlin throws on the uninitialised property. Photo menu results arrive
 * with request code 0 and chooser results with request code 2, and onActivityResult forwards both
 * to the presenter.
 */
package ui.photo

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.setTextWithoutHintAnimation
import app.inject.showToast
import app.inject.showToastMessage
import app.inject.tintDrawableRes
import app.taxes.grid.DelegatesAdapter
import barcode.GetContentContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import moxy.ktx.MoxyKtxDelegate
import recycler.LeftSpacingDecoration
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter
import ru.rostaxes.android.R

class PolicyEditFragment : BaseFragment(R.layout.fragment_policy), PhotoView {

    private lateinit var tilSeries: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilDate: TextInputLayout
    private lateinit var ivStatus: ImageView
    private lateinit var tvStatusTitle: TextView
    private lateinit var tvStatusSubtitle: TextView
    private lateinit var btnBuy: Button
    private lateinit var adapter: DelegatesAdapter
    private lateinit var rvPhotos: RecyclerView

    /**
     * Moxy keeps the presenter under this string tag. The factory block builds it from the app
     * component and passes on the fragment's arguments, or Bundle.EMPTY when none were set.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, "${PolicyEditingPresenter::class.java.name}.presenter") {
        App.appComponent.policyEditingPresenter().apply {
            arguments = this@PolicyEditFragment.arguments ?: Bundle.EMPTY
        }
    }

    private val imagePickLauncher = registerForActivityResult(GetContentContract()) {}

    /**
     * Registered in a property initializer so that registration happens during construction.
     * AndroidX requires result launchers to be registered before the fragment is started.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onCameraPermissionResult(it)
    }

    /**
     * On denial, shouldShowRequestPermissionRationale returns true when the system would still
     * show the prompt again, and the presenter gets hideProgress. It returns false when it would
     * not, for example after "don't ask again", and the presenter gets showProgress instead.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            presenter.openChooser()
        } else {
            val hasTried = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

            if (hasTried) {
                presenter.hideProgress()
            } else {
                presenter.showProgress()
            }
        }
    }

    private fun onBackClick(view: View) {
        presenter.hideContent()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        presenter.showRetryState()

        return true
    }

    /**
     * Only series and number are filled; tilDate is bound but not set here.
     */
    override fun showPolicy(policy: Policy) {
        tilSeries.setTextWithoutHintAnimation(policy.series)
        tilNumber.setTextWithoutHintAnimation(policy.number)
    }

    /**
     * The whole list is replaced and every row is redrawn. No diff is computed.
     */
    override fun updatePhotos(items: List<@JvmSuppressWildcards Any>) {
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun View.onViewBound() {
        val view = this
        view.findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationOnClickListener(::onBackClick)
            // The title is uppercased with the device's default locale, so letter case rules
            // follow the user's language.
            title = getString(R.string.policy_editing_title).uppercase(Locale.getDefault())
            inflateMenu(R.menu.menu_profile_edit)
            setOnMenuItemClickListener(::onMenuItemClick)

            // The delete action icon and the navigation icon are both tinted black.
            menu.findItem(R.id.action_delete).icon?.tintDrawableRes(context, R.color.base_black)
            context?.let { navigationIcon?.tintDrawableRes(it, R.color.base_black) }
        }

        tilSeries = view.findViewById(R.id.tilSeries)
        tilNumber = view.findViewById(R.id.tilNumber)
        tilDate = view.findViewById(R.id.tilDate)

        // Row clicks go straight to the presenter's onItemClick, which decides what happens, for
        // example by calling showPhotoMenu or openPhotos.
        adapter = DelegatesAdapter(presenter::onItemClick)

        rvPhotos = view.findViewById(R.id.rvPhotos)
        rvPhotos.adapter = adapter
        rvPhotos.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // The photos scroll sideways, with spacing added on the left of the items.
        rvPhotos.addItemDecoration(LeftSpacingDecoration(spacingRes = R.dimen.size_s))

        ivStatus = view.findViewById(R.id.ivStatus)
        tvStatusTitle = view.findViewById(R.id.tvStatusTitle)
        tvStatusSubtitle = view.findViewById(R.id.tvStatusSubtitle)
        btnBuy = view.findViewById(R.id.btnBuy)
    }

    override fun openPhotos(photos: List<String>, index: Int) {
        // The pager starts at the given index within the photo list. Nothing opens when the
        // fragment has no context.
        context?.let { startActivity(PhotoPagerActivity.createIntent(it, photos, R.string.policy_editing_photo_title, index)) }
    }

    override fun requestPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun showDeleteDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_policy_dialog_message))
                .setPositiveButton(R.string.app_yes, ::onPolicyDeleteConfirmed)
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun showPhotoMenu(imageId: Long) {
        fragmentManager?.let { manager ->
            PhotoMenuDialog.newInstance(imageId).apply {
                // This fragment becomes the target with request code 0, so the dialog's choice
                // comes back through onActivityResult below.
                setTargetFragment(this@PolicyEditFragment, 0)
            }.show(manager, null)
        }
    }

    override fun exit() {
        activity?.onBackPressed()
    }

    override fun showPermissionDeniedError() {
        showToast(requireActivity(), R.string.permission_storage_title)
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    /**
     * Every result goes unfiltered to the presenter, which tells them apart by requestCode: 0 for
     * the photo menu and 2 for the chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showError(payload: Bundle) {
        context?.let { showToastMessage(it, payload.getErrorMessage(it)) }
    }

    override fun openChooser(intent: Intent) {
        // Request code 2 marks the chooser result when it returns through onActivityResult.
        startActivityForResult(intent, 2)
    }

    override fun openAppSettings() {
        context?.let {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", it.packageName, null)))
        }
    }

    /**
     * Back presses and outside touches cannot close this dialog, so the user must pick Allow or
     * Deny, and each button reports to the presenter.
     */
    override fun showPermissionDeniedDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.permission_camera_title)
            .setMessage(R.string.permission_camera_photo_subtitle)
            .setPositiveButton(R.string.permission_action_allow, ::onPermissionAllowed)
            .setNegativeButton(R.string.permission_action_deny, ::onPermissionDenied)
            .setCancelable(false)
            .create().apply {
                setCanceledOnTouchOutside(false)
            }.show()
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    private fun onPolicyDeleteConfirmed(dialog: DialogInterface, which: Int) {
        presenter.deletePolicy()
    }

    private fun onPermissionAllowed(dialog: DialogInterface, which: Int) {
        // Allow calls the presenter's showEmptyState before dismissing. It does not launch the
        // permission request itself.
        presenter.showEmptyState()
        dialog.dismiss()
    }

    private fun onPermissionDenied(dialog: DialogInterface, which: Int) {
        presenter.hideProgress()
        dialog.dismiss()
    }

    companion object {

        private const val BUNDLE_POLICY_ID = "argument_policy_id"

        /**
         * The policy id is stored in the arguments, and the presenter factory above hands those
         * arguments to the presenter.
         */
        fun newInstance(policyId: Long) = PolicyEditFragment().apply {
            arguments = bundleOf(BUNDLE_POLICY_ID to policyId)
        }
    }
}
