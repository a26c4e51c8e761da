/*
 * Shows one remote photo full screen and saves a copy of it to the app's cache. The URL arrives in
 * the arguments built by newInstance, and onViewCreated starts a Picasso load into a Target. On
 * success, onBitmapLoaded fills the zoomable image, hides the progress view and passes the bitmap
 * to saveBitmapToFile. Saving runs as an RxJava Single through applyIoMainSingle, and its
 * Disposable is kept so that onDestroy can dispose it. If the hosting activity implements
 * PhotoListener, it is told of each saved file and of taps that ask to close.
 */
package ru.syredex.android.common.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.inject.nullOrThrow
import java.io.File
import java.io.FileOutputStream
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.TouchImageView
import ru.rostaxes.android.R

class PhotoFragment : Fragment(R.layout.fragment_photo) {

    companion object Factory {

        private const val ARG_URL = "url"

        fun newInstance(url: String): PhotoFragment {
            return PhotoFragment().apply {
                arguments = bundleOf(
                    ARG_URL to url
                )
            }
        }
    }

    private val picasso = App.component.picasso

    private var listener: PhotoListener? = null
    private var disposable: Disposable? = null

    private lateinit var target: Target

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the activity does not implement PhotoListener, and the saved-file and
        // close callbacks are then skipped.
        listener = activity as? PhotoListener
    }

    override fun onDestroy() {
        disposable?.dispose()

        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pbLoading = view.findViewById<View>(R.id.pbLoading)
        val ivPhoto = view.findViewById<TouchImageView>(R.id.ivPhoto)

        // A fragment not created by newInstance has no URL and fails here with
        // IllegalArgumentException.
        val url = arguments?.getString(ARG_URL).nullOrThrow(IllegalArgumentException("Url is null"))

        /**
         * Must be linked to the member variable to keep reference.
         */
        target = object : Target {
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pbLoading.visibility = View.GONE
                e?.ignore()
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                ivPhoto.setImageBitmap(bitmap)
                ivPhoto.setZoom(1f)
                pbLoading.visibility = View.GONE
                saveBitmapToFile(bitmap, url)
            }
        }

        // Drops any request Picasso still holds for this target before the new load starts.
        picasso.cancelRequest(target)
        // The bitmap is shrunk to fit inside 1920x1080, keeping its aspect ratio, and is never
        // enlarged: a 4000x3000 photo becomes 1440x1080, while an 800x600 one stays as it is.
        picasso.load(url)
            .resize(1920, 1080)
            .onlyScaleDown()
            .centerInside()
            .into(target)

        ivPhoto.setOnClickListener {
            listener?.onCloseRequested()
        }
    }

    private fun getImagesDirectory(): String? {
        val context = context ?: return null

        val cachePath = context.externalCacheDir ?: context.cacheDir
        val directory = File(cachePath, "Images")
        // mkdirs returns false when the folder already exists, so the exists() check still counts
        // that case as success.
        val isDirCreated = directory.mkdirs() || directory.exists()

        return if (isDirCreated) directory.absolutePath else null
    }

    private fun saveBitmapToFile(bitmap: Bitmap, url: String) {
        val imagesPath = getImagesDirectory() ?: return

        val single = Single.fromCallable { bitmap }
            .map { source ->
                val file = File(imagesPath, "${Integer.toHexString(url.hashCode())}_${Uri.parse(url).pathSegments.last()}")
                // Comparing canonical paths rejects a last path segment that resolves outside the
                // folder. That error, like a URL with no path segments, reaches the error handler,
                // which ignores it.
                val baseDir = File(imagesPath).canonicalPath + File.separator
                if (!file.canonicalPath.startsWith(baseDir)) {
                    throw IllegalArgumentException("File name is outside of images directory")
                }
                FileOutputStream(file).use { out ->
                    // Always JPEG at quality 100, whatever extension the name carries. A file saved
                    // earlier from the same URL is overwritten.
                    source.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }

                file
            }
            .applyIoMainSingle()

        // Each save replaces the stored Disposable, so onDestroy disposes the most recent one.
        disposable = single.subscribe(
            { file -> listener?.onPhotoSaved(url, file) },
            { it.ignore() }
        )
    }

    interface PhotoListener {

        fun onPhotoSaved(url: String, file: File)
        fun onCloseRequested()
    }
}
