/*
 * Builds a plain EdgeViewHolder; BannerAdapter registers it for BannerYandexItem items.
 */
package widget.banner

import android.view.ViewGroup
import app.ui.items.EdgeViewHolder

object PlaceholderHolderFactory : (ViewGroup) -> EdgeViewHolder {
    override fun invoke(parent: ViewGroup): EdgeViewHolder =
        EdgeViewHolder(parent)
}
