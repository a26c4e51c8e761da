/*
 * Predicate that accepts only GridBlockVO instances and rejects all others.
 */
package ru.syredex.android.feed

import ui.grid.GridBlockVO

internal val PaymentItemFilter: (Any) -> Boolean = { it is GridBlockVO }
