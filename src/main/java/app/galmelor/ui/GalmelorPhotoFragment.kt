/*
 * Shows one photo full-screen and turns toolbar and button taps into calls on a Moxy presenter,
 * which drives the screen back through the overridden view methods. The photo is loaded with
 * Picasso from a local file or a URL into a zoomable view, with a spinner hidden once loading
 * ends. Delete goes through a confirmation dialog to presenter.deletePhotoFile; sendDeletedResult
 * then posts an empty fragment result and pops the back stack. Download goes to the presenter,
 * which may request storage permission, and the permission answer leads to either
 * presenter.download or presenter.showError.
 */
package app.galmelor.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.fragment.BaseBindingFragment
import app.inject.showToast
import app.inject.showToastMessage
import app.inject.ignore
import app.inject.tintDrawableRes
import app.ui.binding.GalmelorPhotoBinding
import barcode.GetContentContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.policy.info.GalmelorPhotoPresenter
import ru.rostaxes.android.R
import java.io.File

class GalmelorPhotoFragment : BaseBindingFragment<GalmelorPhotoBinding>(), AppRateItem {
    /**
     * The factory runs only when Moxy creates the presenter, so arguments are passed in once per
     * presenter; a fragment without arguments hands over an empty bundle.
     */
    private val presenter: GalmelorPhotoPresenter by moxyPresenter {
        val presenter = App.component().getGalmelorPhotoPresenter()
        val args = arguments ?: Bundle.EMPTY
        presenter.handleArguments(args)
        presenter
    }
    private val picasso = App.component().getPicasso()
    /**
     * Kept as a field so the Target stays strongly referenced during a load, and so the next load
     * can cancel it.
     */
    private lateinit var target: Target

    private val storageLauncher = registerForActivityResult(GetContentContract()) {
    }

    /**
     * Registered when the fragment is constructed, because the result API needs launchers
     * registered before the fragment starts; the Boolean is whether the permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        handlePermissionResult(it)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GalmelorPhotoBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.toolbar.setTitle(getString(R.string.galmelor))
        // The tint is applied only when the toolbar has a context and a navigation icon.
        binding.toolbar.context?.let {
            binding.toolbar.navigationIcon?.tintDrawableRes(it, R.color.base_black)
        }
        // The delete icon calls presenter.openPreview and the share icon calls
        // presenter.showPreview; the presenter decides what follows.
        binding.deleteIcon.setOnClickListener(::onDeletePhotoClicked)
        binding.shareIcon.setOnClickListener(::onSaveClicked)
        binding.downloadButton.setOnClickListener(::onDownloadClicked)
    }

    private fun onBackClicked(view: View) {
        presenter.close()
    }

    private fun onDeletePhotoClicked(view: View) {
        presenter.openPreview()
    }

    private fun onSaveClicked(view: View) {
        presenter.showPreview()
    }

    private fun onDownloadClicked(view: View) {
        presenter.saveOrRequestPermission()
    }

    override fun showPhotoFile(file: File) {
        val creator = picasso.load(file)
        loadTarget(creator)
    }

    override fun showPhotoUrl(url: String) {
        val creator = picasso.load(url)
        loadTarget(creator)
    }

    /**
     * Cancelling the previous target first keeps a slow earlier load from replacing a newer photo.
     */
    private fun loadTarget(creator: RequestCreator) {
        if (::target.isInitialized) picasso.cancelRequest(target)
        target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                binding.photoView.setImageBitmap(bitmap)
                // Resets the zoom so a new bitmap is not shown at the previous photo's zoom level.
                binding.photoView.setZoom(1f)
                binding.progressBar.visibility = View.GONE
            }

            // On failure the spinner hides and any earlier image stays in place.
            override fun onBitmapFailed(t: Exception?, drawable: Drawable?) {
                binding.progressBar.visibility = View.GONE
                t?.ignore()
            }

            override fun onPrepareLoad(drawable: Drawable?) = Unit
        }
        creator.into(target)
    }

    override fun showDeleteDialog() {
        // With no context, for example after detaching, no dialog is shown.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(
                    getString(
                        R.string.profile_policy_dialog_message
                    )
                )
                .setPositiveButton(R.string.app_yes) { _, _ -> onDeleteConfirmed() }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    private fun onDeleteConfirmed() {
        presenter.deletePhotoFile()
    }

    override fun sendDeletedResult() {
        // A listener registered under this key receives an empty bundle; close then pops this
        // fragment.
        setFragmentResult("deleted_photo_request_code", Bundle.EMPTY)
        close()
    }

    override fun shareUrl(url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Makes a chosen app open as its own document task rather than inside this one.
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.policy_title))
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.send_galmelor_policy)))
    }

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    override fun showDeleteButton() {
        binding.deleteIcon.visibility = View.VISIBLE
    }

    override fun showDownloadButton() {
        binding.downloadButton.visibility = View.VISIBLE
    }

    override fun requestStoragePermission() {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun handlePermissionResult(granted: Boolean) {
        // A denied permission goes to presenter.showError instead of downloading.
        if (granted) presenter.download()
        else presenter.showError()
    }

    override fun showDownloadStarted() {
        val message = getString(R.string.app_message_start_downloading)
        // No toast is shown once the fragment has no activity.
        activity?.showToastMessage(message)
    }

    override fun showPermissionDenied() {
        activity?.showToast(R.string.permission_storage_title)
    }

    companion object {
        /**
         * Any of the three values may be null; createArguments stores nulls as they are.
         */
        fun newInstance(
            photoFilePath: String?,
            previewUrl: String?,
            downloadUrl: String?
        ): GalmelorPhotoFragment =
            GalmelorPhotoFragment().apply {
                arguments = createArguments(
                    photoFilePath = photoFilePath,
                    previewUrl = previewUrl,
                    downloadUrl = downloadUrl
                )
            }

        /**
         * Public, so the same argument bundle can be built without creating the fragment.
         */
        fun createArguments(
            photoFilePath: String?,
            previewUrl: String?,
            downloadUrl: String?
        ): Bundle = bundleOf(
            "argument_photo_file_path" to photoFilePath,
            "argument_preview_url" to previewUrl,
            "argument_download_url" to downloadUrl
        )
    }
}
