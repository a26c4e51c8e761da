package app.addressoption

/**
 * One address suggestion row; title is the address text shown in the list.
 */
data class AddressOption(val title: String)
