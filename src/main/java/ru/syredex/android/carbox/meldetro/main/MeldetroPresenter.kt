package ru.syredex.android.carbox.meldetro.main

import ru.syredex.android.carbox.meldetro.TargetScreen
import ru.syredex.android.common.mvp.BasePresenter

/**
 * Host of the fuel flow: opens the screen the flow was started for (phone onboarding, card form /
 * profile, or the order page) once, and closes the flow on back.
 */
class MeldetroPresenter : BasePresenter<MeldetroView>() {

    /**
     * Set from the start data before the view first attaches; without it the flow starts at the
     * phone onboarding.
     */
    private var target: TargetScreen = TargetScreen.PHONE_ONBOARDING

    fun readTarget(target: TargetScreen) {
        this.target = target
    }

    override fun onFirstViewAttach() {
        viewState.openScreen(target)
    }

    fun onBackClick() {
        viewState.closeScreen()
    }
}
