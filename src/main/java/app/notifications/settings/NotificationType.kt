package app.notifications.settings

/**
 * Which kind of setting a notification row switches: a common one, or one that belongs to a car.
 */
enum class NotificationType {
    COMMON,
    CAR,
}
