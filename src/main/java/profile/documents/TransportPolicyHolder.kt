/*
 * Binds one transport entry in a profile list: the icon, the title, the red dot, an optional
 * error, and a subtitle in either grzText or stsText. It then shows the single policy block that
 * matches the status parsed from the item's policy status. That one parsed value drives both
 * updateButtons, which toggles visibility of six blocks, and bindStatus, which fills only the
 * matching block and wires its clicks. Block clicks pass the status item's action and eventClick
 * to one of three constructor callbacks, while a tap on the whole row goes to owner with the item.
 * Views are looked up once, at construction, and reused on every bind.
 */
package profile.documents

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.model.loadImage
import app.model.loadImageCropped
import com.squareup.picasso.Picasso
import policy.status.GalmelorDocumentType
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * onActionClick serves the pay, calculate, prolong, check-policy and offers taps.
 * onShowPayScreenClick serves only the unpaid block's click area, and onPolicyShowClick only the
 * open-policy button. All three receive (action, eventClick) from the status item.
 */
class TransportPolicyHolder(
    parent: ViewGroup,
    private val onActionClick: (String?, String?) -> Unit,
    private val onShowPayScreenClick: (String?, String?) -> Unit,
    private val onPolicyShowClick: (String?, String?) -> Unit
) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_profile_transport
    private val nameText: TextView = findView(R.id.tvName)
    private val iconImage: ImageView = findView(R.id.ivIcon)
    private val grzText: TextView = findView(R.id.tvGrz)
    private val stsText: TextView = findView(R.id.tvSts)
    private val errorText: TextView = findView(R.id.tvError)
    private val redDot: View = findView(R.id.viewRedDot)
    private val errorGroup: View = findView(R.id.groupError)
    private val buyPolicyBlock: View = findView(R.id.clPolicyBuy)
    private val buyPolicyTitle: TextView = findView(R.id.tvPolicyBuyTitle)
    private val calculateButton: TextView = findView(R.id.tvCalculate)
    private val prolongationBlock: View = findView(R.id.clPolicyProlongation)
    private val prolongTitle: TextView = findView(R.id.tvProlongTitle)
    private val prolongButton: TextView = findView(R.id.tvProlong)
    private val calculationOffersBlock: View = findView(R.id.clPolicyCalculationOffers)
    private val offersTitle: TextView = findView(R.id.tvOffersTitle)
    private val logoImage: ImageView = findView(R.id.ivLogo)
    private val offersIcon: ImageView = findView(R.id.ivOffersIcon)
    private val offerUnpaidBlock: View = findView(R.id.clTormeBexUnpaid)
    private val showPayScreenArea: View = findView(R.id.showPayScreenClickArea)
    private val offerUnpaidIcon: ImageView = findView(R.id.ivOfferUnpaidIcon)
    private val offerUnpaidTitle: TextView = findView(R.id.tvOfferUnpaidTitle)
    private val offerUnpaidSubtitle: TextView = findView(R.id.tvOfferUnpaidSubtitle)
    private val payButton: TextView = findView(R.id.tvPay)
    private val offerPaidBlock: View = findView(R.id.clTormeBexPaid)
    private val offerPaidTitle: TextView = findView(R.id.tvOfferPaidTitle)
    private val checkPolicyButton: TextView = findView(R.id.tvCheckPolicy)
    private val policyReceivedBlock: View = findView(R.id.clPolicyReceived)
    private val policyEndDateTitle: TextView = findView(R.id.tvPolicyEndDateTitle)
    private val openPolicyButton: TextView = findView(R.id.tvOpenPolicy)
    /**
     * Shared Picasso instance from App, used to load the unpaid-offer icon and the
     * calculation-offers logo.
     */
    private val picasso: Picasso = App.instance().picasso()

    /**
     * The cast is unchecked: anything other than a TransportVO throws ClassCastException here.
     */
    override fun bind(item: Any) {
        renderItem(item as TransportVO)
    }

    fun renderItem(item: TransportVO) {
        iconImage.setImageResource(item.icon)
        nameText.setText(item.title)

        redDot.setVisibility(if (item.isShowDot) View.VISIBLE else View.GONE)

        // A non-null message shows the group and sets its text. A null message only hides the
        // group and leaves any older text in place.
        item.errorMessage?.let {
            errorGroup.setVisibility(View.VISIBLE)
            errorText.setText(it)
        } ?: run {
            errorGroup.setVisibility(View.GONE)
        }
        // Exactly one of the two subtitle views is visible. With hasGrz true, grzText shows
        // item.subtitle and stsText is gone; with false it is the reverse.
        grzText.setVisibility(if (item.hasGrz) View.VISIBLE else View.GONE)
        stsText.setVisibility(if (item.hasGrz) View.GONE else View.VISIBLE)

        (if (item.hasGrz) grzText else stsText).setText(item.subtitle)

        // Row taps go to owner with the whole item and an empty Bundle; when owner is null, the
        // tap does nothing.
        itemView.setOnClickListener {
            owner?.invoke(item, Bundle.EMPTY)
        }

        // Both calls parse the same status value, so the block that is made visible is the same
        // block that bindStatus fills.
        updateButtons(item.policyStatus)
        bindStatus(item.policyStatus)
    }

    private fun bindOfferPaid(policyStatus: AppContextHolder) {
        offerPaidTitle.setText(policyStatus.item.title)
        checkPolicyButton.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
    }

    /**
     * This block has two tap targets. The click area goes to onShowPayScreenClick and the pay
     * button goes to onActionClick, both with the same action and eventClick.
     */
    private fun bindOfferUnpaid(policyStatus: AppContextHolder) {
        offerUnpaidTitle.setText(policyStatus.item.title)
        offerUnpaidSubtitle.setText(policyStatus.item.subtitle)

        offerUnpaidIcon.loadImageCropped(picasso, policyStatus.item.image)

        showPayScreenArea.setOnClickListener {
            onShowPayScreenClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
        payButton.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
    }

    /**
     * Opening the policy goes to onPolicyShowClick, not onActionClick.
     */
    private fun bindPolicyReceived(policyStatus: AppContextHolder) {
        policyEndDateTitle.setText(policyStatus.item.title)
        openPolicyButton.setOnClickListener {
            onPolicyShowClick(policyStatus.item.action, policyStatus.item.eventClick)
        }
    }

    /**
     * Each block is VISIBLE only when the parsed status equals its own type, so at most one of the
     * six shows. Any other result of fromValue hides all six.
     */
    private fun updateButtons(policyStatus: AppContextHolder?) {
        val status = GalmelorDocumentType.fromValue(policyStatus?.item?.status)

        buyPolicyBlock.setVisibility(
            if (status == GalmelorDocumentType.BUY_POLICY) View.VISIBLE else View.GONE
        )
        prolongationBlock.setVisibility(
            if (status == GalmelorDocumentType.PROLONGATION) View.VISIBLE else View.GONE
        )
        calculationOffersBlock.setVisibility(
            if (status == GalmelorDocumentType.CALCULATION_OFFERS) View.VISIBLE else View.GONE
        )
        offerUnpaidBlock.setVisibility(
            if (status == GalmelorDocumentType.OFFER_UNPAID) View.VISIBLE else View.GONE
        )
        offerPaidBlock.setVisibility(
            if (status == GalmelorDocumentType.OFFER_PAID) View.VISIBLE else View.GONE
        )
        policyReceivedBlock.setVisibility(
            if (status == GalmelorDocumentType.POLICY_RECEIVED) View.VISIBLE else View.GONE
        )
    }

    private fun bindProlongation(policyStatus: AppContextHolder) {
        prolongTitle.setText(policyStatus.item.title)
        prolongButton.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
    }

    private fun bindBuyPolicy(policyStatus: AppContextHolder) {
        buyPolicyTitle.setText(policyStatus.item.title)
        calculateButton.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
    }

    /**
     * The logo and the offers icon are both clickable and fire the identical onActionClick call.
     */
    private fun bindCalculationOffers(policyStatus: AppContextHolder) {
        offersTitle.setText(policyStatus.item.title)
        logoImage.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
        offersIcon.setOnClickListener {
            onActionClick(
                policyStatus.item.action,
                policyStatus.item.eventClick
            )
        }
        logoImage.loadImage(picasso, policyStatus.item.image)
    }

    /**
     * Listeners set here capture this bind's policyStatus. When a recycled holder is rebound, only
     * the matched block's listeners are replaced, because setOnClickListener keeps one listener
     * per view.
     */
    private fun bindStatus(policyStatus: AppContextHolder?) {
        // A null status binds nothing; updateButtons has already set visibility for this case.
        if (policyStatus == null) return

        // Statuses other than these six fall to else and leave every block's text and listeners as
        // they were.
        when (GalmelorDocumentType.fromValue(policyStatus.item.status)) {
            GalmelorDocumentType.BUY_POLICY -> bindBuyPolicy(policyStatus)
            GalmelorDocumentType.PROLONGATION -> bindProlongation(policyStatus)
            GalmelorDocumentType.CALCULATION_OFFERS -> bindCalculationOffers(policyStatus)
            GalmelorDocumentType.OFFER_UNPAID -> bindOfferUnpaid(policyStatus)
            GalmelorDocumentType.OFFER_PAID -> bindOfferPaid(policyStatus)
            GalmelorDocumentType.POLICY_RECEIVED -> bindPolicyReceived(policyStatus)
            else -> Unit
        }
    }
}
