/*
 * Bottom sheet that lists items supplied by a Moxy presenter and lets the user pick one. The
 * presenter gets the dialog's arguments through loadItems when it is built, rows come back through
 * showItems, and row taps reach the presenter via PlateAdapter. showCar opens
 * AddGalmelorPolicyFragment for one plate and showAddCar starts AddingActivity. Both end by
 * dismissing this sheet.
 */
package galmelor.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.model.DocumentType2
import app.ui.binding.ChooseVehiclePlateDialogBinding
import moxy.ktx.moxyPresenter
import norrirex.AddGalmelorPolicyFragment
import plates.ui.PlateAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.rostaxes.android.R

class ChooseCarDialog : BaseBottomSheetFragment<ChooseVehiclePlateDialogBinding>(),
    ChooseCarView {

    /**
     * loadItems runs inside the factory lambda, so it runs only when moxyPresenter builds a new
     * presenter. An absent arguments bundle becomes Bundle.EMPTY.
     */
    private val presenter by moxyPresenter {
        App.appComponent.galmelorChooseCarDialog
            .apply {
                loadItems(arguments ?: Bundle.EMPTY)
            }
    }

    companion object Factory {

        private const val ARG_VEHICLE_PLATES = "argument_vehicle_plates"

        fun newInstance(vehiclePlates: ArrayList<String>): ChooseCarDialog =
            ChooseCarDialog().apply {
                arguments = createArguments(vehiclePlates)
            }

        /**
         * Stores the plates as an ArrayList under ARG_VEHICLE_PLATES, the same key string that
         * AddCarOrPolicyDialog uses.
         */
        fun createArguments(vehiclePlates: ArrayList<String>): Bundle =
            bundleOf(ARG_VEHICLE_PLATES to vehiclePlates)

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChooseVehiclePlateDialogBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().createBottomSheetDialog(view)
    }

    /**
     * The recycler must get its adapter before items arrive: showItems drops items while the
     * adapter is not a PlateAdapter.
     */
    override fun onViewBound() {
        initTitle()
        initRecycler()
        initCloseButton()
    }

    private fun initCloseButton() {
        binding.ivClose.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        close()
    }

    private fun initRecycler() {
        binding.run {
            rvCars.layoutManager = LinearLayoutManager(context)
            // Each row tap is passed straight to the presenter's onItemClicked.
            rvCars.adapter = PlateAdapter(presenter::onItemClicked)
        }
    }

    private fun initTitle() {
        binding.tvTitle.setText(R.string.choose_car_title)
    }

    override fun showCar(vehiclePlate: String) {
        // Shown on the parent fragment manager so the policy screen survives the dismiss that
        // follows.
        AddGalmelorPolicyFragment.newInstance(vehiclePlate)
            .show(parentFragmentManager, null)
        close()
    }

    override fun showAddCar() {
        // Opens the same adding screen, with the same document type, as
        // AddCarOrPolicyDialog.openAddingScreen.
        startActivity(AddingActivity.newIntent(requireContext(), DocumentType2.TRANSPORT_GALMELOR))
        close()
    }

    override fun showItems(items: List<Any>) {
        (binding.rvCars.adapter as? PlateAdapter)?.submitItems(items)
    }

    private fun close() {
        dismiss()
    }

}
