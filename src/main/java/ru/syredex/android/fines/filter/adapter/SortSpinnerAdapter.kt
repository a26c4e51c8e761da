package ru.syredex.android.fines.filter.adapter

import android.content.Context
import android.widget.ArrayAdapter
import ru.rostaxes.android.R

/**
 * The sort orders of the fines filter. Position 0 is by date and 1 by sum, the order
 * FilterFinesDialogPresenter.applySortBy maps positions to.
 */
class SortSpinnerAdapter(context: Context) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    listOf(context.getString(R.string.fines_sort_by_date), context.getString(R.string.fines_sort_by_sum))
) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
