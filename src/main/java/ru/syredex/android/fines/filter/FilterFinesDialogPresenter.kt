/*
 * Holds the filter settings being edited in the dialog. It loads them from the repository when the
 * first view attaches, keeps them in data, and pushes them to the view through render. The switch,
 * drag, spinner and restore actions change or replace data, and all of these except drags send an
 * analytics event. Nothing is persisted until save(), which writes data, tracks the save and
 * closes the dialog. Methods that read data need a load emission to have arrived first, because
 * data is lateinit.
 */
package ru.syredex.android.fines.filter

import android.content.Context
import java.util.Collections
import app.analytics.AnalyticsTracker as AnalyticsManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.utils.CommonUtils
import ru.syredex.android.fines.filter.adapter.FilterGroupItem
import ru.rostaxes.android.R

class FilterFinesDialogPresenter(private val context: Context,
                                 private val filterFineModel: FilterFineRepository,
                                 private val analyticsManager: AnalyticsManager
) : BasePresenter<FilterFinesView>() {

    /**
     * The working copy edited by the dialog, replaced on each load emission and by
     * restoreDefaults.
     */
    private lateinit var data: FilterFineData

    override fun onFirstViewAttach() {
        loadData()
    }

    private fun loadData() {
        subscribeFlowable(filterFineModel.load(),
                (object : io.reactivex.subscribers.DisposableSubscriber<FilterFineData>() {
                    override fun onError(e: Throwable) {
                        // A load error is only logged: data stays unset and nothing is rendered.
                        CommonUtils.logError(e)
                    }

                    override fun onNext(t: FilterFineData) {
                        data = t
                        render(t)
                    }

                    override fun onComplete() {
                    }
                }))
    }

    /**
     * Sets the switch first, then the list and its drag mode, then the sort selection.
     */
    private fun render(data: FilterFineData) {
        viewState.setGroupFines(data.isGroupItems)
        viewState.showItems(buildItems(data), data.isGroupItems)
        viewState.setSortBy(data.sortBy)
    }

    /**
     * Groups with no case in toGroupItem map to null and are dropped, so the list follows
     * data.groupBy order without them.
     */
    private fun buildItems(data: FilterFineData) = data.groupBy.mapNotNull {
        toGroupItem(data, it)
    }

    /**
     * Every item carries the current grouping flag, and only PAID gets an extra color.
     */
    private fun toGroupItem(data: FilterFineData, group: FilterFineData.GroupBy) = when (group) {
        FilterFineData.GroupBy.DISCOUNT -> FilterGroupItem(group, R.drawable.ic_discount,
                R.string.fines_group_discount, data.isGroupItems)
        FilterFineData.GroupBy.NOT_PAID -> FilterGroupItem(group, R.drawable.ic_not_paid,
                R.string.fines_group_not_paid, data.isGroupItems)
        FilterFineData.GroupBy.OVERDUE -> FilterGroupItem(group, R.drawable.ic_overdue,
                R.string.fines_group_overdue, data.isGroupItems)
        FilterFineData.GroupBy.PAID -> FilterGroupItem(group, R.drawable.ic_paid,
                R.string.fines_group_paid, data.isGroupItems, R.color.base_green)
        FilterFineData.GroupBy.DELETED -> FilterGroupItem(group, R.drawable.ic_deleted,
                R.string.fines_group_deleted, data.isGroupItems)
        else -> null
    }

    private fun trackSortEvent(event: Int) {
        // All dialog actions share one event name and are told apart by the resolved string in the
        // "event" parameter.
        analyticsManager.sendEvent(R.string.event_fines_list_sort_dialog, mapOf("event" to context.getString(event)))
    }

    fun save() {
        // Saving before close() makes the stored order and sort match what the dialog showed.
        filterFineModel.save(data)
        trackSortEvent(R.string.event_fines_list_sort_dialog_save)
        close()
    }

    fun close() {
        viewState.closeDialog()
    }

    fun setGroupEnabled(isEnabled: Boolean) {
        data.isGroupItems = isEnabled
        // Rebuilding gives each item the new flag and lets the fragment attach or detach drag
        // support.
        viewState.showItems(buildItems(data), data.isGroupItems)
        if (isEnabled) {
            trackSortEvent(R.string.event_fines_list_sort_dialog_group_enable)
        } else {
            trackSortEvent(R.string.event_fines_list_sort_dialog_group_disable)
        }
    }

    fun onMoveItem(fromPosition: Int, toPosition: Int) {
        // Moves one element through adjacent swaps, so the other elements keep their relative
        // order. Moving 0 to 2 in [A, B, C] swaps (0,1) and then (1,2), giving [B, C, A]; moving 2
        // to 0 gives [C, A, B]. data.groupBy must be a mutable list, and no re-render happens
        // here.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(data.groupBy, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data.groupBy, i, i - 1)
            }
        }
    }

    fun restoreDefaults() {
        // The defaults are shown but not persisted until save().
        data = FilterFineData()
        render(data)
        trackSortEvent(R.string.event_fines_list_sort_dialog_restore)
    }

    fun applySortBy(position: Int) {
        // Any position other than 0 or 1 falls back to DATE; 0 and 1 match the mapping in the
        // fragment's setSortBy.
        data.sortBy = when (position) {
            0 -> FilterFineData.SortBy.DATE
            1 -> FilterFineData.SortBy.SUM
            else -> FilterFineData.SortBy.DATE
        }
        if (data.sortBy == FilterFineData.SortBy.DATE) {
            trackSortEvent(R.string.event_fines_list_sort_dialog_sort_by_date)
        } else {
            trackSortEvent(R.string.event_fines_list_sort_dialog_sort_by_sum)
        }
    }

    companion object

}
