/*
 * Adds nothing to TwoIconsViewHolder; layout and binding come from it.
 */
package listitems

import android.view.ViewGroup
import app.ui.items.TwoIconsViewHolder

class SpaceViewHolder(parent: ViewGroup) : TwoIconsViewHolder(parent)
