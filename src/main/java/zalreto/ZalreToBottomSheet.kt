/*
 * A bottom sheet dialog that the presenter drives through the AddZalreToView callbacks. Taps on
 * close and accept go only to the presenter. The presenter then answers by toggling the loading
 * state, showing a toast, notifying the parent or dismissing the sheet. The parent listener is
 * held only between onAttach and onDetach. The views are lateinit and bound in onViewCreated, so
 * presenter callbacks that touch them must not arrive before then.
 */
package zalreto

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import app.inject.showToastMessage
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ZalreToBottomSheet : MvpBottomSheetDialogFragment(), AddZalreToView {

    /**
     * The presenter comes from the app component through moxyPresenter.
     */
    private val presenter by moxyPresenter { App.appComponent().addZalreToBottomPresenter() }

    private var parentListener: ParentListener? = null

    private lateinit var ivClose: ImageView
    private lateinit var btnAccept: Button
    private lateinit var pbLoading: ProgressBar
    private lateinit var groupViews: Group

    private fun onCloseClicked(view: View) {
        presenter.onCloseClicked()
    }

    private fun onAcceptClicked(view: View) {
        // The accept button maps to the presenter's remind action.
        presenter.onRemindClicked()
    }

    override fun showLoading(isLoading: Boolean) {
        // INVISIBLE is used rather than GONE, so the group keeps its space and the sheet does not
        // resize while loading.
        if (isLoading) {
            pbLoading.visibility = View.VISIBLE
            groupViews.visibility = View.INVISIBLE
        } else {
            pbLoading.visibility = View.INVISIBLE
            groupViews.visibility = View.VISIBLE
        }
    }

    /**
     * This does nothing when the parent fragment does not implement ParentListener.
     */
    override fun notifyParentListener() {
        parentListener?.onRemindConfirmed()
    }

    override fun close() {
        dismiss()
    }

    override fun showMessage(message: String) {
        // After detach context is null, so the message is silently dropped.
        context?.showToastMessage(message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null when there is no parent fragment or it lacks the interface.
        parentListener = parentFragment as? ParentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_registarion_bottom_remind, container, false)
    }

    override fun onDetach() {
        // Clearing the reference stops a detached sheet from holding and calling its former
        // parent.
        parentListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivClose = view.findViewById(R.id.ivClose)
        btnAccept = view.findViewById(R.id.btnAccept)
        pbLoading = view.findViewById(R.id.pbLoading)
        groupViews = view.findViewById(R.id.groupViews)

        ivClose.setOnClickListener { onCloseClicked(it) }
        btnAccept.setOnClickListener { onAcceptClicked(it) }
    }

    interface ParentListener {
        fun onRemindConfirmed()
    }
}
