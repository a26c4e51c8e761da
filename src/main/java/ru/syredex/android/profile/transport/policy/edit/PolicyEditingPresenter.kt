/*
 * Backs the policy editing screen: it loads a policy by the id in arguments, shows its non-PDF
 * images as a grid, and lets the user add files from a camera or picker chooser, upload them,
 * delete photos or delete the whole policy. `policy` holds the latest server copy and `images` the
 * grid items last sent to the view. Every grid change builds a new list, passes it with an add
 * tile appended to updatePhotos, and stores it without the tile. Activity results come back
 * through onActivityResult, which dispatches on the request code. `arguments` must be set before
 * the first view attach, and the policy must load before any method reads `policy`.
 */
package ru.syredex.android.profile.transport.policy.edit

import android.app.Activity.RESULT_OK
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import app.policy.DeletePolicyFromServer
import app.policy.DeletePolicyPhoto
import app.policy.GetPolicy
import app.policy.UploadPolicyPhoto
import app.analytics.AnalyticsTracker
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.mvp.BasePresenter
import mediatypes.MediaPart
import mediatypes.fromMimeType
import policyphotos.AddPhotoItem
import policyphotos.PhotoItem
import policy.photo.ProgressVO
import profile.transport.data.InsuranceLinkUseCase
import ui.photo.PhotoView
import ru.rostaxes.android.R
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID

class PolicyEditingPresenter(
    private val context: Context,
    private val deletePhotoUseCase: DeletePolicyPhoto,
    private val uploadPhotoUseCase: UploadPolicyPhoto,
    private val getPolicyUseCase: GetPolicy,
    private val analyticsManager: AnalyticsTracker,
    private val getInsuranceLinkUseCase: InsuranceLinkUseCase,
    private val deletePolicyUseCase: DeletePolicyFromServer
) : BasePresenter<PhotoView>() {

    /**
     * Read by loadPolicy under "argument_policy_id"; a missing id reads as 0.
     */
    lateinit var arguments: Bundle
    /**
     * Replaced after each successful load, photo delete and upload; reading it before the first
     * load throws because it is lateinit.
     */
    private lateinit var policy: Policy
    /**
     * Output file for camera apps, recreated each time the chooser is built; used when the picker
     * returns no data URI.
     */
    private var photoFile: File? = null
    /**
     * Holds PhotoItem entries and ProgressVO upload placeholders, never the AddPhotoItem tile.
     */
    private var images: List<Any> = emptyList()

    /**
     * Helper to create Intent to get image from external sources
     */
    private fun createImagePickerIntent(): Intent {
        // The file is made before the chooser because camera apps need the output URI in advance;
        // if creation fails, EXTRA_OUTPUT is null.
        photoFile = context.createTempImageFile("jpg")
        val contentUri = photoFile?.let { FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.fileProvider", it) }

        // Camera intents go into EXTRA_INITIAL_INTENTS of a GET_CONTENT chooser, so camera apps
        // appear next to pickers for images and PDFs.
        return ArrayList<Intent>().apply {
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val resInfo = context.packageManager.queryIntentActivities(captureIntent, 0)

            // one copy of the capture intent per camera app
            addAll(resInfo.map { info ->
                Intent(captureIntent).apply {
                    // Pinning component and package gives one chooser entry per camera app, and
                    // the write grant lets that app write to contentUri.
                    component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    setPackage(info.activityInfo.packageName)
                    putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            })
        }.let { list ->
            Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                .let { getContentIntent -> Intent.createChooser(getContentIntent, context.getString(R.string.policy_editing_chooser_title)) }
                .also { chooser -> chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, list.toTypedArray()) }
        }
    }

    private fun deletePhoto(imageId: Long) {
        // The deleted PhotoItem is removed locally by id rather than rebuilt from the returned
        // policy, so placeholders of running uploads stay in the grid.
        launchSingleWith(deletePhotoUseCase, imageId) {
            doOnSuccess {
                policy = it
                images.filterNot { it is PhotoItem && it.image.id == imageId }
                    .let {
                        viewState.updatePhotos(it.withAddItem())
                        images = it
                    }
            }
        }
    }

    /**
     * Uses an Images folder in the external cache when storage is mounted, else the internal
     * cache; the name is a random UUID plus "." and ext; any IOException yields null.
     */
    private fun Context.createTempImageFile(ext: String): File? =
        try {
            val appDir = cacheDir
            val cacheDir =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) externalCacheDir else appDir
            File(cacheDir, "Images").apply {
                if (!exists()) {
                    mkdirs()
                }
            }.let { imagesDir -> File.createTempFile(UUID.randomUUID().toString(), ".$ext", imagesDir) }
        } catch (e: IOException) {
            null
        }

    /**
     * Gets media type from the file's URL
     * [fallback] using when we can't figure out mime type from URL
     */
    fun File.createMediaPart(fallback: String = "image/*"): MediaPart =
        (toString()
            .let { url -> MimeTypeMap.getFileExtensionFromUrl(url) }
            ?.let { fileExtension ->
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
            } ?: fallback)
            .let {
                MediaPart.fromMimeType(it)
            }

    /**
     * Rebuilds images from scratch from the policy's non-PDF entries, which also drops any upload
     * placeholders still in the list.
     */
    private fun loadPolicy() {
        val id = arguments.getLong("argument_policy_id", 0L)
        launchSingleWith(getPolicyUseCase, id) {
            doOnSuccess {
                policy = it
                viewState.showPolicy(policy)
                policy.images.filterNot { it.url.endsWith(".pdf") }
                    .map {
                        PhotoItem(it)
                    }.let {
                        viewState.updatePhotos(it.withAddItem())
                        images = it
                    }
            }

        }
    }

    /**
     * A data URI means a picked file, which is copied to a temp file before upload; no data means
     * a camera app wrote into photoFile. If the copy gives no file, the method returns quietly; an
     * exception during the copy, or a null photoFile, shows the upload error.
     */
    private fun handlePickerResult(resultCode: Int, intent: Intent?) {
        if (resultCode != RESULT_OK) return

        if (intent != null && intent.data != null) {
            try {
                val uri = intent.data
                val file = uri?.let { context.copyUriToTempFile(it) }

                if (file != null) {
                    uploadPhoto(file)
                }
                return
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            photoFile?.let {
                uploadPhoto(it)
                return
            }
        }
        showUploadError()
    }

    private fun handleCameraResult(intent: Intent?) {
        // A missing intent or extra reads as 0, so the result goes to selectImage with id 0.
        val event = intent?.getIntExtra("extra_event", 0) ?: 0
        val imageId = intent?.getLongExtra("extra_image_id", 0L) ?: 0L
        // event 1 asks to delete the image
        if (event == 1) {
            deletePhoto(imageId = imageId)
        } else {
            selectImage(imageId)
        }
    }

    private fun selectImage(imageId: Long) {
        // indexOfFirst gives -1 for an unknown id, and coerceAtLeast turns it into 0, so the
        // viewer opens at the first URL; unlike the grid, the URL list includes PDFs.
        policy.images.also { images ->
            val index = images.indexOfFirst { it.id == imageId }.coerceAtLeast(0)
            val urls = images.map { it.url }
            viewState.openPhotos(urls, index)
        }
    }

    @Throws(IOException::class)
    private fun Context.copyUriToTempFile(uri: Uri): File? {
        // Content URIs take their extension from the resolver's MIME type, e.g. image/png gives
        // png; other URIs take it from the path, and an unknown type gives an empty extension.
        val ext = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)).orEmpty()
        } else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path.orEmpty())).toString())
        }

        val file = createTempImageFile(ext)
        val inputStream = contentResolver.openInputStream(uri)

        // If either is missing, any opened stream is closed and the file, possibly an empty one,
        // is returned without copying.
        if (file == null || inputStream == null) return file.also { inputStream?.close() }

        // use closes both streams even if copyTo throws; the IOException reaches
        // handlePickerResult's catch.
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return file
    }

    private fun trackGalmelorEvent() {
        analyticsManager.sendEvent(R.string.event_profile_galmelor)
    }

    private fun uploadPhoto(file: File) {
        val policyId = policy.id
        launchFlowableWith(
            uploadPhotoUseCase,
            UploadPolicyPhoto.Params(policyId, file, file.createMediaPart())
        ) {
            // Shared by the callbacks below, it ties each of them to this upload's placeholder.
            var id = 0L
            doOnStart(false) {
                // The start time becomes the placeholder id, and the placeholder goes after the
                // existing items.
                id = System.currentTimeMillis()
                val progress = ProgressVO(id, 0)

                (images + progress).let {
                    viewState.updatePhotos(it.withAddItem())
                    images = it
                }
            }
            doOnError(false) {
                // On failure only this upload's placeholder is removed before the error message is
                // shown.
                images.filterNot { it is ProgressVO && it.id == id }
                    .let {
                        viewState.updatePhotos(it.withAddItem())
                        images = it
                    }

                context.getString(R.string.policy_editing_docs_upload_error)
                    .let { bundleOf("error_message" to it) }
                    .also { viewState.showError(it) }
                it.printStackTrace()
            }
            doOnNext { state ->
                val updated = when (state) {
                    is UploadPolicyPhoto.UploadState.Data -> {
                        policy = state.policy
                        // The newest image in the returned policy is taken as the one just
                        // uploaded. A PDF only drops the placeholder, as PDFs stay out of the grid.
                        val image = state.policy.images.lastOrNull()?.takeUnless { it.url.endsWith(".pdf") }
                        // The placeholder is swapped for the new photo in place, keeping grid
                        // order; when image is null, mapNotNull drops it.
                        images.mapNotNull { item ->
                            if (item is ProgressVO && item.id == id) image?.let { PhotoItem(it) } else item
                        }
                    }
                    is UploadPolicyPhoto.UploadState.Progress -> images.map {
                        // E.g. a progress value of 40 replaces ProgressVO(id, 0) with
                        // ProgressVO(id, 40); other items stay unchanged.
                        if (it is ProgressVO && it.id == id) ProgressVO(id, state.value) else it
                    }
                    else -> return@doOnNext
                }
                viewState.updatePhotos(updated.withAddItem())
                images = updated
            }
            doOnComplete(false)
        }
    }

    /**
     * The add tile is shown only under 5 items: 4 items become 5 with the tile, while 5 stay 5.
     */
    private fun List<Any>.withAddItem(): List<Any> =
        if (size < 5) {
            this + AddPhotoItem()
        } else this

    fun deletePolicy() {
        // The screen closes only after the server deletion completes.
        launchCompletableWith(deletePolicyUseCase, policy.id) {
            doOnComplete {
                viewState.exit()
            }
        }
    }

    fun showUploadError() {
        context.getString(R.string.policy_editing_docs_upload_error)
            .let { bundleOf("error_message" to it) }
            .also { viewState.showError(it) }
    }

    /**
     * Only forwards to the view's permission-denied error; no progress state is involved.
     */
    fun hideProgress() {
        viewState.showPermissionDeniedError()
    }

    fun showProgress() {
        viewState.showPermissionDeniedDialog()
    }

    fun openChooser() {
        viewState.openChooser(createImagePickerIntent())
    }

    /**
     * Code 0 handles viewer events, 2 handles picker results, and 1 reloads the policy whatever
     * the result code; any other code is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_CAMERA -> handleCameraResult(data)
            REQ_POLICY -> loadPolicy()
            REQUEST_PICKER -> handlePickerResult(resultCode, data)
        }
    }

    fun showEmptyState() {
        viewState.openAppSettings()
    }

    fun showDefaultState() {
        viewState.requestPermission()
    }

    fun showRetryState() {
        viewState.showDeleteDialog()
    }

    fun hideContent() {
        viewState.exit()
    }

    /**
     * A long press (payload "is_long") on a photo opens its menu and a tap opens the viewer; any
     * other item, such as the add tile, makes the view request permission.
     */
    fun onItemClick(item: Any, payload: Bundle) {
        when(item) {
            is PhotoItem -> {
                if (payload.getBoolean("is_long", false)) {
                    viewState.showPhotoMenu(item.image.id)
                } else selectImage(item.image.id)
            }
            else -> {
                showDefaultState()
            }
        }
    }

    /**
     * Sends the analytics event on the first attach, then loads the policy, which needs arguments
     * already set.
     */
    override fun onFirstViewAttach() {
        trackGalmelorEvent()
        loadPolicy()
    }

    companion object {
        private const val REQUEST_CAMERA = 0
        private const val REQUEST_PICKER = 2
        private const val REQ_POLICY = 1
    }
}
