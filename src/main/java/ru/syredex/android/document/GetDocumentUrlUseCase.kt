/*
 * Turns a document type into the URL to show: three of the types each call their own API method,
 * CARBOX_OFFER uses a fixed address, and every result is reduced to its url string.
 */
package ru.syredex.android.document

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applySchedulers
import io.reactivex.Single
import ru.syredex.android.document.DocumentPresenter.Type

class GetDocumentUrlUseCase(private val api: FinesApi) : SingleArgAction<Type, String>() {

    override fun build(params: Type): Single<String> =
            Single.fromCallable { params }
                    .flatMap {
                        return@flatMap when (it) {
                            Type.OFFER -> api.getOfferDocument()
                            Type.PRIVACY_POLICY -> api.getPrivacyPolicyDocument()
                            Type.PERSONAL_DATA_POLICY -> api.getPersonalDataPolicyDocument()
                            // CARBOX_OFFER makes no request; its fixed address is wrapped in a
                            // DocumentResponse so it passes through the same url mapping.
                            Type.CARBOX_OFFER -> Single.just(DocumentResponse(CARBOX_OFFER_URL))
                        }
                    }
                    .map(DocumentResponse::url)
                    .applySchedulers()

    companion object {

        private const val CARBOX_OFFER_URL = "https://partner.example/offer/offer.html"
    }
}
