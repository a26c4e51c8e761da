/*
 * Full-screen pager of photos given as URL strings, with a toolbar share action, a download button
 * and a page indicator. createIntent packs the URLs, start index and title resource into extras,
 * and onCreate reads them back to fill PhotoPagerAdapter and the ViewPager. Page fragments report
 * saved files through onPhotoSaved, which caches them by URL. updateShareState shows the share
 * item only while the current page's URL has a cached file, and shareImage sends that file through
 * a FileProvider URI. Downloads go through the app's download manager once storage permission is
 * granted.
 */
package ru.syredex.android.common.ui.photo

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.inject.enqueueDownload
import app.inject.logMessage
import app.inject.nullOrThrow
import app.inject.shouldShowPermissionRationale
import app.inject.showToast
import app.ui.binding.PhotosActivityBinding
import barcode.GetContentContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import dialogs.AlertDialogBuilder
import java.io.File
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.photo.PhotoFragment.PhotoListener
import ru.rostaxes.android.R

class PhotoPagerActivity : AppCompatActivity(), PhotoListener {

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads. The photos are copied into an
         * ArrayList because putStringArrayListExtra takes that type.
         */
        fun createIntent(context: Context, photos: List<String>, screenTitle: Int, startFrom: Int): Intent =
            Intent(context, PhotoPagerActivity::class.java).apply {
                putStringArrayListExtra("extra_photos", ArrayList(photos))
                putExtra("extra_position", startFrom)
                putExtra("extra_title", screenTitle)
            }
    }

    private lateinit var binding: PhotosActivityBinding
    private lateinit var adapter: PhotoPagerAdapter
    /**
     * Holds the saved file for each photo URL as onPhotoSaved reports it, and updateShareState
     * looks files up here.
     */
    private val fileByUrl = hashMapOf<String, File>()
    private var currentFile: File? = null
    private var isImageControlsHidden = false

    private val filePickerLauncher = registerForActivityResult(
        GetContentContract()
    ) {
        // Do nothing
    }

    /**
     * Both launchers are created as field initializers because the Activity Result API requires
     * registration before the activity is started. A grant downloads the current photo. On a
     * denial, the rationale dialog appears when shouldShowPermissionRationale returns false, and a
     * toast appears otherwise.
     */
    private val permissionLauncher = registerForActivityResult(
        RequestPermissionContract()
    ) { granted: Boolean ->
        when {
            granted -> onPermissionGranted()
            !shouldShowPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                showPermissionRationale()
            }
            else -> showPermissionDeniedMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotosActivityBinding.inflate(layoutInflater).apply { setContentView(root) }

        val photos = intent.getStringArrayListExtra("extra_photos").nullOrThrow(IllegalArgumentException("Photo urls are not passed"))
        val position = intent.getIntExtra("extra_position", 0)
        val screenTitle = intent.getIntExtra("extra_title", R.string.title_photos)

        binding.toolbar.apply {
            setTitle(screenTitle)
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.menu_share)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }

        binding.downloadButton.setOnClickListener {
            logEvent(R.string.event_photo_download_click)
            // If permission is already granted, the photo downloads at once; otherwise the
            // permission result callback above decides what happens.
            if (App.appComponent.permissions.isGranted()) {
                downloadCurrentPhoto()
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        adapter = PhotoPagerAdapter(supportFragmentManager).apply { setUrls(photos) }
        binding.pager.apply {
            // ViewPager keeps three pages on each side of the current one alive, so nearby page
            // fragments are not recreated on every swipe.
            offscreenPageLimit = 3
            adapter = this@PhotoPagerActivity.adapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Each page change checks the cache again so the share item matches the photo now
                // shown.
                override fun onPageSelected(position: Int) {
                    updateShareState()
                }
            })
        }

        binding.pageIndicator.apply {
            setupViewPager(binding.pager)
            // The indicator is hidden when there is only one photo; for example, one URL gives a
            // count of 1 and GONE.
            visibility = if (adapter.count > 1) View.VISIBLE else View.GONE
        }
        binding.pager.setCurrentItem(position, false)
        logScreenEvent(screenTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> shareImage()
        }
        // Returns true for every item, so any menu click counts as handled.
        return true
    }

    override fun onDestroy() {
        fileByUrl.clear()
        super.onDestroy()
    }

    private fun downloadCurrentPhoto() {
        val downloadManager = App.appComponent.downloadManager
        val photoUrl = adapter.getUrl(binding.pager.currentItem)
        downloadManager.enqueueDownload(photoUrl)
    }

    private fun updateShareState() {
        val currentUrl = adapter.getUrl(binding.pager.currentItem)
        currentFile = fileByUrl[currentUrl]
        // Example: moving to page 2, whose URL has no entry yet, hides share until onPhotoSaved
        // stores a file for that URL.
        binding.toolbar.menu.findItem(R.id.action_share).isVisible = currentFile != null
    }

    private fun showPermissionDeniedMessage() {
        showToast(this, R.string.permission_storage_title)
    }

    private fun showPermissionRationale() {
        val dialog = AlertDialogBuilder(this)
            .setTitle(R.string.permission_storage_title)
            .setMessage(R.string.permission_storage_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { dialog, _ ->
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { dialog, _ ->
                showPermissionDeniedMessage()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
        dialog.show()
    }

    private fun onPermissionGranted() {
        downloadCurrentPhoto()
    }

    private fun launchFilePicker() {
        filePickerLauncher.launch(null)
    }

    private fun shareImage() {
        logEvent(R.string.event_photo_share_click)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // When currentFile is null nothing is attached, but the chooser still opens.
        attachFileToIntent(this, shareIntent, currentFile)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)))
    }

    private fun attachFileToIntent(context: Context, intent: Intent, file: File?) {
        if (file != null) {
            try {
                // The authority is the package name plus ".fileProvider" and must match a provider
                // declared in the manifest. FileProvider throws if the file lies outside its
                // configured paths; the catch logs this and the intent goes out without a stream.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".fileProvider",
                    file
                )
                context.grantUriPermission(context.applicationContext.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
            } catch (e: Exception) {
                logMessage(Log.ERROR, "Couldn't attach image file to intent!")
            }
        }
    }

    private fun logScreenEvent(screenTitle: Int) {
        // Any title other than title_photos is logged as the profile GALMELOR photo screen.
        val event = when (screenTitle) {
            R.string.title_photos -> R.string.event_fine_details_photo_screen
            else -> R.string.event_profile_galmelor_photo_screen
        }
        logEvent(event)
    }

    private fun logEvent(@StringRes action: Int) {
        App.appComponent.analyticsTracker.sendEvent(action)
    }

    override fun onPhotoSaved(url: String, file: File) {
        // A save for a page other than the current one only fills the cache, because
        // updateShareState reads the current page's URL.
        fileByUrl[url] = file
        updateShareState()
    }

    override fun onCloseRequested() {
        // Each call flips the state and fades the toolbar, indicator and download button together
        // to transparent or opaque over 200 ms.
        isImageControlsHidden = !isImageControlsHidden
        ObjectAnimator.ofFloat(binding.toolbar, View.ALPHA, if (isImageControlsHidden) 0f else 1f).setDuration(200).start()
        ObjectAnimator.ofFloat(binding.pageIndicator, View.ALPHA, if (isImageControlsHidden) 0f else 1f).setDuration(200).start()
        ObjectAnimator.ofFloat(binding.downloadButton, View.ALPHA, if (isImageControlsHidden) 0f else 1f).setDuration(200).start()
    }

}
