/*
 * Shows the fines filter as a bottom sheet and forwards user actions to the presenter, which
 * answers through the FilterFinesView calls below. onViewCreated binds the views and wires the
 * close, apply, restore, spinner and drag callbacks. The presenter then pushes state through
 * setGroupFines, showItems and setSortBy. Swiping the sheet hidden and tapping close both go
 * through presenter.close(), which comes back as closeDialog() and dismisses the fragment.
 * Drag-to-reorder of the group list works only while grouping is on.
 */
package ru.syredex.android.fines.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.filter.adapter.FilterGroupAdapter
import ru.syredex.android.fines.filter.adapter.FilterGroupItem
import ru.syredex.android.fines.filter.adapter.ItemMoveCallback
import ru.syredex.android.fines.filter.adapter.SortSpinnerAdapter
import ru.rostaxes.android.R

class FilterFinesDialogFragment : MvpBottomSheetDialogFragment(), FilterFinesView {

    /**
     * Built through the app component; Moxy keeps the presenter across configuration changes.
     */
    private val presenter by moxyPresenter { App.appComponent.filterFinesDialogPresenter() }

    /**
     * Set the first time the dialog is shown, and stays null if the fragment view has no parent at
     * that moment.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private lateinit var ivClose: AppCompatImageView
    private lateinit var rvGroup: RecyclerView
    private lateinit var tvRestore: TextView
    private lateinit var swGroupFines: SwitchCompat
    private lateinit var spnSortBy: AppCompatSpinner
    private lateinit var btnApply: AppCompatButton

    /**
     * Created in onViewCreated and null before that, so the safe calls in showItems do nothing if
     * it runs earlier.
     */
    private var groupAdapter: FilterGroupAdapter? = null
    /**
     * Attached to rvGroup only in grouped mode; see showItems.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun setGroupFines(isChecked: Boolean) {
        swGroupFines.isChecked = isChecked
        // The listener is attached after isChecked is set, so on the first call the loaded value
        // is not sent back into presenter.setGroupEnabled.
        swGroupFines.setOnCheckedChangeListener { _, isChecked -> presenter.setGroupEnabled(isChecked) }
    }

    override fun setSortBy(sortBy: FilterFineData.SortBy) {
        // These positions must match presenter.applySortBy: 0 is DATE and 1 is SUM.
        val position = when (sortBy) {
            FilterFineData.SortBy.DATE -> 0
            FilterFineData.SortBy.SUM -> 1
        }
        // The spinner may report this programmatic selection through onItemSelected, which reaches
        // presenter.applySortBy.
        spnSortBy.setSelection(position)
    }

    override fun showItems(items: List<FilterGroupItem>,
                           isGroupItems: Boolean) {
        // Replaces and redraws every row, because a grouping change alters the flag on each item.
        groupAdapter?.setItems(items)
        groupAdapter?.notifyDataSetChanged()
        // Passing null detaches the helper, so rows can be dragged only while isGroupItems is
        // true.
        itemTouchHelper?.attachToRecyclerView(if (isGroupItems) rvGroup else null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(),
            R.style.BottomSheetDialogTheme)
            .apply {
                // Outside taps do not cancel the sheet, so it closes through the close icon,
                // apply, or swiping it hidden.
                setCanceledOnTouchOutside(false)
                setOnShowListener {
                    // The fragment view sits inside the sheet container, so its parent is the view
                    // that BottomSheetBehavior controls.
                    val bottomSheet = (view?.parent) as View?
                    if (bottomSheet != null) {
                        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                            }

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // A swipe to fully hidden goes through the presenter like the
                                // close icon and ends in closeDialog().
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    presenter.close()
                                }
                            }
                        })
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.dialog_filter_fines, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ivClose = view.findViewById(R.id.ivClose)
        rvGroup = view.findViewById(R.id.rvGroup)
        tvRestore = view.findViewById(R.id.tvRestore)
        swGroupFines = view.findViewById(R.id.swGroupFines)
        spnSortBy = view.findViewById(R.id.spnSortBy)
        btnApply = view.findViewById(R.id.btnApply)

        ivClose.setOnClickListener { presenter.close() }
        btnApply.setOnClickListener { presenter.save() }
        tvRestore.setOnClickListener { presenter.restoreDefaults() }

        groupAdapter = FilterGroupAdapter()
        // Each drag move is reported to presenter.onMoveItem, which reorders data.groupBy to
        // match.
        itemTouchHelper = ItemTouchHelper(ItemMoveCallback(groupAdapter, presenter::onMoveItem))

        val context = context
        // Without a context the spinner gets no adapter or listener, and sort changes are never
        // reported.
        if (context != null) {
            spnSortBy.adapter = SortSpinnerAdapter(context)
            spnSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int,
                                            id: Long) {
                    presenter.applySortBy(position)
                }
            }
        }

        // A null context here still yields a vertical list once the adapter is set.
        rvGroup.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvGroup.adapter = groupAdapter
    }

    /**
     * Reached from presenter.close(), which save() also calls.
     */
    override fun closeDialog() {
        dismiss()
    }

}
