package ru.syredex.android.communal.thanks

import moxy.MvpView
import moxy.viewstate.MvpViewState

/**
 * The thanks dialog is a plain MvpView with no calls of its own, so this view state only tracks
 * the attached views.
 */
class CommunalThanksViewState : MvpViewState<MvpView>(), MvpView
