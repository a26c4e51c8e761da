package items

/** A vertical gap between blocks of a list. */
object SpaceVO
