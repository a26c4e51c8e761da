/*
 * Reports an ENS info click to analytics, with the caller's origin passed under a parameter key
 * read from a string resource.
 */
package app.tax

import app.analytics.AnalyticsTracker
import app.di.AmountFormatter
import ru.rostaxes.android.R

fun AnalyticsTracker.sendEnsInfoClick(stringProvider: AmountFormatter, from: String) = sendEvent(
    R.string.event_taxes_ens_info_click,
    mapOf(stringProvider.getString(R.string.event_from_params) to from)
)
