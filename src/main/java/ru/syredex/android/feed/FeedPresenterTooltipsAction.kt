/*
 * Fills the tooltips according to whether the list has exactly one item and shows them, then
 * stores a shown flag and sends an analytics event.
 */
package ru.syredex.android.feed

import ru.rostaxes.android.R

internal val FeedPresenter.showTooltipsAction: (List<*>) -> Unit
    get() = {
        fillTooltips(it.size == 1)
        viewState.showTooltips(getTooltips())
        preferencesManager.putBoolean("pref_feed_tooltips_shown", true)
        analyticsManager.sendEvent(R.string.event_feed_tooltips_show)
    }
