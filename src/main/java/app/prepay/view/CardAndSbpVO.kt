package app.prepay.view

/**
 * VO для отображения оплаты картой и по СБП для списка выбора способа оплаты.
 *
 * @property isSelected `true`, если выбрана карта
 */
data class CardAndSbpVO(
    override var isSelected: Boolean = false,
) : PaymentMethodItem
