/*
 * Decides whether the profile menu badge is shown from the transport list and a list of STS
 * numbers; any one of three checks turns it on.
 */
package ru.syredex.android.feed

import app.di.presenters.TransportInfoRepository

class ControlsVisibilityUpdater(private val presenter: FeedPresenter) : (Pair<List<TransportInfoRepository.TransportInfo>, List<String>>) -> Unit {
    override fun invoke(it: Pair<List<TransportInfoRepository.TransportInfo>, List<String>>) {
        val myFinesNumbers = it.first.mapNotNull { it.stsNumber } // непустые номера СТС

        // Needs flag 290 and an STS number absent from the second list; e.g. [A, B] minus {A}
        // leaves [B], so true.
        val isMyFinesChecked = presenter.featureManager.isEnabled(290)
                && (myFinesNumbers - it.second.toSet()).run { !isEmpty() }

        val isTaxesNotificationChecked = it.first.any { it.stsNumber == null && !it.grzNumber.isBlank() }

        val isRsaNotificationChecked = presenter.featureManager.isEnabled(301)
                && it.first.map { it.is127Error }.contains(true)

        presenter.viewState.setVisibleProfileMenuBadge(isTaxesNotificationChecked
                || isRsaNotificationChecked || isMyFinesChecked)
    }
}
