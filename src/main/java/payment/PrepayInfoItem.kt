package payment

/** The info row of the prepay list; a click on it opens the payment information. */
class PrepayInfoItem
