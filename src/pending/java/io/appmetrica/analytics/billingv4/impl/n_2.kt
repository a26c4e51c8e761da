/*
 * Picks which billing records from the library need updating and returns them in input order, with
 * an empty map for empty input. In-app purchases seen before the first in-app check are filtered
 * by age. All other records are compared with the cached record.
 */
package io.appmetrica.analytics.billingv4.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoManager
import io.appmetrica.analytics.billinginterface.internal.update.UpdatePolicy
import io.appmetrica.analytics.coreutils.internal.time.SystemTimeProvider
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class n_2(private val timeProvider: SystemTimeProvider = SystemTimeProvider()) : UpdatePolicy {

    override fun getBillingInfoToUpdate(
        config: BillingConfig?,
        billingInfo: Map<String, BillingInfo>,
        billingInfoManager: BillingInfoManager?
    ): Map<String, BillingInfo> {
        val billingInfoToUpdate = LinkedHashMap<String, BillingInfo>()
        for ((skuId: String, billingInfoFromLibrary: BillingInfo) in billingInfo) {
            val nowInSec = timeProvider.currentTimeMillis()
            // billingInfoManager must be non-null whenever the map has entries, because both
            // branches dereference it with !!. config is read only where a time limit is needed.
            val mustAddBilling = if (billingInfoFromLibrary.type == ProductType.INAPP &&
                !billingInfoManager!!.isFirstInappCheckOccurred()
            ) {
                val maxPurchaseTimeMs =
                    TimeUnit.SECONDS.toMillis(config!!.firstCollectingInappMaxAgeSeconds)
                // Both sides are in milliseconds. With firstCollectingInappMaxAgeSeconds = 3600
                // the limit is 3,600,000, so a purchase made two hours ago is left out.
                nowInSec - billingInfoFromLibrary.purchaseTime <= maxPurchaseTimeMs
            } else {
                // A record with no cache entry or a changed token is always kept. Because && binds
                // tighter than ||, the frequency test applies only to SUBS. For example, with
                // sendFrequencySeconds = 86400, an unchanged subscription is kept once 86,400,000
                // ms have passed since its sendTime.
                val billingInfoInCache = billingInfoManager!![billingInfoFromLibrary.sku]
                // check token
                val cachedToken = billingInfoInCache?.purchaseToken
                val newToken = billingInfoFromLibrary.purchaseToken
                // send frequency
                billingInfoInCache == null || cachedToken != newToken ||
                    billingInfoFromLibrary.type == ProductType.SUBS &&
                    nowInSec - billingInfoInCache.sendTime >=
                    TimeUnit.SECONDS.toMillis(config!!.sendFrequencySeconds)
            }

            if (mustAddBilling) billingInfoToUpdate[skuId] = billingInfoFromLibrary
        }
        return billingInfoToUpdate
    }
}
