/*
 * Shows the taxes welcome tab: a toolbar title, a headline with one highlighted phrase, a feature
 * list filled by the presenter, and an image scaled to a set height that moves sideways only by
 * animation. The accept button reports to the presenter, which can reply with openComboScreen to
 * swap this fragment for the add-documents screen.
 */
package taxes.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseBindingFragment
import app.inject.BitmapUtils
import app.inject.animateScrollX
import app.inject.setColoredSpan
import app.ui.binding.TaxesWelcomeTabBinding
import moxy.ktx.moxyPresenter
import features.FeaturesAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter
import ru.rostaxes.android.R

class TaxesWelcomeTabFragment : BaseBindingFragment<TaxesWelcomeTabBinding>(), WelcomeTabView {

    val presenter: TaxesWelcomeTabPresenter by moxyPresenter { App.appComponent().taxesWelcomeTabPresenter() }

    /**
     * Set in onViewBound; showFeatures throws if it is called before that.
     */
    private lateinit var featuresAdapter: FeaturesAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TaxesWelcomeTabBinding {
        return TaxesWelcomeTabBinding.inflate(inflater, container, false)
    }

    override fun View.onViewBound() {
        featuresAdapter = FeaturesAdapter()
        binding.featuresList.layoutManager = SnappyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.featuresList.adapter = featuresAdapter
    }

    override fun onViewReady() {
        with(binding.toolbar.toolbar) {
            setTitle(R.string.taxes_title)
            navigationIcon = null
        }

        // Highlights the phrase from taxes_welcome_tab_title_highlight inside the title's current
        // text.
        binding.titleText.setColoredSpan(
            binding.titleText.text,
            getString(R.string.taxes_welcome_tab_title_highlight),
            colorRes = R.color.base_blue,
            backgroundColorRes = R.color.base_white,
            paddingRes = R.dimen.taxes_welcome_tab_title_highlight_radius,
        )

        binding.acceptButton.setOnClickListener { presenter.onWelcomeButtonClick() }

        binding.imageScroll.run {
            isHorizontalScrollBarEnabled = false
            // The image moves only by the scroll animation, touches are swallowed
            setOnTouchListener { _, _ -> true }

            // The bitmap from the layout's drawable is scaled to the height given by
            // taxes_show_hidden_inns_image_height and then set back on the image.
            val originalBitmap = binding.image.drawable.toBitmap()
            val resizedBitmap = BitmapUtils.scaleToHeight(
                originalBitmap,
                resources.getDimensionPixelSize(R.dimen.taxes_show_hidden_inns_image_height)
            )
            binding.image.setImageDrawable(BitmapDrawable(resources, resizedBitmap))

            // Read after setImageDrawable, so this is the scaled width; reading it earlier would
            // give the unscaled image's width.
            val scrollWidth = binding.image.drawable.intrinsicWidth
            animateScrollX(scrollWidth, 150_000L)
        }
    }

    override fun showFeatures(items: List<Any>) {
        featuresAdapter.setItems(items)
    }

    override fun openComboScreen() {
        // Replaces the contents of flContainer without addToBackStack, so Back does not return to
        // this tab.
        parentFragmentManager.beginTransaction()
            .replace(R.id.flContainer, AddTaxDocsFragment.newInstance())
            .commit()
    }

    companion object
}
