/*
 * Shows one image, taken from the launching intent's data URI, and lets the user download it.
 * onCreate inflates the binding, wires the toolbar, starts the Picasso load and hooks the download
 * button. The button requests the storage write permission through a launcher registered when the
 * activity is constructed, and only a grant leads to downloadImage, which uses the URI that
 * loadImage stored. The progress bar is hidden whether the load succeeds or fails.
 */
package ru.syredex.android.chat

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.inject.enqueueDownload
import app.inject.getColorCompat
import app.inject.ignore
import app.inject.tintNavigationIcon
import app.ui.binding.ImagePreviewBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import moxy.MvpAppCompatActivity
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ImagePreviewActivity : MvpAppCompatActivity() {

    companion object

    private lateinit var binding: ImagePreviewBinding
    /**
     * Set only by loadImage, and null when the intent carries no data; downloadImage then does
     * nothing.
     */
    private var imageUri: Uri? = null

    private fun downloadImage() {
        imageUri?.also { enqueueDownload(App.appComponent.downloadManager, it) }
    }

    private fun loadImage() {
        imageUri = intent.data?.also { uri ->
            Picasso.get().cancelRequest(binding.ivPicture)
            Picasso.get()
                .load(uri)
                .into(binding.ivPicture, object : Callback {
                    override fun onSuccess() {
                        binding.pbLoading.visibility = View.GONE
                        // Sets the zoom level to 1f once the image has been placed in the view.
                        binding.ivPicture.setZoom(1f)
                    }

                    override fun onError(e: Exception?) {
                        binding.pbLoading.visibility = View.GONE
                        e?.ignore()
                    }
                })
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { onBackPressed() }
            tintNavigationIcon(getColorCompat(this@ImagePreviewActivity, R.color.base_white))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        loadImage()

        binding.ivDownload.setOnClickListener { requestStoragePermission() }
    }

    private fun requestStoragePermission() {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Registration must happen before the activity reaches STARTED, and a property initializer
     * runs during construction, so that rule holds here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            downloadImage()
        }
    }
}
