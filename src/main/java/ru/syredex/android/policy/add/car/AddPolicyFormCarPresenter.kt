package ru.syredex.android.policy.add.car

import app.policy.view.GalmelorView
import moxy.MvpPresenter

/**
 * The plate step of adding a car for an OSAGO policy: a complete plate goes on to the STS step.
 */
class AddPolicyFormCarPresenter : MvpPresenter<GalmelorView>() {

    fun onAddCarClick(vehiclePlate: String) {
        viewState.openAddStsScreen(vehiclePlate)
    }

    fun onRestrictionInfoClick() {
        viewState.openGalmelorRestrictionInfoDialog()
    }
}
