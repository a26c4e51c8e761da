package app.prepay.view

/**
 * VO для отображения отступа в выборе способа оплаты.
 *
 * @property isSelected Признак выбранности
 */
data class SpaceVO(
    override var isSelected: Boolean = false
) : PaymentMethodItem
