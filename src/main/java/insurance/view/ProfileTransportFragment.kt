/*
 * Shows and edits one transport record: a plate field with its own on-screen keyboard, a
 * custom-name field, three document sections, a policy list and a toolbar holding either a type
 * spinner or a fixed title. The fragment is a passive view: every click, edit and back press is
 * forwarded to ProfileTransportPresenter, and the presenter calls back through the VehicleDataView
 * methods to render state, show dialogs or navigate. The presenter reads the Bundle built by
 * newInstance. onCreate registers the browser launcher and fragment-result listeners, and
 * onViewBound wires the views and the RecyclerView once the binding exists.
 */
package insurance.view

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.BrowserLauncher
import app.inject.clearInputFlag
import app.inject.formatIdentifier
import app.inject.getErrorMessage
import app.inject.hideKeyboard
import app.inject.inputText
import app.inject.setOnEditorActionListener
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.model.DocumentType2
import app.galmelor.ui.GalmelorPhotoFragment
import app.galmelor.ui.GalmelorPolicyInfoFragment
import app.policy.list.AddPolicyViewHolder
import app.policy.list.FooterItem
import app.policy.list.BuyPolicyItem
import app.policy.list.BuyPolicyViewHolder
import app.policy.list.CalculationOffersItem
import app.policy.list.CalculationOffersHolder
import app.policy.list.PaidOfferHolder
import app.policy.list.PolicyHolder
import app.policy.list.PolicyInfoHolder
import app.policy.list.OfferPaidItem
import app.policy.list.OfferUnpaidItem
import app.policy.list.PolicyReceivedItem
import app.policy.list.PolicyVO
import app.policy.list.PolicyWithStatusVO
import app.policy.list.PolicyWithStatusViewHolder
import app.policy.list.ProlongationItem
import app.policy.list.ProlongationOfferHolder
import app.policy.list.UnpaidOfferHolder
import app.ui.binding.ProfileTransportBinding
import app.ui.items.EdgeViewHolder
import app.ui.items.SpaceVO
import app.vehicle.LicensePlate
import insurance.policy.PolicyListAdapter
import keyboard.KeyboardAttacher
import moxy.ktx.MoxyKtxDelegate
import norrirex.AddGalmelorPolicyFragment
import policy.status.PayPolicyDialog
import profile.transport.menu.TransportBottomMenuFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.ui.widget.ProfileGrzEditText
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.profile.transport.ProfileTransportPresenter
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import spinner.ToolbarSpinnerAdapter

class ProfileTransportFragment : BaseBindingFragment<ProfileTransportBinding>(), VehicleDataView {

    /**
     * Stays null until onCreate runs, so openWebUrl does nothing if it is called before then.
     */
    private var resultLauncher: BrowserLauncher? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileTransportBinding {
        return ProfileTransportBinding.inflate(inflater, container, false)
    }

    /**
     * The Moxy delegate keeps the presenter under this fixed key. The factory runs only when a
     * presenter must be created. It copies the fragment arguments into the presenter, falling back
     * to Bundle.EMPTY when the fragment was built without arguments.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, ProfileTransportPresenter::class.java.name + ".presenter") {
        val presenter = App.appComponent.profileTransportPresenter
        presenter.arguments = arguments ?: Bundle.EMPTY
        presenter
    }

    private val presenter by presenterDelegate

    /**
     * Built while the fragment is being constructed. This works because every factory and click
     * lambda reads presenter only when it is invoked, which happens later when holders are created
     * or tapped.
     */
    private val adapter = createAdapter()

    // Registers a view holder factory for every list item type
    private fun createAdapter(): PolicyListAdapter {
        val adapter = PolicyListAdapter()
        // One factory per item class. showPolicyItems may submit only item types registered here.
        adapter.factories += SpaceVO::class to { parent -> EdgeViewHolder(parent) }
        // Each holder gets its own callback into the presenter. Several item types share
        // onPolicyStatus, and they differ only in the extra callbacks they pass.
        adapter.factories += FooterItem::class to { parent -> AddPolicyViewHolder(parent) { presenter.showFensaZa() } }
        adapter.factories += BuyPolicyItem::class to { parent -> BuyPolicyViewHolder(parent) { presenter.onPolicyStatus(it) } }
        adapter.factories += CalculationOffersItem::class to { parent -> CalculationOffersHolder(parent) { presenter.onPolicyStatus(it) } }
        adapter.factories += OfferPaidItem::class to { parent -> PaidOfferHolder(parent) { presenter.onPolicyStatus(it) } }
        adapter.factories += ProlongationItem::class to { parent -> ProlongationOfferHolder(parent) { presenter.onPolicyStatus(it) } }
        adapter.factories += OfferUnpaidItem::class to { parent ->
            UnpaidOfferHolder(
                parent = parent,
                onPolicyStatusClick = { presenter.onPolicyStatus(it) },
                onShowPayScreenClickListener = { action, stats -> presenter.trackEvent(action, stats) }
            )
        }
        adapter.factories += PolicyVO::class to { parent ->
            PolicyInfoHolder(
                parent = parent,
                onPolicyInfoClick = { policy -> presenter.onPolicyItem(policy) },
                onOpenPolicyClick = { presenter.onPolicyClicked(it) }
            )
        }
        adapter.factories += PolicyReceivedItem::class to { parent ->
            PolicyHolder(
                parent = parent,
                onPolicyStatusClick = { presenter.onPolicyStatus(it) },
                onOpenPolicyClick = { action, stats -> presenter.logAction(action, stats) }
            )
        }
        adapter.factories += PolicyWithStatusVO::class to { parent ->
            PolicyWithStatusViewHolder(
                parent = parent,
                onPolicyStatusClick = { presenter.onPolicyStatus(it) },
                onPolicyInfoClick = { policy -> presenter.onPolicyItem(policy) },
                onOpenPolicyClick = { policy -> presenter.onDocumentClicked(policy) },
                onShowPayScreenClickListener = { action, stats -> presenter.trackEvent(action, stats) },
            )
        }
        return adapter
    }

    override fun View.onViewBound() = with(binding) {
        appToolbar.title = null
        appToolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        // Routes toolbar menu taps through onOptionsItemSelected, so the action_delete and
        // action_more handling lives in one place.
        appToolbar.setOnMenuItemClickListener(::onOptionsItemSelected)

        // Binds the custom keyboard view to the activity. The plate field's focus and touch
        // handlers below depend on this to show and hide it.
        KeyboardAttacher.attachKeyboard(keyboard, activity)

        // Pressing the editor action in either field asks the presenter to recompute the save
        // button from the current text of both fields, not just the field that fired.
        tilCustomName.setOnEditorActionListener { _, _, _, _ ->
            presenter.updateSaveButton(tilGrz.inputText, tilCustomName.inputText)
        }
        tilCustomName.editText?.clearInputFlag()

        tilGrz.setOnEditorActionListener { _, _, _, _ ->
            presenter.updateSaveButton(tilGrz.inputText, tilCustomName.inputText)
        }
        tilGrz.editText?.clearInputFlag()
        (tilGrz.editText as? ProfileGrzEditText)?.let {
            // The callback is set only when the field really is a ProfileGrzEditText. Any other
            // EditText gets no vehicle-type callback.
            it.setListener(presenter::showVehicleTypes)
        }
        tilGrz.editText?.apply {
            // Assigning the array replaces any filters set earlier, leaving only the upper-case
            // filter.
            filters = arrayOf(InputFilter.AllCaps())
            // On focus, the system keyboard is hidden first, then the custom keyboard is loaded
            // with the keyboard_grz layout and shown. Losing focus hides the custom keyboard
            // again.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.hideKeyboard()
                    keyboard.setKeyboard(Keyboard(context, R.xml.keyboard_grz))
                    keyboard.show()
                } else {
                    keyboard.hide()
                }
            }
            // Returning true consumes the touch, so the default EditText handling never runs. That
            // is why focus is requested by hand here and the custom keyboard is shown on every
            // touch, even when the field is already focused.
            setOnTouchListener { _, _ ->
                if (!isFocused) {
                    requestFocus()
                }
                keyboard.show()
                true
            }
        }

        spnToolbar.adapter = ToolbarSpinnerAdapter(this@onViewBound.context)
        // setSelection from setSpinnerSelection can fire onItemSelected again when the position
        // changes, so the presenter may receive its own selection back.
        spnToolbar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onVehicleTypeSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        btnAccept.setOnClickListener {
            // Saves both fields as they are at the moment of the click. The values are read from
            // the views, not cached.
            presenter.saveChanges(tilGrz.inputText, tilCustomName.inputText)
        }

        setupRecycler()
    }

    private fun setupRecycler() {
        binding.rvPolicies.setLayoutManager(LinearLayoutManager(context))
        binding.rvPolicies.setAdapter(adapter)
    }

    override fun shouldInterceptBack(): Boolean {
        // Always consumes the back press and lets the presenter decide. The custom keyboard's
        // visibility is passed as forceCloseScreen: true while the keyboard is showing, false once
        // it is hidden.
        presenter.navigateBack(forceCloseScreen = binding.keyboard.isVisible)
        return true
    }

    /**
     * Toggles between an "add" placeholder (null) and the filled layout. Each call replaces the
     * frame's click listener, so only the handler for the current state stays active. showSts and
     * showDc follow the same pattern.
     */
    override fun showPts(pts: Pts?) = with(binding.flPts) {
        if (pts == null) {
            adlPts.isVisible = true
            llExistsPts.isVisible = false
            frame.setOnClickListener {
                presenter.openPolicyScreen()
            }
        } else {
            adlPts.isVisible = false
            llExistsPts.isVisible = true
            // The number is run through formatIdentifier before display, as in showSts. showDc
            // shows its number unformatted.
            tvPtsNumber.text = pts.number.formatIdentifier()
            frame.setOnClickListener {
                presenter.showPtsNumber()
            }
        }
    }

    override fun setSpinnerSelection(position: Int) {
        binding.spnToolbar.setSelection(position)
    }

    override fun showSts(sts: Sts?) = with(binding.flSts) {
        if (sts == null) {
            adlSts.isVisible = true
            llExistsSts.isVisible = false
            frame.setOnClickListener {
                presenter.openDocumentScreen()
            }
        } else {
            adlSts.isVisible = false
            llExistsSts.isVisible = true
            number.text = sts.number.formatIdentifier()
            frame.setOnClickListener {
                presenter.showStsNumber()
            }
        }
    }

    override fun showDc(dc: Dc?) = with(binding.flDc) {
        if (dc == null) {
            adlDc.isVisible = true
            llExistsDc.isVisible = false
            container.setOnClickListener {
                presenter.openDetailsScreen()
            }
        } else {
            adlDc.isVisible = false
            llExistsDc.isVisible = true
            // Shown exactly as stored, with no formatIdentifier call, unlike the other two
            // sections.
            tvDcNumber.text = dc.number
            container.setOnClickListener {
                presenter.showDcNumber()
            }
        }
    }

    override fun showPolicyItems(items: List<*>) {
        // Null entries are dropped. Every item that remains must belong to a class registered in
        // createAdapter.
        adapter.submitItems(items.filterNotNull())
    }

    /**
     * Each openEdit* and openAdd* method does nothing while the fragment has no context.
     */
    override fun openEditDc(id: Long) {
        context?.let {
            // The edit variants use createIntent and the add variants use newParentIntent. All
            // pass the same id argument together with the document type.
            startActivity(ProfileCommonDocumentActivity.createIntent(it, DocumentType2.DC, id))
        }
    }

    override fun openEditPts(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createIntent(it, DocumentType2.PTS, id))
        }
    }

    override fun openAddDc(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.newParentIntent(it, DocumentType2.DC, id))
        }
    }

    override fun openEditSts(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.createIntent(it, DocumentType2.STS, id))
        }
    }

    override fun openAddSts(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.newParentIntent(it, DocumentType2.STS, id))
        }
    }

    override fun openAddPts(id: Long) {
        context?.let {
            startActivity(ProfileCommonDocumentActivity.newParentIntent(it, DocumentType2.PTS, id))
        }
    }

    override fun openDeepLink(deeplink: String) {
        // Unlike the context?.let methods, requireContext throws IllegalStateException if the
        // fragment is not attached.
        val context = requireContext()
        startActivity(DeepLinkActivity.createDeeplinkIntent(context, deeplink))
    }

    /**
     * Only toggles the red dot on the STS section.
     */
    override fun showDuplicateStsNumberDot(visible: Boolean) {
        binding.flSts.viewRedDot.isVisible = visible
    }

    override fun showPayScreen(action: String, eventClick: String) {
        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // to the activity.
        PayPolicyDialog.newInstance(action, eventClick).show(childFragmentManager, null)
    }

    override fun showSpinner() = with(binding) {
        spnToolbar.isVisible = true
        llTitle.layout.isVisible = false
    }

    /**
     * Title and subtitle are set even when the container is being hidden. A null value clears the
     * text.
     */
    override fun showErrorView(isVisible: Boolean, title: String?, message: String?) = with(binding.view127Error) {
        container.isVisible = isVisible
        this.tvTitle.text = title
        this.tvSubtitle.text = message
    }

    override fun setVisibleSaveButton(visible: Boolean) {
        binding.btnAccept.isVisible = visible
    }

    override fun exit() {
        activity?.finish()
    }

    override fun hideKeyboard() {
        binding.keyboard.hide()
    }

    override fun openAddPolicy(vehiclePlate: String) {
        // Shown on parentFragmentManager. The listeners in onCreate also listen there, because
        // setFragmentResultListener from fragment-ktx registers on the parent manager.
        AddGalmelorPolicyFragment
            .newInstance(vehiclePlate)
            .show(parentFragmentManager, null)
    }

    override fun showOrganization(organization: Organization?) = with(binding) {
        if (organization != null) {
            tilOrganization.setTextWithoutHintAnimation(organization.name)
            tilOrganization.isVisible = true
        } else {
            tilOrganization.isVisible = false
        }
    }

    override fun showPhoto(photoFilePath: String?, previewUrl: String?, downloadUrl: String?) {
        // Replaces the activity's flContainer, so this whole fragment is swapped out. The
        // back-stack entry lets back return here, and the four animations are ordered enter, exit,
        // pop-enter, pop-exit.
        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            transaction.replace(
                R.id.flContainer,
                GalmelorPhotoFragment.newInstance(photoFilePath, previewUrl, downloadUrl)
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun openMainScreen(tag: String) {
        context?.let {
            val intent = MainActivity.createIntent(it, tag)
            startActivity(intent)
        }
    }

    override fun initToolbarMenu(menuRes: Int) {
        binding.appToolbar.apply {
            // Clearing first keeps repeated calls from stacking items from earlier menus.
            menu.clear()
            inflateMenu(menuRes)
        }
    }

    override fun showMoreDialog(transportId: Long, organizationId: Long?, transportName: String?) {
        // Uses the activity's fragment manager, unlike PayPolicyDialog and
        // AddGalmelorPolicyFragment, which use this fragment's child and parent managers.
        TransportBottomMenuFragment.newInstance(transportId, transportName, organizationId)
            .show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Paired with showContent, which dismisses the same LoadingDialog. Both do nothing when
     * fragmentManager is null.
     */
    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun changeGrzSelectedType(type: LicensePlate.VehicleCategory) {
        with(binding) {
            (tilGrz.editText as? ProfileGrzEditText)?.selectedType = type
            // Setting the field's current text again sends it back through its input filters and
            // text watchers, so the newly selected type applies to text already entered.
            tilGrz.editText?.run { setText(text) }
        }
    }

    override fun openPolicyInfo(vehiclePlate: String?, id: Long) {
        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            transaction.replace(
                R.id.flContainer,
                GalmelorPolicyInfoFragment.newInstance(vehiclePlate.orEmpty(), id)
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun openWebUrl(url: String?) {
        // A null url returns early before anything opens. A null launcher skips the call through
        // the safe call.
        resultLauncher?.openUrl(requireContext(), url ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the activity's result registry, using the class simple name
        // as the key. When the browser returns, the activity result is ignored and the presenter
        // only refreshes its widget.
        resultLauncher = BrowserLauncher(
            key = javaClass.simpleName,
            activityResultRegistry = requireActivity().activityResultRegistry,
            lifecycleOwner = this
        ) { activityResult ->
            presenter.refreshWidget()
        }
        // Each key triggers a presenter action whatever the Bundle holds. Both policy-related keys
        // lead to the same refreshPolicies call.
        setFragmentResultListener("delete_request_key") { _, _ ->
            presenter.removeTransport()
        }
        setFragmentResultListener("add_policy_request_key") { _, _ ->
            presenter.refreshPolicies()
        }
        setFragmentResultListener("deleted_policy_request_code") { _, _ ->
            presenter.refreshPolicies()
        }
    }

    override fun showDeleteDialog(name: String) {
        context?.let {
            // The positive button removes the transport. The negative button has no listener, so
            // it only dismisses the dialog.
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_transport_dialog_message, name))
                .setPositiveButton(R.string.app_yes) { _, _ -> presenter.removeTransport() }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // action_delete goes to showTransportName and action_more goes to showOwnerInfo. Both
        // report the tap as handled, and any other id falls through to the superclass.
        return when (item.itemId) {
            R.id.action_delete -> {
                presenter.showTransportName()
                return true
            }

            R.id.action_more -> {
                presenter.showOwnerInfo()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Replaces the spinner with a fixed title; showSpinner reverses this. A null icon hides the
     * image.
     */
    override fun showSingleTitle(icon: Int?, title: Int) = with(binding) {
        spnToolbar.isVisible = false
        llTitle.layout.isVisible = true
        // Visibility and image are both driven by icon, so a title-only call never leaves a stale
        // image on screen.
        llTitle.ivTypeImage.isVisible = icon != null
        icon?.let(llTitle.ivTypeImage::setImageResource)
        llTitle.tvTypeTitle.setText(title)
    }

    override fun showError(bundle: Bundle) {
        context?.let { context ->
            showToastMessage(context, bundle.getErrorMessage(context))
        }
    }

    override fun fillTransport(transport: Transport) {
        // Both fields are filled without the hint animation, so the hints do not animate as the
        // saved values appear.
        binding.tilGrz.setTextWithoutHintAnimation(transport.fullPlate)
        binding.tilCustomName.setTextWithoutHintAnimation(transport.customName)
    }

    override fun showContent() {
        // Dismisses the dialog shown by showLoading, through the same fragmentManager lookup.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    companion object Factory {

        fun newInstance(
            transportId: Long,
            debtType: DebtType?,
            fromScreen: ProfileCommonDocumentActivity.FromScreen,
            showAddFensaZa: Boolean
        ): ProfileTransportFragment {
            return ProfileTransportFragment().apply {
                // The presenter reads these keys through the arguments copied in
                // presenterDelegate. A null debtType is stored as a null value, and showAddFensaZa
                // is stored under the argument_show_add_galmelor_dialog key.
                arguments = bundleOf(
                    "argument_id" to transportId,
                    "argument_debt_type" to debtType,
                    "argument_from_screen" to fromScreen,
                    "argument_show_add_galmelor_dialog" to showAddFensaZa
                )
            }
        }
    }
}
