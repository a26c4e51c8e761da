/*
 * Bottom sheet fragment that shows a title and a list of parcelable items, driven by
 * CustomBottomDialogPresenter through Moxy. newInstance puts a Data object into the arguments, and
 * the presenter receives that whole bundle. The presenter then calls back the view methods to set
 * colors, the title and items, scroll, show toasts, open deep links or URLs, and close. Both the
 * close icon and hiding the sheet report to presenter.onDismissed.
 */
package ru.syredex.android.main.popup

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.CustomBottomDialogView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.inject.openUrlInBrowserTab
import app.inject.setImageTintColor
import app.inject.setViewTintColor
import app.inject.showToastMessage
import kotlinx.parcelize.Parcelize
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.rostaxes.android.R
import screen.BottomSheetAdapter

class CustomBottomDialogFragment : MvpBottomSheetDialogFragment(), CustomBottomDialogView {

    /**
     * The presenter comes from the app component and receives this fragment's arguments, or
     * Bundle.EMPTY when none were set.
     */
    private val presenter: CustomBottomDialogPresenter by moxyPresenter {
        App.appComponent().customBottomDialogPresenter().apply {
            arguments = this@CustomBottomDialogFragment.arguments ?: Bundle.EMPTY
        }
    }

    private lateinit var ivClose: AppCompatImageView
    private lateinit var rvList: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var adapter: BottomSheetAdapter

    /**
     * Stays null until the dialog is shown and the behavior is looked up.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Touches outside the sheet do not cancel it. On show, a callback is attached so that reaching
     * STATE_HIDDEN, as when the sheet is swiped away, reports a dismissal.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
            .apply {
                setCanceledOnTouchOutside(false)
                setOnShowListener {
                    (view?.parent as View?)
                        ?.let {
                            BottomSheetBehavior.from(it)
                                .also { bottomSheetBehavior = it }
                        }
                        ?.addBottomSheetCallback(
                            object : BottomSheetBehavior.BottomSheetCallback() {
                                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                }

                                override fun onStateChanged(bottomSheet: View, newState: Int) {
                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                        presenter.onDismissed()
                                    }
                                }
                            }
                        )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_custom_bottom, container, false)
    }

    /**
     * The lateinit views and adapter are bound here, so presenter commands that touch them must
     * not arrive before this runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ivClose = view.findViewById(R.id.ivClose)
        rvList = view.findViewById(R.id.rvList)
        tvTitle = view.findViewById(R.id.tvTitle)

        ivClose.setOnClickListener {
            presenter.onDismissed()
        }

        // Item actions from the adapter go straight to the presenter.
        adapter = BottomSheetAdapter(presenter::onUserAction)

        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
    }

    override fun setCloseIconColor(iconTintColor: Int) {
        ivClose.setImageTintColor(iconTintColor)
    }

    /**
     * Tints the sheet container rather than the inflated layout, and does nothing while the
     * fragment has no view.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        view
            ?.parent
            ?.apply { (this as View).setViewTintColor(backgroundColor) }
    }

    override fun scrollToPosition(position: Int) {
        rvList.smoothScrollToPosition(position)
    }

    override fun showMessage(message: String) {
        context?.showToastMessage(message)
    }

    /**
     * The fragment is dismissed even when there is no context and no activity was started.
     */
    override fun openDeepLink(deepLink: String) {
        context
            ?.let { DeepLinkActivity.createDeeplinkIntent(it, deepLink) }
            ?.also { startActivity(it) }

        dismiss()
    }

    override fun setTitle(title: String) {
        tvTitle.text = title
    }

    override fun setTitleColor(titleColor: Int) {
        tvTitle.setTextColor(titleColor)
    }

    /**
     * Dismisses after handing the URL off, or right away when there is no context.
     */
    override fun openUrl(url: String) {
        context?.openUrlInBrowserTab(url)
        dismiss()
    }

    override fun showItems(items: List<Parcelable>) {
        adapter.setItems(items)
        // The item list is replaced wholesale, so the whole adapter is refreshed.
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        dismiss()
    }

    companion object {

        private const val ARG_DATA = "data"

        /**
         * Stores data under ARG_DATA, and onCreate's presenter factory hands that bundle on.
         */
        fun newInstance(data: Data): CustomBottomDialogFragment {
            return CustomBottomDialogFragment()
                .apply {
                    arguments = bundleOf(ARG_DATA to data)
                }
        }
    }

    @Parcelize
    data class Data(
        val id: Long,
        val closeIconColor: String?,
        val backgroundColor: String?,
        val title: String,
        val titleColor: String?,
        val items: List<Parcelable>
    ) : Parcelable
}
