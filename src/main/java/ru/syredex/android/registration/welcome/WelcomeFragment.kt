/*
 * Acts as the view half of the welcome screen: it forwards pager scrolls, page selections and
 * button clicks to a presenter, and applies the texts, colours, page list and navigation the
 * presenter sends back. The presenter is built through moxyPresenter and receives the fragment
 * arguments, which carry a WelcomeType under the key the presenter reads. Page content comes from
 * WelcomePagerAdapter.
 */
package ru.syredex.android.registration.welcome

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.base.fragment.BaseBindingFragment
import app.ui.binding.WelcomeBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity
import app.inject.setViewTintColor

class WelcomeFragment :
    BaseBindingFragment<WelcomeBinding>(),
    WelcomeView {

    /**
     * setArguments runs inside the factory, before the presenter's first attach reads the bundle;
     * an empty bundle makes the presenter fall back to TAXES.
     */
    private val presenter by moxyPresenter { App.component().welcomePresenter().apply { setArguments(this@WelcomeFragment.arguments ?: Bundle.EMPTY) } }
    private var adapter: WelcomePagerAdapter? = null

    override fun shouldInterceptBack(): Boolean = true

    override fun updateText(@StringRes title: Int, @StringRes subtitle: Int, @StringRes buttonTitle: Int, showArrow: Boolean) = with(binding) {
        titleText.setText(title)
        subtitleText.setText(subtitle)
        buttonTitleText.setText(buttonTitle)
        arrowImage.isVisible = showArrow
    }

    /**
     * Tints the pager and the next button with the same colour, which the presenter recomputes on
     * every scroll step, so both shift together during a swipe.
     */
    override fun updateBackgroundColor(@ColorInt color: Int) = with(binding) {
        contentPager.setViewTintColor(color)
        nextButton.setViewTintColor(color)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = WelcomeBinding.inflate(inflater, container, false)
    override fun initAdapter(items: List<*>) = with(binding) {
        @Suppress("UNCHECKED_CAST")
        adapter = WelcomePagerAdapter(this@WelcomeFragment, items as List<Item>)
        contentPager.adapter = adapter
        pagerIndicator.setupViewPager2(contentPager)
    }

    override fun openRegistration() {
        startActivity(RegistrationActivity.createIntent(requireContext()))
        // Finishing the host activity after starting registration removes the welcome screen from
        // the back stack.
        requireActivity().finish()
    }

    override fun selectFirstPage() = binding.contentPager.setCurrentItem(0)
    override fun smoothScrollToPosition(position: Int) {
        binding.contentPager.setCurrentItem(position, true)
    }

    override fun onViewReady() = with(binding) {
        // onPageScrolled drives the colour blend with the fractional offset, while onPageSelected
        // updates texts and tracking; both index the presenter's item list by position.
        contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                presenter.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.onPageSelected(position)
            }
        })
        nextButton.setOnClickListener { presenter.onNextClicked() }
        skipText.setOnClickListener { presenter.onSkipClicked() }
    }

    /**
     * Parcels by constant name and restores with valueOf, so the written name must still match a
     * constant when it is read back.
     */
    enum class WelcomeType : Parcelable {
        GALMELOR, TAXES, ANIMATION;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<WelcomeType> = object : Parcelable.Creator<WelcomeType> {

                override fun createFromParcel(parcel: Parcel): WelcomeType = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<out WelcomeType?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * title and subtitle are string resources and color is a resolved colour value; isAnimation
     * decides whether assetPath or imageResId is used for the page.
     */
    data class Item(
        val title: Int,
        val subtitle: Int,
        @ColorInt val color: Int,
        @DrawableRes val imageResId: Int = 0,
        val assetPath: String = "",
        val isAnimation: Boolean = false
    )

    companion object {
        private const val EXTRA_TYPE = "extra_type"

        /**
         * The key must equal the presenter's EXTRA_TYPE, which reads the type back.
         */
        fun createArguments(type: WelcomeType) = bundleOf(EXTRA_TYPE to type)
    }
}
