package app.media

import android.view.ViewGroup
import recycler.LayoutViewHolder

/**
 * The row shown when a widget failed to load: it only inflates the error layout a subclass names
 * in [layoutId] and binds nothing.
 */
abstract class ErrorViewHolder(parent: ViewGroup) : LayoutViewHolder(parent)
