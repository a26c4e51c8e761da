/*
 * Turns the prepay screen's row objects into views. setItems stores the rows, getItemViewType maps
 * each row's class to one of the TYPE_ constants, onCreateViewHolder inflates a layout or builds a
 * plain View for that type, and onBindViewHolder fills the view by the row's class. Taps go to
 * listener with the row and a payload Bundle. Name rows get a NameHolder, which writes each edit
 * back into the row's person and reports it through onNameChanged. A binding flag mutes those
 * callbacks while bind itself sets the text.
 */
package ru.syredex.android.prepay

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.inject.formatAmount
import app.ui.binding.AmountBreakdownBinding
import items.SpaceVO
import items.TitleVO
import ru.rostaxes.android.R
import viewobjects.AmountVO
import viewobjects.DetailsExpanderVO
import viewobjects.DividerVO
import viewobjects.FilledNameVO
import viewobjects.NameVO
import viewobjects.PayeeInfoVO
import viewobjects.PaymentVO
import viewobjects.PaymentsHeaderVO

/**
 * The rows of the prepay screen (what PrepayPresenter.buildItems puts in its list): section titles,
 * the payments header and rows, the amounts, the payer's name and the payee details. Every click is
 * reported to [listener] with the row's item and a payload, the way PrepayPresenter.onItemClick reads
 * them.
 */
class PrepayItemsAdapter(
    private val listener: (Any, Bundle) -> Unit,
    /** Called after the payer's name was edited in a [NameVO] row. */
    private val onNameChanged: (NameVO) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only non-null rows, in display order, so position n here is adapter position n.
     */
    private val items: MutableList<Any> = ArrayList()

    /**
     * Replaces the rows without notifying RecyclerView, so the caller has to trigger a refresh
     * itself, for example with notifyDataSetChanged.
     */
    fun setItems(list: List<*>) {
        items.clear()
        list.forEach { if (it != null) items.add(it) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A class not listed here falls back to TYPE_SPACE and shows as a 16dp blank row instead of
     * failing.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TitleVO -> TYPE_TITLE
        is PaymentsHeaderVO -> TYPE_HEADER
        is PaymentVO -> TYPE_PAYMENT
        is AmountVO -> TYPE_AMOUNT
        is NameVO -> TYPE_NAME
        is FilledNameVO -> TYPE_FILLED_NAME
        is DetailsExpanderVO -> TYPE_EXPANDER
        is PayeeInfoVO -> TYPE_PAYEE
        is DividerVO -> TYPE_DIVIDER
        is SpaceVO -> TYPE_SPACE
        else -> TYPE_SPACE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_TITLE and TYPE_EXPANDER have no layout and reach the else branch, which builds a
        // padded TextView that onBindViewHolder casts back to TextView.
        val view: View = when (viewType) {
            TYPE_HEADER -> inflater.inflate(R.layout.item_prepay_payments_header, parent, false)
            TYPE_PAYMENT -> inflater.inflate(R.layout.item_prepay_payment_final_sum_focus, parent, false)
            TYPE_AMOUNT -> inflater.inflate(R.layout.item_prepay_amount, parent, false)
            TYPE_NAME -> inflater.inflate(R.layout.item_prepay_name, parent, false)
            TYPE_FILLED_NAME -> inflater.inflate(R.layout.item_prepay_name_header, parent, false)
            TYPE_PAYEE -> inflater.inflate(R.layout.item_prepay_requisite, parent, false)
            TYPE_DIVIDER -> View(parent.context).apply {
                // A 1dp line; at a density of 2.75 the height is (1 * 2.75).toInt() = 2 px.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent, 1))
                setBackgroundResource(R.color.base_light_gray)
            }
            TYPE_SPACE -> View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent, 16))
            }
            else -> TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val padding = dp(parent, 16)
                setPadding(padding, padding / 2, padding, padding / 2)
                // Passing the current typeface keeps its family and only adds bold, and only for
                // titles.
                if (viewType == TYPE_TITLE) setTypeface(typeface, Typeface.BOLD)
            }
        }
        // Only name rows need a holder with their own fields and watchers, so every other type
        // shares the plain Holder.
        return when (viewType) {
            TYPE_NAME -> NameHolder(view)
            else -> Holder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val context = view.context
        when (item) {
            is TitleVO -> (view as TextView).text = item.title
            is PaymentsHeaderVO -> {
                // totalCount picks the plural form and the format arguments are selectedCount and
                // totalCount, so 2 of 5 selected uses the form for 5 with the arguments 2 and 5.
                view.findViewById<TextView>(R.id.tvTitle).text = context.resources.getQuantityString(
                    if (item.type == ru.syredex.android.common.entities.DebtType.FINE) R.plurals.prepay_header_fines
                    else R.plurals.prepay_header_taxes,
                    item.totalCount, item.selectedCount, item.totalCount
                )
                view.findViewById<TextView>(R.id.tvAmount).text = item.amount.formatAmount(context)
                // The shared header layout also carries shimmer and limit parts that this screen
                // never shows.
                view.findViewById<View>(R.id.sflAmount).isVisible = false
                view.findViewById<View>(R.id.llLimit).isVisible = false
                view.findViewById<View>(R.id.dividerLimit).isVisible = false
                view.findViewById<ImageView>(R.id.ivArrow).setImageResource(
                    if (item.isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                )
                // The presenter expands or collapses by the new state, so it is flipped first.
                view.setOnClickListener {
                    // The row object is changed in place, so the flipped state is also what the
                    // next bind draws.
                    item.isExpanded = !item.isExpanded
                    listener(item, Bundle.EMPTY)
                }
            }
            is PaymentVO -> {
                val checkBox = view.findViewById<CheckBox>(R.id.cbSelect)
                // The presenter decides the selection; the box only shows it.
                checkBox.isClickable = false
                // Set on every bind because recycled views keep the state of the row they showed
                // before.
                checkBox.isChecked = item.isSelected
                checkBox.isVisible = !item.isSingle
                view.findViewById<TextView>(R.id.tvTitle).text = item.title
                view.findViewById<TextView>(R.id.tvAmount).text = item.amount.formatAmount(context)
                view.findViewById<View>(R.id.tvSubtitle).isVisible = false
                view.findViewById<View>(R.id.tvFullAmount).isVisible = false
                // The listener may change isSelected on this same object, so the row is redrawn
                // afterwards. The position is checked because the row may already be gone from the
                // adapter.
                view.setOnClickListener {
                    listener(item, Bundle.EMPTY)
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos)
                }
            }
            is AmountVO -> bindAmount(AmountBreakdownBinding.bind(view), item)
            is NameVO -> (holder as NameHolder).bind(item)
            is FilledNameVO -> {
                view.findViewById<TextView>(R.id.tvName).text = item.person.shortName
                // A tap makes the name editable.
                view.setOnClickListener { listener(item, Bundle.EMPTY) }
            }
            is DetailsExpanderVO -> {
                (view as TextView).text = context.getString(R.string.prepay_header_details)
                // Works like the payments header: flips the state first, then reports the row.
                view.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    listener(item, Bundle.EMPTY)
                }
            }
            is PayeeInfoVO -> {
                view.findViewById<TextView>(R.id.tvValue).text = item.text
                view.findViewById<View>(R.id.tvTitle).isVisible = false
            }
        }
    }

    /**
     * Fills the amount breakdown. The loading shimmers and the discount lines are always hidden
     * here, so only the full amount, the fee, the optional split and the description show.
     */
    private fun bindAmount(binding: AmountBreakdownBinding, item: AmountVO) {
        val context = binding.root.context
        with(binding) {
            feeAmountShimmer.isVisible = false
            fullAmountShimmer.isVisible = false
            splitAmountShimmer.isVisible = false
            discountAmountShimmer.isVisible = false
            discountAmountLabel.isVisible = false
            discountAmountValue.isVisible = false
            discountDivider.isVisible = false

            fullAmountLabel.text = item.fullAmountTitle
            fullAmountValue.text = item.fullAmount.formatAmount(context)
            feeAmountLabel.text = item.feeTitle
            // With a percent, for example 5, the fee cell shows the template filled with "5%"
            // instead of a formatted sum.
            feeAmountValue.text = if (item.percent != null) {
                context.getString(R.string.prepay_fee_amount_tax_split_percent_template, "${item.percent}%")
            } else {
                item.fee.formatAmount(context)
            }
            // The split label and value appear only when splitAmount is not null.
            val split = item.splitAmount
            feeSplitAmountLabel.isVisible = split != null
            feeSplitAmountValue.isVisible = split != null
            if (split != null) feeSplitAmountValue.text = split.formatAmount(context)

            feeAmountDescription.isVisible = !item.description.isNullOrEmpty()
            feeAmountDescription.text = item.description

            // The presenter picks the dialog by the commission type under this key.
            val onCommissionClick = View.OnClickListener {
                // The payload carries the row's commissionType under this key, and the same
                // listener serves both the icon and the label.
                listener(item, bundleOf("commission_description_click" to item.commissionType))
            }
            feeAmountIcon.setOnClickListener(onCommissionClick)
            feeAmountLabel.setOnClickListener(onCommissionClick)
        }
    }

    /**
     * A holder with no state of its own, because onBindViewHolder looks each view up again through
     * findViewById.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** The payer's surname, name and patronymic; each edit is written into the row's person. */
    private inner class NameHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so binding a recycled row does not search the view tree
         * again.
         */
        private val surname: EditText = view.findViewById(R.id.etSurname)
        private val name: EditText = view.findViewById(R.id.etName)
        private val patronymic: EditText = view.findViewById(R.id.etPatronymic)
        private val caution: TextView = view.findViewById(R.id.tvCaution)
        private var item: NameVO? = null
        /**
         * True only while bind writes the stored names into the fields, so that those programmatic
         * setText calls are not taken as user edits.
         */
        private var binding = false

        /**
         * Watchers and focus listeners are attached once here, not in bind, so they do not stack
         * up when the holder is recycled. They read the row from item at call time.
         */
        init {
            surname.addTextChangedListener(watcher { person, text -> person.surname = text })
            name.addTextChangedListener(watcher { person, text -> person.name = text })
            patronymic.addTextChangedListener(watcher { person, text -> person.patronymic = text })
            // Focus entering any of the three fields reports the current row to listener with an
            // empty payload.
            val onFocus = View.OnFocusChangeListener { _, hasFocus ->
                val current = item
                if (hasFocus && current != null) listener(current, Bundle.EMPTY)
            }
            surname.onFocusChangeListener = onFocus
            name.onFocusChangeListener = onFocus
            patronymic.onFocusChangeListener = onFocus
        }

        /**
         * item is set before the fields are filled, so a watcher fired by setText sees this row
         * and then returns because of the binding flag.
         */
        fun bind(item: NameVO) {
            this.item = item
            binding = true
            surname.setText(item.person.surname)
            name.setText(item.person.name)
            patronymic.setText(item.person.patronymic)
            binding = false
            caution.isVisible = !item.caution.isNullOrEmpty()
            caution.text = item.caution
            // Errors show only when the row asks for them and the names fail hasValidNames. A
            // field is marked when it has fewer than two characters other than hyphens, so "-a"
            // counts one and is marked. The " " text gives a non-null error with a blank message.
            val showError = item.isError && !item.person.hasValidNames()
            surname.error = if (showError && item.person.surname.count { it != '-' } < 2) " " else null
            name.error = if (showError && item.person.name.count { it != '-' } < 2) " " else null
        }

        private fun watcher(write: (ru.syredex.android.prepay.entity.Person, String) -> Unit) = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Stores the trimmed text, or an empty string when null, then reports the changed row.
            // Nothing happens until bind has set an item.
            override fun afterTextChanged(s: Editable?) {
                val current = item ?: return
                if (binding) return
                write(current.person, s?.toString()?.trim().orEmpty())
                onNameChanged(current)
            }
        }
    }

    /**
     * Converts dp to px and cuts off the fraction: 16 at a density of 2.625 gives 42.
     */
    private fun dp(parent: ViewGroup, value: Int): Int =
        (value * parent.resources.displayMetrics.density).toInt()

    /**
     * The values only need to be distinct from each other, because they are used solely as view
     * types inside this adapter.
     */
    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_HEADER = 1
        const val TYPE_PAYMENT = 2
        const val TYPE_AMOUNT = 3
        const val TYPE_NAME = 4
        const val TYPE_FILLED_NAME = 5
        const val TYPE_EXPANDER = 6
        const val TYPE_PAYEE = 7
        const val TYPE_DIVIDER = 8
        const val TYPE_SPACE = 9
    }
}
