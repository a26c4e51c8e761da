/*
 * Shows a support-contact dialog that lists the device's mail apps, one fixed link target and any
 * installed messengers, then opens the one the user taps. When the dialog is shown, a background
 * Single collects the targets through PackageManager and asks the log archive factory for a log
 * file and an index. On the main thread it hides the progress bar and fills the adapter. Tapping a
 * link target opens it with ACTION_VIEW and copies a support subject to the clipboard. Tapping a
 * mail target sends ACTION_SEND with the log file attached, plus the support address and subject;
 * if the dialog came from the rate flow, it also posts a fragment result and marks the app as
 * rated.
 */
package ru.syredex.android.support

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.inject.AppRateManager
import app.inject.buildSupportSubject
import app.inject.copyToClipboard
import app.inject.findApplicationInfo
import app.inject.getDrawableCompat
import app.inject.ignore
import app.inject.nullOrThrow
import app.logs.LogArchiveFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import share.targets.ShareAdapter
import share.targets.ShareItem
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class SupportDialogFragment : DialogFragment(), AdapterView.OnItemClickListener {

    /**
     * Holds the loading subscription so onDestroy can clear it, which stops the main-thread
     * callback from touching views after the fragment is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set in onCreateDialog and hidden only when loading succeeds; loading starts on show, so it
     * is assigned by then.
     */
    private lateinit var progressBar: View
    /**
     * Assigned in onAttach, which runs before the dialog is created and shown, so the queries
     * below can rely on it.
     */
    private lateinit var packageManager: PackageManager

    private var adapter: ShareAdapter? = null
    /**
     * Stays null until loading succeeds, and after a failed log lookup; in that case the mail is
     * sent with no attachment.
     */
    private var sharedFile: File? = null
    /**
     * Taken from the second value of the log factory's pair and passed into the support subject;
     * it stays 0 if the log lookup fails.
     */
    private var shareIndex: Int = 0

    private val appComponent: LogArchiveFactory = App.appComponent().logArchiveFactory()

    companion object {
        private const val EXTRA_TEXT: String = "EXTRA_TEXT"
        private const val REPORT_FROM_RATE: String = "from_rate"
        // A package becomes a share item only if it is found installed, and its deep link is then
        // opened with ACTION_VIEW.
        private val messengerUrls: Map<String, String> = mapOf(
            "org.telegram.messenger" to "tg://resolve?domain=ExampleSupportBot",
            "org.thunderdog.challegram" to "tg://resolve?domain=ExampleSupportBot",
            "com.viber.voip" to "viber://pa?chatURI=examplesupport",
            "com.whatsapp" to "https://wa.me/70000000000",
        )

        fun newInstance(text: String = "", fromRate: Boolean = false): SupportDialogFragment {
            return SupportDialogFragment().apply {
                arguments = createArguments(text, fromRate)
            }
        }

        fun createArguments(text: String, fromRate: Boolean): Bundle {
            return bundleOf(
                EXTRA_TEXT to text,
                REPORT_FROM_RATE to fromRate
            )
        }
    }

    private fun buildTargetsObservable(): Single<List<ShareItem>> {
        return Single.fromCallable { collectShareTargets() }
    }

    /**
     * The concatenation order sets the grid order: mail apps first, then the fixed link item, then
     * messengers.
     */
    private fun collectShareTargets(): List<ShareItem> {
        val mailApps = queryMailApps()
        val vkApps = queryVkApps()
        val messengerApps = queryMessengerApps()
        return mailApps + vkApps + messengerApps
    }

    /**
     * Each activity that handles mailto: becomes an item with its component name and an empty url;
     * onItemClick uses the empty url to choose the mail branch.
     */
    private fun queryMailApps(): List<ShareItem> {
        return packageManager.queryIntentActivities(
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }, 0
        ).map {
            ShareItem(
                title = it.loadLabel(packageManager).toString(),
                icon = it.loadIcon(packageManager),
                packageName = it.activityInfo.packageName,
                className = it.activityInfo.name,
                url = ""
            )
        }
    }

    private fun queryMessengerApps(): List<ShareItem> {
        // mapNotNull drops every package that findApplicationInfo does not resolve, so with one of
        // the four installed the list has one item; with no context, all are dropped.
        return messengerUrls.mapNotNull { (pkg, url) ->
            val info = context?.findApplicationInfo(pkg)
            if (info == null) null
            else ShareItem(
                title = info.loadLabel(packageManager).toString(),
                icon = info.loadIcon(packageManager),
                url = url
            )
        }
    }

    private fun queryVkApps(): List<ShareItem> {
        // Gives one item while attached and an empty list otherwise.
        return context?.let { ctx ->
            listOf(
                ShareItem(
                    title = ctx.getString(R.string.help_vk),
                    icon = ctx.getDrawableCompat(R.drawable.ic_help_vk),
                    url = getVkUrl(ctx),
                    alternativeUrl = "https://vk.com/im?media=&sel=-123456789"
                )
            )
        } ?: emptyList()
    }

    private fun getVkUrl(context: Context): String {
        val vkApp = context.findApplicationInfo("com.vkontakte.android")
        // Uses the app scheme when the package is installed and the web link otherwise;
        // alternativeUrl covers the case where the app link finds no handler.
        return if (vkApp != null) "vk://vk.com/im?media=&sel=-123456789" else "https://vk.com/im?media=&sel=-123456789"
    }


    private fun loadTargets() {
        disposables.add(
            buildTargetsObservable()
                .flatMap { apps ->
                    appComponent.getLogFiles()
                        .map<Pair<File?, List<ShareItem>>> { logFiles ->
                            shareIndex = logFiles.second
                            logFiles.first to apps
                        }
                        .onErrorReturn { t ->
                            t.ignore()
                            null to apps
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Pair<File?, List<ShareItem>>>() {
                    override fun onSuccess(result: Pair<File?, List<ShareItem>>) {
                        sharedFile = result.first
                        progressBar.visibility = View.GONE
                        adapter?.addItems(result.second)
                        adapter?.notifyDataSetChanged()
                    }

                    // On error the progress bar stays visible and no items are added.
                    override fun onError(t: Throwable) {
                        t.ignore()
                    }
                })
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        packageManager = context.packageManager
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs an attached activity; the throwaway FrameLayout only supplies layout params, since
        // attachToRoot is false.
        return activity?.let { activity ->
            val root = activity.layoutInflater
                .inflate(
                    R.layout.dialog_fragment_share,
                    FrameLayout(activity),
                    false
                )

            val listView = root.findViewById<GridView>(R.id.share_list_view)
            progressBar = root.findViewById(R.id.progress_bar)

            listView.onItemClickListener = this

            adapter = ShareAdapter(activity)
            listView.adapter = adapter


            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.action_report)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .apply {
                    // Target loading is tied to showing the dialog, not to creating it, so views
                    // and packageManager are already set.
                    setOnShowListener { onDialogShow(it) }
                }

        }.nullOrThrow(NullPointerException("Activity is null"))
    }

    private fun onDialogShow(di: DialogInterface) {
        loadTargets()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val sentFromReport = arguments?.getBoolean(REPORT_FROM_RATE) ?: false
        val item = adapter?.getItem(position)
        // A null item opens nothing, but dismiss below still runs.
        item?.let { targetItem ->
            if (targetItem.url.isNotEmpty()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetItem.url)))
                } catch (e: ActivityNotFoundException) {
                    if (targetItem.alternativeUrl.isNotEmpty()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetItem.alternativeUrl)))
                    }
                }

                // ACTION_VIEW carries no subject, so it is put on the clipboard for the user to
                // paste into the chat.
                context?.let {
                    it.copyToClipboard(it.buildSupportSubject(shareIndex, sentFromReport))
                    Toast.makeText(
                        it, R.string.copied_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                context?.let { ctx ->
                    val mailIntent = Intent(Intent.ACTION_SEND).apply {
                        data = Uri.parse("mailto:")
                        try {
                            // getUriForFile throws IllegalArgumentException for a file outside the
                            // provider's configured paths; that is recorded and the mail goes out
                            // without the attachment.
                            sharedFile?.let { file ->
                                val uri: Uri = FileProvider.getUriForFile(
                                    ctx,
                                    ctx.packageName.toString() + ".fileProvider",
                                    file
                                )
                                // Grants read access on the URI to the package named by the
                                // application context.
                                context?.grantUriPermission(
                                    context?.applicationContext?.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                putExtra(Intent.EXTRA_STREAM, uri)
                            }
                        } catch (ignore: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(ignore)
                            ignore.ignore()
                        }
                        val text: String = arguments?.getString(EXTRA_TEXT).orEmpty()
                        if (text.isNotEmpty()) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                        putExtra(Intent.EXTRA_SUBJECT, ctx.buildSupportSubject(shareIndex, sentFromReport))
                    }


                    // setClassName targets the exact activity found by queryMailApps, so no
                    // chooser appears; the read flag lets that activity open the attached URI.
                    mailIntent
                        .setClassName(targetItem.packageName, targetItem.className)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                    startActivity(mailIntent)
                }
            }

            // In the rate flow, the parent receives "request_sending_report" with an empty bundle
            // and the app is marked as rated, whichever target was tapped.
            if (sentFromReport) {
                setFragmentResult(
                    "request_sending_report",
                    Bundle.EMPTY
                )
                AppRateManager.setRated(true)
            }
        }

        // The dialog closes after every tap, whether or not an activity was started.
        dismiss()
    }
}
