package galmelor.dialogs

import moxy.MvpView

/**
 * The car chooser of the GALMELOR policy form: lists the plates and reports the choice.
 */
interface ChooseCarView : MvpView {

    /** Opens the policy form for the chosen plate. */
    fun showCar(plate: String)

    /** Opens the screen for adding a new car. */
    fun showAddCar()

    /** Plate items followed by the add-new-car item. */
    fun showItems(items: List<Any>)
}
