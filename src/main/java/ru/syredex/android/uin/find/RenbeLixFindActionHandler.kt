package ru.syredex.android.uin.find

/**
 * The action of the found-number screen: the toolbar close button passes true, the action button
 * false.
 */
interface RenbeLixFindActionHandler {
    fun onActionClick(isBackPressed: Boolean)
}
