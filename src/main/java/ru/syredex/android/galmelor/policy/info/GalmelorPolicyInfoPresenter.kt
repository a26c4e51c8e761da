/*
 * Drives a screen that shows one stored policy, lets the user edit its series, number and
 * expiration date, delete it, and attach photos. readArguments must run first: it sets
 * vehiclePlate and loads the policy, whose values are then cached in policy, series, number and
 * expirationDate. Field edits update those cached values and toggle the save button by comparing
 * them with the loaded policy, while submitForm validates, saves and reloads. Photos are written
 * into a directory that transportFile derives from the plate, series and number, and the
 * attachment list is rebuilt after each load, refresh or photo result.
 */
package ru.syredex.android.galmelor.policy.info

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import app.ext.listPhotos
import app.ext.transportFile
import policy.model.OsagoPolicy2 as OsagoPolicy
import app.bank.cache.BankFromDbUseCase
import app.galmelor.ui.Insurer
import app.galmelor.ui.PhotoVO
import app.galmelor.ui.PolicyInfoView
import java.io.File
import java.io.IOException
import java.util.UUID
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.DateUtils
import app.inject.ignore
import app.inject.removeWhitespace
import norrirex.ensureNotBlank
import norrirex.isNotBlankOrBlankAction
import norrirex.validateDigitsOrError
import galmelor.dialogs.PolicyViewObject

class GalmelorPolicyInfoPresenter(
        private val context: Context,
        private val analyticsManager: AnalyticsTracker,
        private val getGalmelorPolicyUseCase: BankFromDbUseCase,
        private val deleteGalmelorPolicyUseCase: DeletePolicyUseCase,
        private val editGalmelorPolicyUseCase: EditPolicyUseCase
) : BasePresenter<PolicyInfoView>() {

    companion object {

        /**
         * Attachment count below which the list also gets the Insurer entry; for example, three
         * photos yield four list items.
         */
        private const val INSURER_PHOTO_COUNT = 4

        /**
         * Used both to parse the entered date in editPolicy and to format millis for display, so
         * both directions share one pattern.
         */
        private const val DATE_FORMAT = "dd.MM.yyyy"

        /**
         * The only request code onActivityResult handles; results with any other code are dropped.
         */
        private const val CAMERA_REQUEST_CODE = 2
    }

    /**
     * Null until loadPolicy succeeds; editing, photo storage and deletion do nothing while it is
     * null.
     */
    private var policy: OsagoPolicy? = null

    /**
     * Set by createImageChooserIntent as the camera output target; copyUriToFile writes into it
     * when set, otherwise it creates a new file.
     */
    private var photoFile: File? = null

    /**
     * Together with number and expirationDate, holds the user's current edits, which
     * updateSaveState compares against policy.
     */
    private var series: String? = null

    private var number: String? = null

    private var expirationDate: Long? = null

    /**
     * Set in readArguments; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vehiclePlate: String

    override fun onFirstViewAttach() {
        trackScreenOpened()
    }

    private fun editPolicy(series: String, number: String, expirationDate: String) {
        val policy = policy

        if (policy == null) {
            return
        }

        val vehiclePlate = vehiclePlate.removeWhitespace()

        // If parseDate yields null, the save still goes ahead with 0L as the expiration.
        val expirationDateMillis = DateUtils.parseDate(expirationDate, DATE_FORMAT)?.time ?: 0L

        launchCompletableWith(
                editGalmelorPolicyUseCase,
                EditPolicyUseCase.Params(
                        vehiclePlate,
                        policy,
                        series,
                        number,
                        expirationDateMillis
                )
        ) {
            // Reloading after the save refreshes the cached fields from storage, so the save
            // button stays off until the next edit.
            onComplete {
                viewState.setSaveEnabled(false)
                loadPolicy(policy.id)
            }
        }
    }

    /**
     * Returns an empty file named by a random UUID plus the given extension, e.g. "jpg" gives
     * "<uuid>.jpg"; returns null when no policy is loaded or an IOException is thrown.
     */
    private fun createImageFile(context: Context, imageFormat: String): File? {
        return try {
            val policy = policy

            if (policy != null) {
                val storageDir = this.context.transportFile(
                        vehiclePlate,
                        policy.series,
                        policy.number
                )

                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }

                File(storageDir, UUID.randomUUID().toString() + "." + imageFormat).apply {
                    createNewFile()
                }
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A successful load overwrites the cached edit fields with stored values, so any unsaved edits
     * are discarded.
     */
    private fun loadPolicy(policyId: Long) {
        launchSingleWith(
                getGalmelorPolicyUseCase,
                policyId
        ) {
            onStart(false)
            onSuccess(false) {
                policy = it
                series = it.series
                number = it.number
                expirationDate = it.expirationDate
                viewState.showPolicy(
                        PolicyViewObject(
                                it.series,
                                it.number,
                                it.expirationDate?.let { date -> DateUtils.formatMillis(date, DATE_FORMAT) },
                                it.originalUrl != null,
                                PolicyType.fromValue(it.insurerType) == PolicyType.RSA
                        )
                )
                showDocuments(it)
            }
            onError(false) {
                viewState.hideLoading()
                ignore(it)
            }
        }
    }

    /**
     * The lambda posts the blank-series message; the Boolean result feeds submitForm.
     */
    private fun validateSeries(series: String) =
            series.isNotBlankOrBlankAction {
                viewState.showSeriesError(context.getString(R.string.add_policy_galmelor_series_blank_error))
            }

    private fun validateNumber(number: String) =
            number.validateDigitsOrError(
                    {
                        viewState.showNumberError(context.getString(R.string.add_policy_galmelor_number_blank_error))
                    },
                    {
                        viewState.showNumberError(context.getString(R.string.add_policy_galmelor_number_error))
                    }
            )

    private fun validateExpirationDate(expirationDate: String): Boolean {
        return expirationDate.ensureNotBlank {
            viewState.showExpirationDateError(context.getString(R.string.add_policy_galmelor_expiration_date_blank_error))
        }
    }

    private fun showUploadError() {
        viewState.showErrorBundle(
                bundleOf("error_message" to context.getString(R.string.policy_editing_docs_upload_error))
        )
    }

    /**
     * On RESULT_OK the returned URI's content is copied into a file and any failure shows the
     * upload error; otherwise the pre-created camera file is deleted. The attachment list is
     * refreshed in both cases while a policy is loaded.
     */
    private fun handlePhotoResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                data?.data?.also { copyUriToFile(context, it) }
            } catch (e: Throwable) {
                ignore(e)
                showUploadError()
            }
        } else {
            photoFile?.delete()
        }
        policy?.also { showDocuments(it) }
    }

    private fun copyUriToFile(context: Context, uri: Uri): File? {
        // Content URIs map their resolver MIME type to an extension (image/png gives "png"); other
        // URIs take the extension from the path.
        val mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)).orEmpty()
        } else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path.orEmpty())).toString())
        }

        val photoFile = this.photoFile ?: createImageFile(context, mimeType)

        // The stream is opened only when a target file exists, and both streams are closed by use.
        val inputStream = photoFile?.let { context.contentResolver.openInputStream(uri) }

        if (photoFile != null) {
            inputStream?.use { input ->
                photoFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }

        return photoFile
    }

    private fun showAttachment(photo: PhotoVO) {
        viewState.showAttachment(photo)
    }

    /**
     * The stored photoUrl comes first, then files listed locally for this plate, then the Insurer
     * entry if the count is still low.
     */
    private fun showDocuments(policy: OsagoPolicy) {
        val photos = mutableListOf<PhotoVO>()

        policy.photoUrl?.also { photos += PhotoVO(downloadUrl = it, previewUrl = policy.previewUrl) }
        photos += policy.listPhotos(context, vehiclePlate).map { PhotoVO(it) }

        viewState.showAttachments(photos.sort())
    }

    private fun updateSaveState() {
        // Example: loaded number "1234567890" and typed "123456789" gives true, so save is
        // enabled; typing the digit back gives false again.
        val isChanged = policy?.series != series || policy?.number != number || policy?.expirationDate != expirationDate

        viewState.setSaveEnabled(isChanged)
    }

    private fun trackScreenOpened() = analyticsManager.sendEvent(R.string.event_profile_galmelor)

    // Appends the Insurer item while fewer than INSURER_PHOTO_COUNT attachments are shown
    private fun List<PhotoVO>.sort() = if (size < INSURER_PHOTO_COUNT) this + Insurer else this

    /**
     * Pre-creates a jpg file and exposes it through FileProvider under the package name plus
     * ".fileProvider", so camera apps can write into it. Each matching camera activity gets an
     * explicit intent with write permission, and these are offered as initial intents beside a
     * GET_CONTENT image picker.
     */
    private fun createImageChooserIntent(): Intent {
        photoFile = createImageFile(context, "jpg")

        val photoFileUri = photoFile?.let {
            FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fileProvider", it)
        }

        val cameraIntents = mutableListOf<Intent>()

        val sourceIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = context.packageManager.queryIntentActivities(sourceIntent, 0)

        for (res in listCam) {
            val intent = Intent(sourceIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            cameraIntents += intent
        }

        return Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
                .run {
                    Intent.createChooser(this, context.getString(R.string.policy_editing_chooser_title))
                }
                .apply { putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray()) }
    }

    fun readArguments(arguments: Bundle) {
        // A missing id reads as 0 and a missing plate becomes an empty string.
        val policyId = arguments.getLong("argument_policy_id")
        vehiclePlate = arguments.getString("argument_vehicle_plate").orEmpty()
        loadPolicy(policyId)
    }

    fun onCloseClicked() {
        viewState.closeScreen()
    }

    fun onEditClicked() {
        viewState.openEditScreen()
    }

    fun onDetailsClicked() {
        viewState.openPolicyDetails()
    }

    fun onDeleteClicked() {
        viewState.showDeleteConfirmation()
    }

    fun onAttachClicked() {
        viewState.showAttachChooser()
    }

    fun onPhotoClicked() {
        viewState.openCamera()
    }

    fun onPickImageClicked() {
        viewState.openImageChooser(createImageChooserIntent())
    }

    fun onItemClicked(item: Any, bundle: Bundle) {
        // Items of any other type are ignored.
        when (item) {
            is Insurer -> viewState.openInsurerSite()
            is PhotoVO -> showAttachment(item)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> handlePhotoResult(resultCode, data)
        }
    }

    fun onRefresh() {
        policy?.also { showDocuments(it) }
    }

    fun submitForm(series: String, number: String, expirationDate: String) {
        // The non-short-circuit and runs all three validators, so every field error shows at once.
        if (validateSeries(series) and validateNumber(number) and validateExpirationDate(expirationDate)) {
            editPolicy(series, number, expirationDate)
        }
    }

    fun onHelpClicked() {
        viewState.openHelp()
    }

    fun onExpirationDateChanged(timestamp: Long) {
        // The raw timestamp is kept, so updateSaveState compares millis with the stored
        // expiration.
        expirationDate = timestamp
        viewState.setExpirationDate(DateUtils.formatMillis(timestamp, DATE_FORMAT))
        updateSaveState()
    }

    fun onSeriesChanged(series: String) {
        this@GalmelorPolicyInfoPresenter.series = series
        updateSaveState()
    }

    fun onNumberChanged(text: String) {
        number = text

        // Clears the number error once ten or more characters are entered; shorter input leaves
        // any shown error in place.
        if (text.length >= 10) {
            viewState.clearNumberError()
        }

        updateSaveState()
    }

    fun deletePolicy() {
        // Does nothing without a loaded policy; inside apply, id, series and number come from the
        // loaded policy rather than the edited fields, and the screen finishes after deletion
        // completes.
        policy?.apply {
            launchCompletableWith(
                    deleteGalmelorPolicyUseCase,
                    DeletePolicyUseCase.Params(id, vehiclePlate, series, number)
            ) {
                onComplete {
                    viewState.finishScreen()
                }
            }
        }
    }
}
