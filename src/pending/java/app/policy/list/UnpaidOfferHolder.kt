package app.policy.list

import android.view.ViewGroup
import app.ui.binding.StatusBinding3
import com.squareup.picasso.Picasso
import app.model.loadImageCropped
import recycler.TypedLayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class UnpaidOfferHolder(
    parent: ViewGroup,
    private val onPolicyStatusClick: (appBuild: AppBuild) -> Unit,
    private val onShowPayScreenClickListener: (policyId: Long, policyType: String) -> Unit,
) : TypedLayoutViewHolder<UnpaidOfferItem>(
    parent
) {

    override val layoutId: Int = R.layout.item_policy_offer_unpaid

    private val binding = StatusBinding3.bind(itemView)
    private val imageLoader: Picasso = App.appComponent.picasso()

    override fun bind(item: UnpaidOfferItem) {
        with(binding.status) {
            // Both texts are rewritten on each bind, so a recycled row keeps none of its old text.
            title.text = item.build.title
            subtitle.text = item.build.subtitle
            itemView.setOnClickListener { onPolicyStatusClick(item.build) }
            // The pay area has its own listener, so a tap there consumes the click and goes to the
            // pay screen, not to onPolicyStatusClick.
            payClickArea.setOnClickListener { onShowPayScreenClickListener(item.build.policyId, item.build.policyType) }
            // drop a load still pending from the row's previous item
            imageLoader.cancelRequest(ivLogo)
            ivLogo.loadImageCropped(imageLoader, item.build.logoUrl)
        }
    }
}
