/*
 * Function object that, on invoke, passes its stored purchases and sku-details maps, along with
 * two values taken from billingSource, to m_2.a.
 */
package io.appmetrica.analytics.billingv4.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo

internal class g_2(
    private val billingSource: f_2,
    private val purchases: Map<String, BillingInfo>,
    private val skuDetails: Map<String, BillingInfo>,
) : () -> Unit {

    override fun invoke() {
        m_2.a(
            purchases,
            skuDetails,
            f_2.c(billingSource),
            f_2.d(billingSource).getBillingInfoManager()
        )
    }
}
