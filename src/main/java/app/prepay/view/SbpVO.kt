package app.prepay.view

/**
 * VO для отображения действия для оплаты по СБП в выборе способа оплаты.
 *
 * @property isSelected Признак выбранности
 */
data class SbpVO(
    override var isSelected: Boolean = false
) : PaymentMethodItem
