/*
 * Picks the debt type from the fragment's bundle and, on first view attach, opens web prepay when
 * hasPayableDebt accepts it, otherwise the native prepay screen.
 */
package ru.syredex.android.prepay.container

import android.os.Build
import android.os.Bundle
import extensions.hasPayableDebt
import app.review.FeatureStore
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import prepaycontainer.PrepayContainerView

class PrepayContainerPresenter(
  private val featureManager: FeatureStore,
) : BasePresenter<PrepayContainerView>() {

  private var debtType: DebtType = DebtType.FINE

  fun loadDebtType(bundle: Bundle?) {
    val type = when {
      bundle != null -> when {
        // API 33 and up use the typed lookup; older versions cast instead, so a value of another
        // type becomes null.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
          bundle.getParcelable("extra_type", DebtType::class.java)
        }
        else -> {
          @Suppress("DEPRECATION")
          bundle.getParcelable("extra_type") as? DebtType
        }
      }
      else -> null
    }

    // A null bundle, a missing key or a wrong type all fall back to FINE.
    debtType = type ?: DebtType.FINE
  }

  override fun onFirstViewAttach() {
    when {
      hasPayableDebt(featureManager, debtType) -> viewState.openWebPrepay()
      else -> viewState.openPrepay()
    }
  }
}
