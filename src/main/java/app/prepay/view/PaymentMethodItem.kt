package app.prepay.view

/**
 * A row of the payment-method choice on the prepay screen; the presenter marks the chosen one
 * through [isSelected].
 */
interface PaymentMethodItem {
    var isSelected: Boolean
}
