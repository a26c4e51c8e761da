package grid

import android.os.Bundle
import recycler.ItemAdapter

/**
 * Adapter for items
 */
class ClickListenerAdapter(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener)
