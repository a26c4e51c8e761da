/*
 * A screen for entering a vehicle number with a custom on-screen keyboard, choosing a transport
 * type and an organization flag, and then moving on to the AddStsFragment step. User actions are
 * forwarded to the Moxy presenter, and the presenter drives the screen back through the StsView
 * overrides (init*, set*, show*, open* and close). The presenter reads its arguments from the
 * bundle built by the companion factory. That bundle's mode value then decides how the next step
 * opens: a manual fragment transaction in add mode, or the navigation graph in registration mode.
 */
package app.sts.ui

import android.graphics.Color
import android.inputmethodservice.Keyboard
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentAddGrzBinding
import app.inject.setClickableSpan
import app.inject.setViewTintRes
import keyboard.KeyboardAttacher
import moxy.ktx.moxyPresenter
import app.ext.slideNavOptions
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.grz.AddGrzPresenter
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import ru.rostaxes.android.R

class AddGrzFragment : BaseBindingFragment<FragmentAddGrzBinding>(), StsView {
    /**
     * The presenter is built lazily by the moxyPresenter delegate, and readArguments runs once
     * when it is created. The fragment's arguments must therefore already be set by then, as
     * newInstance does.
     */
    private val presenter by moxyPresenter {
        App.appComponent().getAddGrzPresenter().also {
            it.readArguments(arguments)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddGrzBinding {
        return FragmentAddGrzBinding.inflate(inflater, container, false)
    }

    /**
     * These click and toggle handlers pass raw UI state only. Whether the number is acceptable is
     * left to the presenter.
     */
    override fun onViewReady() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                presenter.onCloseClick()
            }
            swOrganizationCar.setOnCheckedChangeListener { _, checked ->
                presenter.onOrganizationToggled(checked)
            }
            btnAccept.setOnClickListener {
                // The full number and the completeness flag are both read at click time. An
                // unfinished number still reaches the presenter, with false as the second
                // argument.
                presenter.onNumberEntered(etGrz.fullNumber, etGrz.isComplete())
            }
        }
    }

    override fun initGrzField() {
        binding.etGrz.focusActiveField()
    }

    /**
     * Focus is requested again on every resume, not only when the presenter calls initGrzField.
     * Input stays active after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        binding.etGrz.focusActiveField()
    }

    override fun initKeyboard() {
        with(binding) {
            // The keyboard is attached to the hosting activity before its layout is set from
            // R.xml.keyboard_grz.
            KeyboardAttacher.attachKeyboard(keyboard, activity)
            keyboard.keyboard = Keyboard(context, R.xml.keyboard_grz)

            // Each callback first reports to the presenter that input has started. It then counts
            // letters and digits in the characters allowed next. For example, allowed ['A','B']
            // gives 2 letters and 0 digits, so only the number keys are disabled.
            binding.etGrz.setCharListener {
                presenter.onInputStarted()

                // Disable the key groups for which no character is allowed at the current position
                val countLetters = it.filter { char -> char.isLetter() }.size
                keyboard.setLettersDisable(countLetters == 0)

                val countDigits = it.filter { char -> char.isDigit() }.size
                keyboard.setNumbersDisable(countDigits == 0)
            }
        }
    }

    /**
     * All three type views are cleared first, so only the chosen one keeps the oval background.
     * Any id other than auto or moto selects the trailer view. The masks list must not be empty,
     * because masks[0] becomes the hint.
     */
    override fun setTypeTransportView(viewId: Int, masks: List<String>) {
        binding.tvAuto.setBackgroundColor(Color.TRANSPARENT)
        binding.tvMoto.setBackgroundColor(Color.TRANSPARENT)
        binding.tvTrailer.setBackgroundColor(Color.TRANSPARENT)

        val typeView = when (viewId) {
            binding.tvAuto.id -> binding.tvAuto
            binding.tvMoto.id -> binding.tvMoto
            else -> binding.tvTrailer
        }

        typeView.setBackgroundResource(R.drawable.bg_oval_button)
        typeView.setViewTintRes(R.color.base_white_gray)
        binding.etGrz.numberMasks = masks
        binding.etGrz.setHint(masks[0])
    }

    /**
     * Only the auto view is highlighted here, without clearing the others. The same non-empty
     * masks rule applies.
     */
    override fun setDefaultTransportType(masks: List<String>) {
        binding.tvAuto.setBackgroundResource(R.drawable.bg_oval_button)
        binding.tvAuto.setViewTintRes(R.color.base_white_gray)
        binding.etGrz.numberMasks = masks
        binding.etGrz.setHint(masks[0])
    }

    override fun setGrz(grz: String) {
        binding.etGrz.setGrz(grz)
    }

    /**
     * In add mode the step replaces flContainer directly and is added to the back stack, so Back
     * returns to this screen. If activity is null, the safe calls skip the whole transaction.
     */
    override fun openAddStsAddingScreen(number: String, transportId: Long?, isForeignGrz: Boolean, isOrganizationCar: Boolean) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            replace(
                R.id.flContainer, AddStsFragment.newInstance(
                    type = RegistrationActivity.Mode.ADD,
                    vehicleNumber = number,
                    isForeignNumber = isForeignGrz,
                    transportId = transportId,
                    isOrganizationCar = isOrganizationCar
                )
            )
            addToBackStack(null)
            commit()
        }
    }

    /**
     * In registration mode the step goes through the navigation graph with slide options. No
     * foreign-number flag is passed on this path, unlike in add mode.
     */
    override fun openAddStsRegistrationScreen(number: String, transportId: Long?, isOrganizationCar: Boolean) {
        findNavController().navigate(
            R.id.addStsFragment,
            AddStsFragment.createArguments(
                type = RegistrationActivity.Mode.REGISTRATION,
                vehicleNumber = number,
                transportId = transportId,
                isOrganizationCar = isOrganizationCar
            ),
            slideNavOptions()
        )
    }

    override fun initTypeTransportViews() {
        // Each type view passes its own id, which matches the branches in setTypeTransportView,
        // along with the number typed so far.
        binding.tvAuto.setOnClickListener { presenter.onVehicleTypeSelected(it.id, binding.etGrz.fullNumber) }
        binding.tvMoto.setOnClickListener { presenter.onVehicleTypeSelected(it.id, binding.etGrz.fullNumber) }
        binding.tvTrailer.setOnClickListener { presenter.onVehicleTypeSelected(it.id, binding.etGrz.fullNumber) }
    }

    override fun initToolbar(title: String, isVisible: Boolean) {
        binding.toolbar.apply {
            this.title = title
            // GONE is used rather than INVISIBLE, so a hidden toolbar takes no layout space.
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun initOrganizationSwitch(isVisible: Boolean) {
        binding.swOrganizationCar.isVisible = isVisible
    }

    override fun initOfferText(text: String, link: String) {
        // Tapping the link span calls the presenter, which is expected to answer through
        // openOfferScreen. The offer text stays hidden until this method runs.
        binding.tvOffer.setClickableSpan(text, link) {
            presenter.showOfferTitle()
        }
        binding.tvOffer.isVisible = true
    }

    override fun showErrorAnimation() {
        binding.etGrz.animateHintColor()
    }

    override fun updateSwitchTextColor(color: Int) {
        binding.swOrganizationCar.setTextColor(color)
    }

    override fun openOfferScreen(title: String) {
        // Opens DocumentActivity with the OFFER document type and the given title.
        startActivity(DocumentActivity.createIntent(requireContext(), title, DocumentPresenter.Type.OFFER))
    }

    override fun close() {
        // Finishes the whole hosting activity, not just this fragment.
        requireActivity().finish()
    }

    companion object Factory {
        /**
         * The mode is stored as its value field. Arguments left out are stored as null under their
         * keys, and the registration flag defaults to false.
         */
        fun createArguments(
            type: RegistrationActivity.Mode,
            transportId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null,
            organizationId: Long? = null,
            isRegistrationFlow: Boolean = false
        ) = bundleOf(
            "argument_type" to type.value,
            "argument_transport_id" to transportId,
            "argument_vehicle_number" to vehicleNumber,
            "argument_vehicle_region" to vehicleRegion,
            "argument_organization_id" to organizationId,
            "argument_is_registration_flow" to isRegistrationFlow
        )

        /**
         * Wraps createArguments for the add path. The registration path builds its bundle for the
         * navigation controller with AddStsFragment.createArguments instead.
         */
        fun newInstance(
            type: RegistrationActivity.Mode,
            transportId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null,
            organizationId: Long? = null,
            isRegistrationFlow: Boolean = false
        ) = AddGrzFragment().apply {
            arguments = createArguments(
                type,
                transportId,
                vehicleNumber,
                vehicleRegion,
                organizationId,
                isRegistrationFlow
            )
        }
    }
}
