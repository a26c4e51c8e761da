package ru.syredex.android.feed

import ru.syredex.android.common.network.response.UserNotificationsResponse
import ru.rostaxes.android.R

class NotificationsLoadHandler(
        private val presenter: FeedPresenter,
        private val showInFeed: Boolean
) : (UserNotificationsResponse) -> Unit {
    override fun invoke(it: UserNotificationsResponse) {
        presenter.apply {
            showNotifications(it)
        }
    }

    open fun showNotifications(it: UserNotificationsResponse) {
        presenter.apply {
            // notificationsCounter is set before branching, so both the feed event and the menu count use
            // it.count.
            notificationsCounter = it.count
            notificationsUrl = it.url
            // определяем, показывать информацию о новых нотификациях в ленте или в меню

            if (showInFeed) {
                // In feed mode only scrolling and analytics run; the menu count is left unchanged
                // here.
                triggerScrollToPosition(it.count)
                analyticsManager.sendEvent(
                    event = R.string.event_feed_menu_user_notifications_item_show,
                    params = mapOf(context.getString(R.string.event_feed_widget_count) to notificationsCounter)
                )
            } else {
                viewState.showUserNotificationsCount(notificationsCounter)
            }
        }
    }
}
