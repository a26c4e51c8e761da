package paymentmethods

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class BankViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    private val packageManager = context.packageManager

    private var logoView: ImageView = findView(R.id.ivLogo)
    private var titleView: TextView = findView(R.id.tvTitle)

    override val layoutId get() = R.layout.item_sbp_bank // a getter: the views above are looked up while the holder is built, before a stored value would be set

    override fun bind(item: Any) {
        with (item as BankItem) {
            val bankPackageName = item.bank.packageName
            // When the bank has no package name, this bind clears the logo, the title and the
            // click handler.
            if (bankPackageName != null) {
                logoView.setImageDrawable(packageManager.getApplicationIcon(bankPackageName))
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed, so listed banks must be installed apps.
                titleView.text = packageManager.getApplicationLabel(packageManager.getApplicationInfo(bankPackageName, 0))
                itemView.setOnClickListener { onBankClick(item, it) }
            } else {
                logoView.setImageDrawable(null)
                titleView.text = null
                itemView.setOnClickListener(null)
            }
        }
    }

    private fun onBankClick(item: BankItem, v: View) {
        // This sends the row position rather than the bank, so the receiver maps it back against
        // the current list.
        owner?.invoke(item, bundleOf("bank_item_index" to holder.adapterPosition))
    }

    companion object
}
