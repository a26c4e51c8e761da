/*
 * Holds the id and type of the item to delete and picks which use case runs when the user
 * confirms. restoreArguments must be called before the view attaches, because onFirstViewAttach
 * uses the type to switch the screen to its order wording. Both deletion paths finish by asking
 * the view to open the details screen for the same id and type.
 */
package ru.syredex.android.fines.delete

import android.os.Bundle

import app.analytics.AnalyticsTracker as AnalyticsManager

import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.fines.OffenceType as FineOrderType
import ru.syredex.android.fines.delete.usecase.DeleteFineUseCase
import ru.syredex.android.fines.delete.usecase.DeleteOrderUseCase
import ru.rostaxes.android.R

class FineDeletePresenter(
    private val deleteFineUseCase: DeleteFineUseCase,
    private val deleteOrderUseCase: DeleteOrderUseCase,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<FineDeleteView>() {

    /**
     * These defaults stay in place when the bundle is null: id 0 and type FINE.
     */
    private var fineId: Long = 0L
    private var fineType: FineOrderType = FineOrderType.FINE

    override fun onFirstViewAttach() {
        if (fineType == FineOrderType.ORDER) {
            viewState.showOrderView()
        }
        trackScreenOpened()
    }

    fun onAcceptChanged(isAccepted: Boolean) {
        viewState.setDeleteEnabled(isAccepted)
    }

    fun onBackClicked() {
        viewState.closeScreen()
    }

    fun onDeleteClicked() {
        // The click is tracked before the type check, so it is logged even for a type that has no
        // deletion path.
        trackDeleteClick()
        when (fineType) {
            FineOrderType.FINE -> deleteFine()
            FineOrderType.ORDER -> deleteOrder()
            else -> Unit
        }
    }

    fun restoreArguments(bundle: Bundle?) {
        bundle?.let {
            fineId = bundle.getLong("id")
            // A missing "type" falls back to FINE, so a bundle that carries only an id is treated
            // as a fine.
            fineType = bundle.getParcelable<FineOrderType>("type") ?: FineOrderType.FINE
        }
    }

    private fun deleteFine() {
        // interact passes fineId to the use case. The view moves on only when the use case
        // completes.
        interact(deleteFineUseCase, fineId) {
            onComplete {
                viewState.openZenneRo(fineId, fineType)
            }
        }
    }

    private fun deleteOrder() {
        interact(deleteOrderUseCase, fineId) {
            onComplete {
                viewState.openZenneRo(fineId, fineType)
            }
        }
    }

    private fun trackDeleteClick()
    {
        analyticsManager.sendEvent(R.string.event_delete_by_user_click)
    }

    private fun trackScreenOpened()
    {
        analyticsManager.sendEvent(R.string.event_fine_delete_screen)
    }

}
