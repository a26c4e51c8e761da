/*
 * Picks an identifier provider by the client service key and returns the Bundle that its chained
 * calls produce.
 */
package com.yandex.metrica.identifiers.impl

import android.content.Context
import android.os.Bundle

/**
 * Fetches advertisement identifiers using given providers map
 */
internal class h_2(
    private val providers: Map<String?, i_2> = mapOf(
        "google" to k_2(),
        "huawei" to r_2(),
        "yandex" to o_2()
    )
) {
    /**
     * A null or unknown clientService matches no entry, so the result is null.
     */
    fun a(context: Context, clientService: String?): Bundle? =
        providers[clientService]?.a(context)?.a()
}
