package app.prepay.view

/**
 * VO для отображения карты в выборе способа оплаты.
 *
 * @property isSelected Признак выбранности
 */
data class CardVO(
    override var isSelected: Boolean = false
) : PaymentMethodItem
