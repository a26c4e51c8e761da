/*
 * The presenter holds the screen's arguments and decides the flow. A complete number is saved
 * through the save-transport use case, while an incomplete one only triggers the input animation.
 * After a successful save, a fine sync is requested. After a save or a close, the view is sent to
 * the offence details when an id was passed and to the main screen otherwise, then closed.
 */
package ru.syredex.android.profile.grz

import android.os.Bundle
import app.fines.FineSyncManager
import app.inject.orDefault
import grzview.AddOnlyGrzView
import registration.SaveTransportUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.fines.OffenceType

class AddOnlyGrzPresenter(
    private val addOrUpdateTransportUseCase: SaveTransportUseCase,
    private val fineSyncModel: FineSyncManager,
) : BasePresenter<AddOnlyGrzView>() {

    private var transportId = 0L
    private var fineOrOrderId: Long? = null
    private var offenceType: OffenceType = OffenceType.FINE

    private fun saveTransport(grz: String) {
        interact(addOrUpdateTransportUseCase, SaveTransportUseCase.Params(transportId, grz)) {
            onSuccess {
                fineSyncModel.runSyncIfNeeded(postLogin = true)
                updateViewState()
            }
        }
    }

    private fun updateViewState() {
        if (fineOrOrderId != null) {
            // The id was checked non-null just above. The offence type stays FINE unless
            // readArguments set another one.
            viewState.openZenneRo(fineOrOrderId!!, offenceType)
        } else {
            viewState.openMainScreen()
        }
        viewState.closeScreen()
    }

    fun onGrzChecked(isSlotsFull: Boolean, grz: String) {
        if (isSlotsFull) {
            saveTransport(grz)
        } else {
            viewState.clearInput()
        }
    }

    fun onRefreshClick() {
        updateViewState()
    }

    fun readArguments(args: Bundle) {
        transportId = orDefault(args.getLong("argument_transport_id"))
        // 0 means no fine or order id was passed
        fineOrOrderId = args.getLong("argument_fine_or_order_id").takeIf { it != 0L }

        // A missing type becomes an empty string before the lookup.
        offenceType = OffenceType.fromValue(args.getString("argument_type").orEmpty())
    }
}
