package viewobjects

/** The row that shows or hides the payee details below it. */
class DetailsExpanderVO(var isExpanded: Boolean = false)
