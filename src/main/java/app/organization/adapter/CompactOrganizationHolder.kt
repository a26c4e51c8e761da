/*
 * Recycler row holder that fills a compact organization card from OrganizationVo, copying name,
 * inn, kpp and address into their text views and showing the kpp row only when it has a value.
 */
package app.organization.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import recycler.LayoutViewHolder
import ru.syredex.android.common.entities.Organization
import ru.rostaxes.android.R

class CompactOrganizationHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_organization_compact

    private val nameView: TextView = findView(R.id.tvName)
    private val innView: TextView = findView(R.id.tvInn)
    private val kppView: TextView = findView(R.id.tvKpp)
    private val kppTitleView: TextView = findView(R.id.tvKppTitle)
    private val addressView: TextView = findView(R.id.tvAddress)

    fun bind(item: OrganizationVo) {
        bindOrganization(item.organization)
    }

    private fun bindOrganization(organization: Organization) {
        nameView.text = organization.name
        innView.text = organization.inn
        kppView.text = organization.kpp
        addressView.text = organization.address

        // Both views are set in both directions on every bind, so a reused holder that earlier
        // showed an organization with an empty kpp shows the row again for one that has a value.
        kppView.isVisible = organization.kpp.isNotEmpty()
        kppTitleView.isVisible = organization.kpp.isNotEmpty()
    }

    override fun bind(item: Any) {
        bind(item as OrganizationVo)
    }

}
