package app.notifications.settings

/**
 * Where a settings row sits in its group, which decides the rounded background it gets: the
 * first row of a group is TOP, the last BOTTOM, the rows between MIDDLE.
 */
enum class BackgroundType {
    TOP,
    MIDDLE,
    BOTTOM,
}
