/*
 * Recycler row holder for the full-screen organization card: it shows the same name, inn, kpp and
 * address fields as the compact card and adds a support sentence in which only one phrase is
 * clickable. Clicking that phrase passes the FullscreenOrganizationVo to the owner callback with
 * an empty bundle; the rest of the row has no click handler.
 */
package app.organization.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.inject.setClickableText
import recycler.LayoutViewHolder
import ru.syredex.android.common.entities.Organization
import ru.rostaxes.android.R

class FullscreenOrganizationHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_organization_fullscreen

    private val nameView: TextView = findView(R.id.tvName)
    private val innView: TextView = findView(R.id.tvInn)
    private val kppView: TextView = findView(R.id.tvKpp)
    private val kppTitleView: TextView = findView(R.id.tvKppTitle)
    private val addressView: TextView = findView(R.id.tvAddress)
    private val supportView: TextView = findView(R.id.tvSupport)

    fun bind(item: FullscreenOrganizationVo) {
        val supportClickText = context.getString(R.string.organization_support_click)
        // The clickable phrase fills the support string's format argument, and the same phrase is
        // passed separately to setClickableText to mark that part of the sentence.
        val supportText = context.getString(R.string.organization_support, supportClickText)
        supportView.setClickableText(supportText, supportClickText) {
            owner?.invoke(item, bundleOf())
        }

        bindOrganization(item.organization)
    }

    private fun bindOrganization(organization: Organization) {
        nameView.text = organization.name
        innView.text = organization.inn
        kppView.text = organization.kpp
        addressView.text = organization.address

        kppView.isVisible = organization.kpp.isNotEmpty()
        kppTitleView.isVisible = organization.kpp.isNotEmpty()
    }

    override fun bind(item: Any) {
        bind(item as FullscreenOrganizationVo)
    }

}
