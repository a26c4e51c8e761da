/*
 * Drives a user-transfer offer screen. On first attach it clears the offer text, sets it together
 * with its span text from string resources, then shows the content. handleTransferResult shows
 * either the transfer code or an error, depending on the finished flag. The remaining methods set
 * the title or dismiss the screen.
 */
package ru.syredex.android.registration.inner.transfer

import android.content.res.Resources
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import transfer.UserTransferView

class UserTransferPresenter(private val resources: Resources) : BasePresenter<UserTransferView>() {

    private fun showOffer() {
        viewState.clearOfferText()
        viewState.setOfferText(resources.getString(R.string.registration_offer_user_transfer),
            resources.getString(R.string.registration_offer_span))
        viewState.showOfferContent()
    }

    fun handleTransferResult(transferCode: String, isFinished: Boolean) {
        if (isFinished) {
            viewState.showTransferCode(transferCode)
        } else {
            viewState.showTransferError()
        }
    }

    fun dismissTransfer() {
        viewState.dismiss()
    }

    fun showTitle() {
        viewState.setTitle(resources.getString(R.string.registration_offer_title))
    }

    override fun onFirstViewAttach() {
        showOffer()
    }

}
