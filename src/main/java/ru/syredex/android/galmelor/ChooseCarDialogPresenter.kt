/*
 * Builds and handles the list shown in the car-choice dialog. loadItems turns plate strings from
 * the arguments Bundle into the list the view shows. onItemClicked tells a picked plate from the
 * trailing add-car entry by its type.
 */
package ru.syredex.android.galmelor

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.StringRes
import galmelor.dialogs.ChooseCarView
import plates.ui.ActionItem as AddNewCarItem
import plates.ui.PlateItem as SelectionChangedListener
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class ChooseCarDialogPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val resources: Resources
) : BasePresenter<ChooseCarView>() {

    private fun createItems(arguments: Bundle): List<Any> {
        val carsList = mutableListOf<Any>()

        // A missing key gives an empty list, so the result then holds only the add-car entry;
        // plates keep their Bundle order.
        val items = arguments.getStringArrayList("argument_vehicle_plates")
            .orEmpty()
            .map(::SelectionChangedListener)
        carsList.addAll(items)

        carsList.add(AddNewCarItem(resources.getString(R.string.choose_add_new_car_title)))

        return carsList
    }

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    /**
     * @param item represents car plate if user choose car or AddNewCarItem
     */
    fun onItemClicked(item: Any, bundle: Bundle) {
        // Anything that is not a SelectionChangedListener takes the add-car branch, and only that
        // branch sends an analytics event.
        if (item is SelectionChangedListener) {
            viewState.showCar(item.plate)
        } else {
            trackEvent(R.string.event_widget_galmelor_dialog_add_car_click)
            viewState.showAddCar()
        }
    }

    fun loadItems(arguments: Bundle) {
        viewState.showItems(createItems(arguments))
    }
}
