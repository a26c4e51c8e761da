package app.zennero

/**
 * One phone number row of the phone numbers dialog.
 */
data class PhoneNumberItem(val number: String)
