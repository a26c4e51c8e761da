/*
 * Keeps the vehicle plates read from the arguments bundle and turns a widget tap into one view
 * command. readArguments must run first, or the empty default list makes every tap close the
 * widget. onRetry only shows the error state.
 */
package ru.syredex.android.galmelor.settings

import android.os.Bundle
import ru.syredex.android.common.mvp.BasePresenter
import fensaza.GalmelorWidgetSettingsView

class GalmelorWidgetSettingsPresenter : BasePresenter<GalmelorWidgetSettingsView>() {

    private var vehiclePlatesWithPolicies: List<String> = listOf()

    fun closeWidget() {
        viewState.close()
    }

    fun onWidgetClick() {
        // Example: no plates closes the widget, ["A1"] opens that plate's policy, and ["A1","B2"]
        // shows the plate list.
        if (vehiclePlatesWithPolicies.isEmpty()) {
            viewState.close()
        } else if (vehiclePlatesWithPolicies.size == 1) {
            viewState.showPolicy(vehiclePlatesWithPolicies.first())
        } else {
            viewState.showPlates(vehiclePlatesWithPolicies)
        }
    }

    fun onRetry() {
        viewState.showError()
    }

    fun readArguments(arguments: Bundle) {
        // A missing key gives an empty list, and then showContent is not called.
        vehiclePlatesWithPolicies = arguments.getStringArrayList("argument_vehicle_plates_with_policies") ?: listOf()
        if (vehiclePlatesWithPolicies.isNotEmpty()) {
            viewState.showContent()
        }
    }
}
