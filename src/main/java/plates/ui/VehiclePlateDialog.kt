/*
 * Bottom sheet that lists the plate strings passed in its arguments and returns the tapped plate
 * as a fragment result. newInstance packs plates, a result key and a title into the arguments, and
 * onViewBound reads them back to fill the title and the list. Adapter clicks on a PlateItem reach
 * deliverResult. It sends the plate under the fixed request key, stored inside the bundle under
 * the caller's requestResult string, then dismisses the sheet.
 */
package plates.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.ui.binding.ChooseVehiclePlateDialogBinding

class VehiclePlateDialog : BaseBottomSheetFragment<ChooseVehiclePlateDialogBinding>() {

    companion object {
        private const val ARGUMENT_VEHICLE_PLATES = "argument_vehicle_plates"
        private const val ARGUMENT_REQUEST_RESULT = "argument_request_result"
        private const val ARGUMENT_TITLE = "argument_title"

        fun newInstance(vehiclePlates: List<String>, requestResult: String, title: String): VehiclePlateDialog {
            return VehiclePlateDialog().apply {
                arguments = createArguments(vehiclePlates, requestResult, title)
            }
        }

        fun createArguments(vehiclePlates: List<String>, requestResult: String, title: String): Bundle {
            // Plates are copied into an ArrayList so that getStringArrayList in setupList can read
            // the stored value back.
            return bundleOf(
                ARGUMENT_VEHICLE_PLATES to ArrayList(vehiclePlates),
                ARGUMENT_REQUEST_RESULT to requestResult,
                ARGUMENT_TITLE to title
            )
        }
    }

    /**
     * Clicks on anything other than a PlateItem are ignored, and the Bundle argument is never
     * read.
     */
    private val adapter: PlateAdapter = PlateAdapter { item, _ ->
        when (item) {
            is PlateItem -> deliverResult(item.plate)
            else -> Unit
        }
    }

    override fun onViewBound() {
        setupTitle()
        setupList()
        bindCloseButton()
    }

    private fun postPlates(plates: List<PlateItem>) {
        // Posting defers the diff and the item swap to the RecyclerView's message queue instead of
        // running them inline during onViewBound.
        binding.rvCars.post {
            adapter.submitItems(plates)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseVehiclePlateDialogBinding {
        return ChooseVehiclePlateDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().createBottomSheetDialog(view)
    }

    private fun deliverResult(plate: String) {
        val resultKey = arguments?.getString(ARGUMENT_REQUEST_RESULT) ?: ""
        setFragmentResult(
            "choose_vehicle_plate_request_key",
            bundleOf(resultKey to plate)
        )
        close()
    }

    private fun setupTitle() {
        binding.tvTitle.text = arguments?.getString(ARGUMENT_TITLE) ?: ""
    }

    private fun setupList() = with(binding.rvCars) {
        // The qualified this is needed because inside with(binding.rvCars) a bare context or
        // adapter would resolve to the RecyclerView's own properties.
        layoutManager = LinearLayoutManager(this@VehiclePlateDialog.context)
        adapter = this@VehiclePlateDialog.adapter
        // Missing arguments yield an empty list, so the sheet then shows no rows.
        val plates = arguments?.getStringArrayList(ARGUMENT_VEHICLE_PLATES)
            ?: emptyList()
        postPlates(plates.map { PlateItem(it) })
    }

    private fun bindCloseButton() {
        binding.ivClose.setOnClickListener { close() }
    }

    private fun close() = dismiss()
}
