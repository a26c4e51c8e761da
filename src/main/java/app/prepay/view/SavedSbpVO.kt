package app.prepay.view

import ru.syredex.android.common.network.response.Bank

/**
 * VO для отображения сохраненного банка в выборе способа оплаты.
 *
 * @property bank Банк
 * @property isSelected Признак выбранности
 */
data class SavedSbpVO(
    val bank: Bank,
    override var isSelected: Boolean,
) : PaymentMethodItem
