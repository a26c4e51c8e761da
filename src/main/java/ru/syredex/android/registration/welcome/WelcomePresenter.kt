/*
 * Drives the welcome pager: it picks a page set from the WelcomeType in its arguments, sends it to
 * the view, then reacts to page selection, scrolling and the next and skip buttons.
 * currentPosition and maxSeenPosition are updated from selection callbacks and feed the page and
 * summary analytics events. setArguments must be called before the first view attach, which builds
 * the items that the scroll and selection handlers index. Finishing, by next on the last page or
 * by skip, records the shown flag in preferences and opens registration.
 */
package ru.syredex.android.registration.welcome

import app.analytics.AnalyticsTracker
import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import app.review.AppPreferences
import app.review.FeatureStore
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.welcome.WelcomeFragment.Item
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType.ANIMATION
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType.GALMELOR
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType.TAXES
import ru.rostaxes.android.R
import app.inject.FlavorProvider
import app.inject.getColorCompat
import kotlin.math.max

class WelcomePresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val preferencesManager: AppPreferences,
    private val flavorProvider: FlavorProvider,
    private val featureManager: FeatureStore
) : BasePresenter<WelcomeView>() {

    private val argbEvaluator = ArgbEvaluator()
    /**
     * This is lateinit, so reading it before setArguments throws; the fragment sets it in the
     * presenter factory.
     */
    private lateinit var arguments: Bundle
    private var currentPosition = 0
    /**
     * Highest zero-based page index ever selected; it does not decrease when the user swipes back.
     */
    private var maxSeenPosition = 0
    private var selectedType: WelcomeType = TAXES
    /**
     * Stays empty until onFirstViewAttach fills it.
     */
    private var items: List<Item> = emptyList()

    private fun trackEvent(@StringRes stringRes: Int) = analyticsManager.sendEvent(stringRes)
    /**
     * Page numbers are sent 1-based: currentPosition 2 is reported as page 3.
     */
    private fun trackPageEvent(@StringRes stringRes: Int) = analyticsManager.sendEvent(
        stringRes,
        mapOf(context.getString(R.string.event_welcome_page) to (currentPosition + 1))
    )

    /**
     * Reports how far the user got against the total. For example, selecting pages 0 and 1 of four
     * and then skipping sends max seen page 2 and page count 4.
     */
    private fun trackSummaryEvent(@StringRes stringRes: Int) = analyticsManager.sendEvent(
        stringRes,
        mapOf(
            context.getString(R.string.event_welcome_max_seen_page) to (maxSeenPosition + 1),
            context.getString(R.string.event_welcome_page_count) to items.size
        )
    )

    /**
     * The when covers every WelcomeType constant, so a new constant needs its own branch here.
     */
    private fun createItems() = when (selectedType) {
        GALMELOR -> galmelorItems()
        TAXES -> taxesItems()
        ANIMATION -> animationItems()
    }

    /**
     * The first and fourth pages are animations with imageResId 0 and an asset path; the others
     * are drawables.
     */
    private fun animationItems() = listOf(
        Item(
            title = R.string.welcome_animation_discount_title,
            subtitle = R.string.welcome_animation_discount_subtitle,
            color = getColorCompat(context, R.color.base_green),
            imageResId = 0,
            assetPath = "animation_first.zip",
            isAnimation = true
        ),
        Item(
            title = R.string.welcome_animation_taxes_title,
            subtitle = R.string.welcome_animation_taxes_subtitle,
            color = getColorCompat(context, R.color.base_violet),
            imageResId = R.drawable.img_welcome_animation_taxes
        ),
        Item(
            title = R.string.welcome_animation_galmelor_title,
            subtitle = R.string.welcome_animation_galmelor_subtitle,
            color = getColorCompat(context, R.color.base_black),
            imageResId = R.drawable.img_welcome_animation_galmelor
        ),
        Item(
            title = R.string.welcome_animation_support_title,
            subtitle = R.string.welcome_animation_support_subtitle,
            color = getColorCompat(context, R.color.base_blue),
            imageResId = 0,
            assetPath = "animation_second.zip",
            isAnimation = true
        ),
        Item(
            title = R.string.welcome_animation_app_title,
            subtitle = R.string.welcome_animation_app_subtitle,
            color = getColorCompat(context, R.color.base_green),
            imageResId = R.drawable.img_welcome_animation_app
        ),
    )

    private fun galmelorItems() = listOf(
        Item(
            title = R.string.welcome_title_1,
            subtitle = R.string.welcome_subtitle_1,
            color = getColorCompat(context, R.color.base_blue),
            imageResId = R.drawable.img_welcome_galmelor
        ),
        Item(
            title = R.string.welcome_title_2,
            subtitle = R.string.welcome_subtitle_2,
            color = getColorCompat(context, R.color.base_black),
            imageResId = R.drawable.img_welcome_2
        ),
        Item(
            title = R.string.welcome_title_3,
            subtitle = R.string.welcome_subtitle_3,
            color = getColorCompat(context, R.color.base_violet),
            imageResId = R.drawable.img_welcome_3
        ),
        Item(
            title = R.string.welcome_title_4,
            subtitle = R.string.welcome_subtitle_4,
            color = getColorCompat(context, R.color.base_green),
            imageResId = R.drawable.img_welcome_4
        ),
    )

    private fun taxesItems() = listOf(
        Item(
            title = R.string.welcome_taxes_search_title,
            subtitle = R.string.welcome_taxes_search_subtitle,
            color = getColorCompat(context, R.color.base_blue),
            imageResId = R.drawable.img_welcome_taxes_search
        ),
        Item(
            title = R.string.welcome_taxes_support_title,
            subtitle = R.string.welcome_taxes_support_subtitle,
            color = getColorCompat(context, R.color.base_violet),
            imageResId = R.drawable.img_welcome_taxes_support
        ),
        Item(
            title = R.string.welcome_taxes_partial_payment_title,
            subtitle = R.string.welcome_taxes_partial_payment_subtitle,
            color = getColorCompat(context, R.color.base_black),
            imageResId = R.drawable.img_welcome_taxes_partial_payment
        ),
        Item(
            title = R.string.welcome_taxes_notification_title,
            subtitle = R.string.welcome_taxes_notification_subtitle,
            color = getColorCompat(context, R.color.base_green),
            imageResId = R.drawable.img_welcome_taxes_notification
        ),
    )

    /**
     * With five items, only position 4 is the last page; with an empty list it is never true.
     */
    private fun isLastPage() = currentPosition + 1 == items.size
    private fun markWelcomeShown() {
        preferencesManager.putBoolean(PREF_WAS_SHOWN_WELCOME, true)
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * When not on the last page, it reports the current page and scrolls to the next one;
     * currentPosition changes only when the pager then calls onPageSelected.
     */
    fun onNextClicked() {
        if (isLastPage()) {
            trackSummaryEvent(R.string.event_welcome_success_click)
            markWelcomeShown()
            viewState.openRegistration()
        } else {
            trackPageEvent(R.string.event_welcome_next_click)
            viewState.smoothScrollToPosition(currentPosition + 1)
        }
    }

    fun onPageScrolled(position: Int, progress: Float) {
        val currentItem: Item = items[position]
        // On the last page there is no next item, so the current one is reused and the colour
        // stays fixed; elsewhere, progress 0.5 gives a colour halfway between the two pages.
        val nextItem: Item = items.getOrElse(position + 1) { currentItem }

        // Blend the background between the current and the next page colour
        val color = argbEvaluator.evaluate(progress, currentItem.color, nextItem.color) as Int
        viewState.updateBackgroundColor(color)
    }

    fun onPageSelected(position: Int) {
        // Set first so that isLastPage and the page event describe the newly selected page.
        currentPosition = position
        val item = items[position]
        // Only used on the last page; the taxes flavor takes priority over the ANIMATION type.
        val buttonTitle = when {
            flavorProvider.isTaxesFlavor() -> R.string.welcome_taxes_check_button
            selectedType == ANIMATION -> R.string.welcome_animation_app_check_button
            else -> R.string.welcome_add_documents
        }
        // The arrow shows on all pages but the last, and on every page when the type is ANIMATION.
        val showArrow = isLastPage().not() || selectedType == ANIMATION
        viewState.updateText(
            item.title,
            item.subtitle,
            if (isLastPage().not()) R.string.welcome_next else buttonTitle,
            showArrow
        )
        trackPageEvent(R.string.event_welcome_page_shown)
        // Kept as a running maximum, so swiping back and forth never lowers the value sent with
        // summary events.
        maxSeenPosition = max(maxSeenPosition, currentPosition)
    }

    /**
     * Skipping records the same summary data and shown flag as finishing, only under a different
     * event.
     */
    fun onSkipClicked() {
        trackSummaryEvent(R.string.event_welcome_skip_click)
        markWelcomeShown()
        viewState.openRegistration()
    }

    override fun onFirstViewAttach() {
        // A missing type falls back to TAXES.
        selectedType = arguments.getParcelable<WelcomeType>(EXTRA_TYPE) ?: TAXES
        items = createItems()
        trackEvent(R.string.event_welcome_screen_show)
        // The adapter is attached before the first page is selected, and items are already set for
        // the page callbacks that follow.
        viewState.initAdapter(items)
        viewState.selectFirstPage()
    }

    companion object {
        private const val PREF_WAS_SHOWN_WELCOME = "pref_was_shown_welcome"
        /**
         * Must equal the key WelcomeFragment.createArguments writes, since each class declares its
         * own copy.
         */
        private const val EXTRA_TYPE = "extra_type"
    }
}
