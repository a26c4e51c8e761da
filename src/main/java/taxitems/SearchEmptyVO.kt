package taxitems

/**
 * The row shown when a tax search finds nothing; it carries no data, so one instance serves all.
 */
object SearchEmptyVO
