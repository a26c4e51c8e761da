package app.prepay.view

/**
 * VO для отображения разделителя в выборе способа оплаты.
 *
 * @property isSelected Признак выбранности
 */
data class DividerVO(
    override var isSelected: Boolean = false
) : PaymentMethodItem
