/*
 * Shows a bottom sheet with a close icon and four clickable rows, handing each row click to a Moxy
 * presenter. The presenter answers through the view interface, either showing or hiding the
 * organization group, or sending a result bundle. The views are bound in onViewCreated, so
 * presenter callbacks that touch them must arrive after that.
 */
package ru.syredex.android.profile.top.bottomadding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.organization.select.OrganizationView as ProfileBottomAddingView
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ProfileBottomAddingDialog : MvpBottomSheetDialogFragment(), ProfileBottomAddingView {

    /**
     * Moxy's delegate creates the presenter from the app component on first use and keeps it
     * across configuration changes.
     */
    private val presenter by moxyPresenter {
        App.appComponent().profileBottomAddingPresenter()
    }

    /**
     * Each lateinit view is assigned only in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivClose: ImageView
    private lateinit var llTransport: LinearLayout
    private lateinit var llOrganization: LinearLayout
    private lateinit var llDl: LinearLayout
    private lateinit var llInn: LinearLayout
    private lateinit var groupOrganization: Group

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_profile_bottom_adding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivClose = view.findViewById(R.id.ivClose)
        llTransport = view.findViewById(R.id.llTransport)
        llOrganization = view.findViewById(R.id.llOrganization)
        llDl = view.findViewById(R.id.llDl)
        llInn = view.findViewById(R.id.llInn)
        groupOrganization = view.findViewById(R.id.groupOrganization)

        ivClose.setOnClickListener { dismiss() }
        transportClick@ llTransport.setOnClickListener {
            // The presenter tells the rows apart only by their layout id, so changing these ids in
            // the layout changes what it receives.
            presenter.sendAddingResult(it.id)
        }
        llOrganization.setOnClickListener {
            presenter.sendAddingResult(it.id)
        }
        llDl.setOnClickListener {
            presenter.sendAddingResult(it.id)
        }
        llInn.setOnClickListener {
            presenter.sendAddingResult(it.id)
        }
    }

    override fun setOrganizationVisibility(isVisible: Boolean) {
        // A ConstraintLayout Group switches visibility for all of its referenced views together.
        groupOrganization.isVisible = isVisible
    }

    override fun sendResult(args: Bundle) {
        // A listener registered on the parent fragment manager with this same key receives the
        // bundle, and the sheet closes right after posting it.
        parentFragmentManager.setFragmentResult("request_key_bottom_adding", args)
        dismiss()
    }
}
