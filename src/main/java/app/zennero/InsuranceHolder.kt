/*
 * Wires the insurance offer button so a tap sends event 5 to owner with the item's id under
 * extra_id; the rest of the row has no listener and no text is bound.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class InsuranceHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_insurance_offer

    private val insuranceButton = findView<AppCompatButton>(R.id.btnInsurance)

    override fun bind(data: Any) {
        val item = data as InsuranceVo
        insuranceButton.setOnClickListener { handleClick(item, it) }
    }

    private companion object {

        fun InsuranceHolder.handleClick(item: InsuranceVo, view: View) {
            owner?.invoke(5, bundleOf("extra_id" to item.id))
        }
    }
}
