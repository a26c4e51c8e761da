package fensaza

import moxy.MvpView

/**
 * The GALMELOR widget settings sheet.
 */
interface GalmelorWidgetSettingsView : MvpView {

    fun close()

    /** Shows the policy of the only plate with a policy. */
    fun showPolicy(vehiclePlate: String)

    /** Lets the user pick one of several plates with policies. */
    fun showPlates(vehiclePlates: List<String>)

    fun showError()

    fun showContent()
}
