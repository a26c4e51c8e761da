/*
 * Binds one policy widget row: a title, a header image, a settings or close icon, an add-car
 * control, a horizontal list of plates and, for the selected plate, its details, offers, button
 * and large image. bind stores the item and fills each part, then rewires the click listeners so
 * they capture the current item. Every click is reported to owner as the item plus a Bundle
 * carrying an action string and an event name. Clicking a plate that has no action of its own
 * swaps the details in place and moves the selection.
 */
package feature.galmelor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.items.ListDiffCallback
import app.inject.BitmapUtils as ColorParser
import app.inject.getDrawableCompat
import app.inject.setImageTintRes
import app.inject.setViewTintColor
import app.media.bindText
import app.media.bindWidgetButton
import app.media.bindWidgetText
import app.media.loadImage
import app.media.loadImageResized
import app.popup.adapter.PopupAdapter
import app.transport.delegates.DelegatesAdapter
import app.ui.binding.PolicyDetailsBinding
import app.ui.items.HorizontalSpaceVO
import galmelor.plate.PlateVO as PlateItem
import brararen.ReceiptItemModel
import recycler.TypedLayoutViewHolder
import recycler.LeftSpacingDecoration
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget
import ru.rostaxes.android.R

class GalmelorPolicyDelegate(parent: ViewGroup) :
    TypedLayoutViewHolder<GalmelorPolicyItemVO>(parent) {

    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_galmelor_policy_item

    private val binding = PolicyDetailsBinding.bind(itemView)
    private val provider = App.component.analyticsTracker

    /**
     * Plate clicks come back through handlePlateClick, which may handle them here.
     */
    private val platesAdapter = DelegatesAdapter(
        this::handlePlateClick
    )

    /**
     * Offer events are sent on to owner with this row's current item in place of the offer. Before
     * the first bind, item is null and these events are dropped.
     */
    private val offersAdapter = PopupAdapter(
        listener = { _, args ->
            item?.let { owner?.invoke(it, args) }
        }
    )

    /**
     * Set by bind and read by the adapter listeners and the plate handling, so they always report
     * the row's latest item.
     */
    private var item: GalmelorPolicyItemVO? = null

    /**
     * Both lists scroll horizontally, and only the offers list gets a left-spacing decoration.
     */
    init {
        binding.rvPlates.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlates.adapter = platesAdapter

        binding.rvPolicyOffers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPolicyOffers.adapter = offersAdapter
        binding.rvPolicyOffers.addItemDecoration(LeftSpacingDecoration(R.dimen.size_s))
    }

    override fun bind(item: GalmelorPolicyItemVO) {
        this.item = item

        binding.tvTitle.bindText(item.title)
        binding.tvSecondTitle.bindWidgetText(item.secondTitle, this, item, provider)
        binding.ivTopLeft.loadImageResized(item.imageTopLeft, R.dimen.app_image_small, R.dimen.app_image_small)

        bindWidgetSettingsIcon(item)
        bindAddCarGroup(item)

        // The title text, already bound above, doubles as the button event name, so this call must
        // follow tvTitle.bindText.
        bindPlates(item, item.plates, binding.tvTitle.text.toString())
        // A null or unparseable color leaves the previous tint in place, which on a reused row is
        // the last item's tint.
        applyColor(item.backgroundColor)
        bindSettingsClick(item)
        bindAddCarClick(item)
    }

    //region Binding

    private fun bindBigPlateImage(
        binding: PolicyDetailsBinding,
        content: GalmelorPolicyItemWidget.PlateContent
    ) {
        binding.ivBigPolicy.loadImage(content.bigPolicyImage, binding.ivBigPolicy.measuredWidth, 0, true)
    }

    /**
     * A null list hides the offers. A non-null list, even an empty one, is shown framed by two xs
     * spacers, so three offers give five items.
     */
    private fun bindPolicyOffers(offers: List<GalmelorPolicyItemWidget.TormeBex>?) {
        if (offers != null) {
            binding.rvPolicyOffers.visibility = View.VISIBLE
            val offersItems = mutableListOf<Any>().apply {
                add(HorizontalSpaceVO(R.dimen.size_xs))
                addAll(offers.map { ReceiptItemModel(it) })
                add(HorizontalSpaceVO(R.dimen.size_xs))
            }
            updateOffers(offersItems)
        } else {
            binding.rvPolicyOffers.visibility = View.GONE
        }
    }

    private fun bindPlates(
        item: GalmelorPolicyItemVO,
        plates: List<GalmelorPolicyItemWidget.Plate>?,
        buttonEventName: String
    ) {
        // The plate list is framed by an l spacer before it and an xs spacer after it. For two
        // plates that gives four items, and the first plate, at index 1, is shown and selected. An
        // empty list still shows the two spacers and leaves the previous details untouched.
        if (plates != null) {
            binding.rvPlates.visibility = View.VISIBLE
            val items = mutableListOf<Any>().apply {
                add(HorizontalSpaceVO(R.dimen.size_l))
                addAll(plates.map { PlateItem(it) })
                add(HorizontalSpaceVO(R.dimen.size_xs))
            }
            updatePlates(items)

            if (plates.isNotEmpty()) {
                bindPlateContent(item, plates.firstOrNull()?.content, buttonEventName)
                updatePlateSelection(items.firstOrNull { it is PlateItem })
            }
        } else {
            binding.rvPlates.visibility = View.GONE
        }
    }

    private fun bindWidgetSettingsIcon(item: GalmelorPolicyItemVO) {
        val settingsIcon = binding.widgetSettingsImage
        // The close icon wins when both flags are true, and null flags count as false.
        // settingsAction follows the same order.
        when {
            item.isShowCloseWidgetIcon == true -> {
                settingsIcon.setImageDrawable(settingsIcon.context.getDrawableCompat(R.drawable.ic_app_close))
                settingsIcon.setImageTintRes(R.color.base_gray)
                settingsIcon.visibility = View.VISIBLE
            }
            item.isShowSettingsIcon == true -> {
                settingsIcon.setImageDrawable(settingsIcon.context.getDrawableCompat(R.drawable.ic_action_settings))
                settingsIcon.setImageTintRes(R.color.base_black)
                settingsIcon.visibility = View.VISIBLE
            }
            else -> settingsIcon.visibility = View.GONE
        }
    }

    private fun bindAddCarGroup(item: GalmelorPolicyItemVO) {
        // The resize is requested only when the add-car control is shown.
        if (item.isShowAddCarPolicyIcon == true) {
            resizePlateImage()
        }
        binding.groupAddCarPolicy.visibility = if (item.isShowAddCarPolicyIcon == true) View.VISIBLE else View.GONE
    }

    //endregion

    //region Updates

    private fun updatePlates(items: List<Any>) {
        // The diff is computed against the old contents before setItems replaces them, so the
        // dispatched changes describe the real transition.
        val diffUtil = ListDiffCallback(platesAdapter.items, items)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        platesAdapter.setItems(items)
        diffResult.dispatchUpdatesTo(platesAdapter)
    }

    private fun updateOffers(items: List<Any>) {
        // Same order as updatePlates: diff first against the old list, then replace, then
        // dispatch.
        val diffUtil = ListDiffCallback(offersAdapter.items, items)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        offersAdapter.setItems(items)
        diffResult.dispatchUpdatesTo(offersAdapter)
    }

    /**
     * Rewrites every PlateItem so that isSelected is true only for the entry equal to
     * selectedItem, leaves spacers untouched, then redraws the whole list. For example, selecting
     * the second plate in [space, P1, P2, space] sets P1 to false and P2 to true.
     */
    private fun updatePlateSelection(selectedItem: Any?) {
        val count: Int = platesAdapter.getItemCount()
        for (i in 0 until count) {
            (platesAdapter.items.get(i) as? PlateItem)?.let {
                platesAdapter.items.set(i, it.copy(isSelected = it == selectedItem))
            }
        }
        platesAdapter.notifyDataSetChanged()
    }

    //endregion

    private fun applyColor(color: String?) {
        ColorParser.parseColorOrNull(color)?.let { itemView.setViewTintColor(it) }
    }

    private fun bindAddCarClick(item: GalmelorPolicyItemVO) {
        // Listeners are replaced on each bind so they capture the item just bound.
        binding.addCarPolicyImage.setOnClickListener { onAddCarClick(this, item, it) }
    }

    private fun onAddCarClick(delegate: GalmelorPolicyDelegate, item: GalmelorPolicyItemVO, it: View) {
        delegate.owner?.invoke(item, bundleOf(
            WIDGET_ACTION to OPEN_ADD_CAR_POLICY_DEEPLINK,
            WIDGET_EVENT to delegate.context.getString(R.string.event_widget_galmelor_add_car_policy_click)
        ))
    }

    private fun bindSettingsClick(item: GalmelorPolicyItemVO) {
        binding.widgetSettingsImage.setOnClickListener { onSettingsClick(this, item, it) }
    }

    private fun onSettingsClick(delegate: GalmelorPolicyDelegate, item: GalmelorPolicyItemVO, it: View) {
        delegate.owner?.invoke(item, bundleOf(
            WIDGET_ACTION to settingsAction(item),
            WIDGET_EVENT to delegate.context.getString(R.string.event_widget_galmelor_settings_icon_click)
        ))
    }

    /**
     * Close wins over settings, as in bindWidgetSettingsIcon, so the action sent matches the icon
     * shown.
     */
    private fun settingsAction(item: GalmelorPolicyItemVO): String =
        if (item.isShowCloseWidgetIcon == true) CLOSE_GALMELOR_ACTION else OPEN_GALMELOR_SETTINGS_ACTION

    private fun bindPlateContent(
        item: GalmelorPolicyItemVO,
        content: GalmelorPolicyItemWidget.PlateContent?,
        buttonEventName: String
    ) {
        // A plate without content leaves the previous details on screen.
        content ?: return
        binding.run {
            tvPlatesComment.bindText(content.platesComment)
            tvPolicyNumber.bindText(content.policyNumber)
            ivPolicyInfo.visibility = if (content.showPolicyInfoIcon == true) View.VISIBLE else View.GONE
            tvPolicyNumberComment.bindText(content.policyNumberComment)
            tvInfoTitle.bindText(content.infoTitle)
            tvInfoText.bindText(content.infoText)

            ivInfoImage.loadImageResized(
                content.infoImage,
                R.dimen.widgets_galmelor_policy_item_info_image_width,
                R.dimen.widgets_galmelor_policy_item_info_image_height,
                true
            )

            // Offers belong to the plate content, so selecting another plate replaces them.
            bindPolicyOffers(content.policyOffers)

            btnButton.bindWidgetButton(
                wvHolder = this@GalmelorPolicyDelegate,
                analyticsManager = provider,
                item = item,
                widget = content.button,
                widgetType = buttonEventName
            )

            // Posted so the big image is loaded once the view has been measured
            Handler(Looper.getMainLooper()).post {
                bindBigPlateImage(this, content)
            }

            bindPolicyNumberClick(item, content.eventPolicyInfoClicked)
        }
    }

    private fun bindPolicyNumberClick(item: GalmelorPolicyItemVO?, eventPolicyInfoClicked: String?) {
        binding.ivPolicyInfo.setOnClickListener { onPolicyNumberClick(item, this, eventPolicyInfoClicked, it) }
    }

    private fun onPolicyNumberClick(
        item: GalmelorPolicyItemVO?,
        delegate: GalmelorPolicyDelegate,
        eventPolicyInfoClicked: String?,
        it: View
    ) {
        item?.let {
            // A null item sends nothing. eventPolicyInfoClicked goes into the bundle as given,
            // null included.
            delegate.owner?.invoke(item, bundleOf(
                WIDGET_ACTION to PREVIEW_POLICY_NUMBER_DEEPLINK,
                WIDGET_EVENT to eventPolicyInfoClicked
            ))
        }
    }

    private fun handlePlateClick(any: Any, bundle: Bundle) {
        // A plate without its own action is handled here: it shows its content, becomes selected
        // and reports PLATE_CLICK with its index among the widget's plates. Plates with an action
        // and all other items pass their original bundle to owner.
        if (any is PlateItem && any.plate.action == null) {
            item?.let { bindPlateContent(it, any.plate.content, binding.tvTitle.text.toString()) }
            updatePlateSelection(any)
            // indexOf gives -1 if the plate is not in the item's list, and 0 is used only when the
            // item has no plates. For example, clicking the third plate sends 2.
            item?.let { owner?.invoke(it, bundleOf(WIDGET_ACTION to PLATE_CLICK_DEEPLINK, PLATE_POSITION to (it.plates?.indexOf(any.plate) ?: 0))) }
        } else {
            item?.let { owner?.invoke(it, bundle) }
        }
    }

    /**
     * The image side is the plate list's height minus half the full plate image size. With a 300px
     * list and a 120px image, that is 240px.
     */
    private fun resizePlateImage() {
        val plateImageFullSize = resources.getDimensionPixelSize(R.dimen.widgets_galmelor_policy_item_plate_image_top_right_size)

        // Before layout the list height is not known, so a one-shot layout listener removes itself
        // and applies the same size once the row is laid out.
        if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
            val plateImageSize = binding.rvPlates.getHeight() - plateImageFullSize / 2
            val layoutParams = binding.addCarPolicyImage.layoutParams
            layoutParams.width = plateImageSize
            layoutParams.height = plateImageSize
        } else {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val plateImageSize = binding.rvPlates.getHeight() - plateImageFullSize / 2
                    val layoutParams = binding.addCarPolicyImage.layoutParams
                    layoutParams.width = plateImageSize
                    layoutParams.height = plateImageSize
                }
            })
        }
    }

    /**
     * Bundle keys and action values sent with the owner events built in this class.
     */
    companion object {
        private const val WIDGET_ACTION = "widget_action"
        private const val WIDGET_EVENT = "widget_event"
        private const val PLATE_POSITION = "plate_position"

        private const val CLOSE_GALMELOR_ACTION = "exampleapp://action/close_galmelor_widget"
        private const val OPEN_GALMELOR_SETTINGS_ACTION = "exampleapp://action/open_galmelor_settings"

        private const val OPEN_ADD_CAR_POLICY_DEEPLINK = "exampleapp://action/add_car_or_policy"
        private const val PREVIEW_POLICY_NUMBER_DEEPLINK = "exampleapp://action/show_policy_number_info"
        private const val PLATE_CLICK_DEEPLINK = "exampleapp://action/plate_click"
    }
}
