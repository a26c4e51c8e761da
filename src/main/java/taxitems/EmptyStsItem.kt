package taxitems

/**
 * Skeleton row shown while the taxes load; it carries no data, so one instance serves all.
 */
object EmptyStsItem
