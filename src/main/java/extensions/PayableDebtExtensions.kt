package extensions

import app.review.FeatureStore
import ru.syredex.android.common.entities.DebtType

/**
 * True when debts of [debtType] are paid through the web prepay screen instead of the native one.
 * Nothing in the app names a feature flag or a setting for the web route, so the native prepay
 * screen, the default of every caller, is used for both debt types.
 */
@Suppress("UNUSED_PARAMETER")
fun hasPayableDebt(featureManager: FeatureStore, debtType: DebtType): Boolean = false

@JvmName("featureStoreHasPayableDebt")
fun FeatureStore.hasPayableDebt(debtType: DebtType): Boolean = hasPayableDebt(this, debtType)
