/*
 * Bottom sheet that offers clickable rows and hands the chosen one to a presenter, which answers
 * through the OrganizationView callbacks. The presenter comes from App.component and receives this
 * fragment's arguments, which newInstance fills with a type value. A row click passes the row's
 * view id to sendAddingResult; the presenter later calls sendResult, which posts the bundle to the
 * parent fragment manager and closes the sheet. When the dialog is shown, the sheet is forced to
 * the expanded state.
 */
package app.organization.select

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ProfileBottomAddingDialog : MvpBottomSheetDialogFragment(), OrganizationView {

    /**
     * Arguments fall back to Bundle.EMPTY, so the presenter gets a non-null bundle even when the
     * fragment was built without newInstance.
     */
    private val presenter by moxyPresenter {
        App.component
            .provideBottomAddingPresenter()
            .apply { setArguments(this@ProfileBottomAddingDialog.arguments ?: Bundle.EMPTY) }
    }

    /**
     * These views are assigned only in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivClose: ImageView
    private lateinit var llTransport: LinearLayout
    private lateinit var llOrganization: LinearLayout
    private lateinit var llDl: LinearLayout
    private lateinit var llInn: LinearLayout
    private lateinit var llPassport: LinearLayout
    private lateinit var llSnils: LinearLayout
    private lateinit var groupOrganization: Group

    /**
     * GONE rather than INVISIBLE, so the hidden rows take no space in the sheet.
     */
    override fun setOrganizationVisibility(isVisible: Boolean) {
        groupOrganization.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun sendResult(args: Bundle) {
        // The parent fragment manager delivers args to the listener registered for this key; the
        // sheet is then dismissed.
        parentFragmentManager.setFragmentResult("request_key_bottom_adding", args)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs once the dialog is shown, when the sheet's container is attached and
        // its behavior can be looked up.
        dialog.setOnShowListener { onShowListener(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_profile_bottom_adding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.ivClose)
        llTransport = view.findViewById(R.id.llTransport)
        llOrganization = view.findViewById(R.id.llOrganization)
        llDl = view.findViewById(R.id.llDl)
        llInn = view.findViewById(R.id.llInn)
        llPassport = view.findViewById(R.id.llPassport)
        llSnils = view.findViewById(R.id.llSnils)
        groupOrganization = view.findViewById(R.id.groupOrganization)
        ivClose.setOnClickListener { onCloseClick(it) }
        llTransport.setOnClickListener { onItemClick(it) }
        llOrganization.setOnClickListener { onItemClick(it) }
        llDl.setOnClickListener { onItemClick(it) }
        llInn.setOnClickListener { onItemClick(it) }
        llPassport.setOnClickListener { onItemClick(it) }
        llSnils.setOnClickListener { onItemClick(it) }
    }

    private fun expandDialog() {
        // The content view's parent is the container that carries the BottomSheetBehavior; if the
        // view or its parent is null, the safe calls skip the expansion.
        val bottomSheetBehavior = (view?.parent as View?)?.let { BottomSheetBehavior.from(it) }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onShowListener(dialog: DialogInterface) {
        expandDialog()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Every row shares this handler; the presenter tells the rows apart by the clicked view's id.
     */
    private fun onItemClick(view: View) {
        presenter.sendAddingResult(view.id)
    }

    companion object {

        fun newInstance(type: Int): ProfileBottomAddingDialog {
            val dialog = ProfileBottomAddingDialog()
            // The presenter receives this bundle through setArguments when it is created.
            dialog.arguments = bundleOf("type" to type)
            return dialog
        }
    }
}
