package brararen

import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget

/**
 * One offer card of a policy widget's offers row.
 */
data class ReceiptItemModel(val offer: GalmelorPolicyItemWidget.TormeBex)
