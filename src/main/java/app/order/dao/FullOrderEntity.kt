/*
 * Pairs a stored order with an optional fine and builds one Order carrying that fine, or null.
 */
package app.order.dao

import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Order

data class FullOrderEntity(
    val orderEntity: OrderEntity,
    val fineEntity: FineEntity?
) {
    fun toOrder(): Order = orderEntity.toOrder().apply {
        fine = fineEntity?.toFine()
    }
}
