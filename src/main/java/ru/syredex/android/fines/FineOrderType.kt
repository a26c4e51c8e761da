package ru.syredex.android.fines

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a debt screen works with a fine or with an order; passed in bundles under "type".
 */
@Parcelize
enum class FineOrderType : Parcelable {
    FINE,
    ORDER
}
