/*
 * Binds the fine-details header: its text fields, an optional struck-through full amount, an
 * optional accrual block and a horizontal status list. When the holder is recycled, the status
 * list's scroll state is saved into the bound HeaderVo, and the next bind restores it. Clicks and
 * the laid-out height go to owner as integer action codes with Bundle extras.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemsAdapter
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.rostaxes.android.R

class FineHeaderHolder(parent: ViewGroup) : LayoutDelegate(parent) {
	override val layoutRes: Int = R.layout.item_fine_details_header

	private val nameView = findView(R.id.tvName) as TextView
	private val descriptionView = findView(R.id.tvDescription) as TextView
	private val amountView = findView(R.id.tvAmount) as TextView
	private val fullAmountView = findView(R.id.tvFullAmount) as TextView
	private val discountView = findView(R.id.tvDiscount) as TextView
	private val progressList = findView(R.id.rvProgress) as RecyclerView
	private val errorView = findView<View>(R.id.view127Error)
	private val supportView = findView<View>(R.id.viewSupportWidget)

	private var accrualGroup = findView(R.id.groupAccrual) as Group
	private var accrualTitleView = findView(R.id.tvAdditionalAccrualTitle) as TextView
	private var accrualAmountView = findView(R.id.tvAccrualAmount) as TextView

	private var movedToOrderView = findView<View>(R.id.viewMovedToOrder)

	/**
	 * One layout manager is kept for the holder's whole life and reused on every bind, so
	 * onRecycled can read its scroll position.
	 */
	private val layoutManager = SnappyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
		setSnapDuration(1000)
		setInterpolator(DecelerateInterpolator(2.5f))
	}

	/**
	 * The item bound last; onRecycled writes the scroll state back into it, and does nothing if no
	 * bind has happened yet.
	 */
	private var currentItem: HeaderVo? = null

	override fun bind(item: Any) {
		item as HeaderVo
		currentItem = item

		// A new adapter is made on each bind; its item clicks are passed to owner through
		// clickItem.
		val itemsAdapter = ItemsAdapter(::clickItem)
		progressList.layoutManager = layoutManager
		progressList.adapter = itemsAdapter

		nameView.text = item.name ?: ""
		descriptionView.text = item.description
		amountView.text = item.amount

		val fullAmount = item.fullAmount
		if (fullAmount != null) {
			fullAmountView.text = fullAmount
			fullAmountView.isVisible = true
			// The strike-through flag is added with OR, so the view's other paint flags are kept.
			fullAmountView.paintFlags = fullAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		} else {
			fullAmountView.isVisible = false
		}

		val accrualAmount = item.accrualAmount
		if (accrualAmount != null) {
			accrualTitleView.text = item.accrualTitle
			accrualAmountView.text = accrualAmount
			accrualGroup.isVisible = true
		} else {
			accrualGroup.isVisible = false
		}

		discountView.isVisible = item.hasDiscount
		errorView.isVisible = item.isShow127ErrorView
		errorView.setOnClickListener { onItemIdClick(item, it) }

		if (item.isMovedToOrder) {
			progressList.isVisible = false
			movedToOrderView.isVisible = true
		} else {
			progressList.isVisible = true
			movedToOrderView.isVisible = false
			itemsAdapter.updateItems(item.statusList)
		}

		// Restore the saved scroll state, otherwise scroll to the last status
		val callback = item.callback
		if (callback != null) {
			// The pair holds the first visible position and the left offset of the first child, as
			// saved by onRecycled.
			layoutManager.scrollToPositionWithOffset(callback.first, callback.second)
		} else {
			// If nothing was saved, the list scrolls smoothly to its last status, at index size
			// minus one.
			progressList.smoothScrollToPosition(item.statusList.lastIndex)
		}

		supportView.isVisible = item.supportUrl != null
		supportView.setOnClickListener { onItemValueClick(item, it) }

		// Report the header height once the view has been laid out
		itemView.run {
			// If the view is already laid out and no layout is pending, its height is current and
			// is sent at once as action 10. Otherwise a one-shot listener removes itself on the
			// next layout and sends the height then.
			if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
				owner?.invoke(10, bundleOf("extra_value" to height))
			} else {
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
						view.removeOnLayoutChangeListener(this)
						owner?.invoke(10, bundleOf("extra_value" to view.height))
					}
				})
			}
		}
	}

	override fun onRecycled(position: Int) {
		val item = currentItem ?: return
		// Reads the first visible status and the left edge of the first child (0 if there is
		// none), so the next bind lands on the same spot.
		val position = layoutManager.findFirstVisibleItemPosition()
		val offset = layoutManager.getChildAt(0)?.left ?: 0
		item.callback = Pair(position, offset)
	}

	private fun clickItem(action: Int, extras: Bundle) {
		owner?.invoke(action, extras)
	}

	private fun onItemIdClick(item: HeaderVo, view: View) {
		// Sends action 12 with the item's transportId under extra_id.
		owner?.invoke(12, bundleOf("extra_id" to item.transportId))
	}

	private fun onItemValueClick(item: HeaderVo, view: View) {
		// Sends action 14 with supportUrl under extra_value.
		owner?.invoke(14, bundleOf("extra_value" to item.supportUrl))
	}
}
