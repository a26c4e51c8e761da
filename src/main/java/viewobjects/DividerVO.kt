package viewobjects

/** A divider line between blocks of the prepay list. */
class DividerVO
