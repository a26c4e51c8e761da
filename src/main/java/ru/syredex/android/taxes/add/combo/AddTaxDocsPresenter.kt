/*
 * Drives the add-documents screen through a Moxy view state. setArguments must run before
 * onFirstViewAttach. That method builds the four document pages, orders them by feature flags and
 * sets the back arrow. It then selects the requested or first type and handles notification extras
 * and analytics. Finally it shows either onboarding or a one-time tab animation. Later page,
 * onboarding and fragment-result callbacks move between tabs and send analytics events.
 */
package ru.syredex.android.taxes.add.combo

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.FlavorProvider
import app.inject.TermsOfUseChecker
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource
import app.review.AppPreferences
import app.review.FeatureStore
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import ru.rostaxes.android.R
import taxdocs.AddTaxDocsView

class AddTaxDocsPresenter(
  private val context: Context,
  private val analyticsManager: AnalyticsTracker,
  private val termsOfUseManager: TermsOfUseChecker,
  private val notificationModel: NotificationModel,
  private val notificationHelper: NotificationHelper,
  private val preferencesManager: AppPreferences,
  private val featureManager: FeatureStore,
  private val flavorProvider: FlavorProvider
) : BasePresenter<AddTaxDocsView>() {

  /**
   * Filled in initPagerItems; positions reported by the view index into it, so its order is the
   * tab order.
   */
  private val pagerItems = mutableListOf<AddTaxDocsPagerItem>()
  /**
   * Set by setArguments; reading it earlier throws because it is lateinit.
   */
  private lateinit var arguments: Bundle

  private fun initPagerItems() {
    pagerItems += listOf(
      AddTaxDocsPagerItem(TaxDocType.INN),
      AddTaxDocsPagerItem(TaxDocType.PASSPORT),
      AddTaxDocsPagerItem(TaxDocType.SNILS),
      AddTaxDocsPagerItem(TaxDocType.UIN)
    )
    // Feature 266 takes precedence: if both flags are on, only PASSPORT moves.
    if (featureManager.hasFeature(266)) {
      moveTypeToFront(pagerItems, TaxDocType.PASSPORT)
    } else if (featureManager.hasFeature(267)) {
      moveTypeToFront(pagerItems, TaxDocType.SNILS)
    }
    viewState.showPages(pagerItems)
  }

  private fun updateArrowVisibility() {
    // Defaults to hidden when the argument is absent, but the flavor can force the arrow on.
    val isShow = arguments.getBoolean("argument_is_show_arrow", false)
    viewState.setBackButtonVisible(isShow || flavorProvider.alwaysShowArrow())
  }

  private fun showTabsAnimationOnce() {
    // The flag is saved before animating, so the animation runs at most once per stored
    // preferences.
    if (!preferencesManager.getBoolean("pref_taxes_add_doc_tabs_animation_shown", false)) {
      preferencesManager.putBoolean("pref_taxes_add_doc_tabs_animation_shown", true)
      viewState.animateTabsScroll()
    }
  }

  private fun showOnboarding() {
    viewState.showOnboarding()
    viewState.selectTab(0)
    analyticsManager.sendEvent(R.string.event_taxes_add_docs_onboarding_show)
  }

  private fun trackScreenOpened() {
    analyticsManager.sendEvent(R.string.event_taxes_add_docs_screen, buildAbTestParams())
  }

  private fun showOnboardingIfNeeded(): Boolean {
    // Onboarding shows only when feature 431 is on and it was never shown before; the result tells
    // onFirstViewAttach whether to skip the tab animation.
    val isPassportEnabled = featureManager.hasFeature(431)
    val isShown = isPassportEnabled &&
        !preferencesManager.getBoolean("pref_taxes_add_doc_onboarding_shown", false)
    if (isShown) {
      preferencesManager.putBoolean("pref_taxes_add_doc_onboarding_shown", true)
      showOnboarding()
    }
    return isShown
  }

  private fun showFirstPage() {
    viewState.selectTab(0)
    viewState.scrollToTop()
  }

  private fun buildAbTestParams(): Map<String, Boolean> {
    // The AB-test parameter is true when the terms no longer need acceptance.
    val policyAccepted = !termsOfUseManager.needsTermsAcceptance()
    val name = context.getString(R.string.event_registration_taxes_ab_test)
    return mapOf(name to policyAccepted)
  }

  private fun trackInnTabClick(labelId: Int) {
    val params: Map<String, String> =
      mapOf(context.getString(R.string.event_profile_add_inn_tab_param) to context.getString(labelId))
    analyticsManager.trackTaxEvent(R.string.event_profile_add_inn_tab_click, null, params)
  }

  /**
   * Example: moving SNILS in [INN, PASSPORT, SNILS, UIN] removes index 2 and inserts a new SNILS
   * item at 0, giving [SNILS, INN, PASSPORT, UIN]; an absent type leaves the list unchanged.
   */
  private fun moveTypeToFront(pagerItems: MutableList<AddTaxDocsPagerItem>, moveType: TaxDocType) {
    val index = pagerItems.indexOfFirst { it.type == moveType }
    if (index != -1) {
      pagerItems.removeAt(index)
      pagerItems.add(0, AddTaxDocsPagerItem(moveType))
    }
  }

  fun onFragmentResult(key: String, args: Bundle) {
    // Each flag is checked independently, so one result bundle can trigger several actions.
    if (key != "request_key_tax_docs") return

    if (args.getBoolean("request_arg_help_open_passport")) {
      viewState.selectDocType(TaxDocType.PASSPORT)
    }
    if (args.getBoolean("request_arg_child_accept_click")) {
      viewState.updatePagerHeight()
    }
    if (args.getBoolean("request_arg_child_skip_registration_click")) {
      analyticsManager.trackTaxEvent(R.string.event_pay_by_order_inn_cancel)
      // Skipping registration still accepts pending terms before opening the main screen.
      termsOfUseManager.acceptTermsIfRequired()
      viewState.openMain()
    }
  }

  fun onHelpClick() {
    analyticsManager.trackTaxEvent(R.string.event_taxes_help_click)
    viewState.showAboutDialog()
  }

  fun onOnboardingCloseForced() {
    showFirstPage()
    analyticsManager.sendEvent(R.string.event_taxes_add_docs_onboarding_close_force)
  }

  fun onNextPage(currentPosition: Int) {
    // Past the last page, onboarding wraps to the first. With four pages, position 3 goes to 0,
    // while position 1 selects 2 and continues onboarding from there.
    if (currentPosition == pagerItems.lastIndex) {
      showFirstPage()
    } else {
      val newPosition = currentPosition + 1
      viewState.selectTab(newPosition)
      viewState.showOnboardingFrom(newPosition)
    }
  }

  fun onPageSelected(position: Int) {
    viewState.hideKeyboard()
    // An out-of-range position yields null and sends no event.
    val pagerItem = pagerItems.getOrNull(position)
    val selectedTextId = when (pagerItem?.type) {
      TaxDocType.INN -> R.string.event_profile_add_inn_tab_param_inn
      TaxDocType.PASSPORT -> R.string.event_profile_add_inn_tab_param_passport
      TaxDocType.SNILS -> R.string.event_profile_add_inn_tab_param_snils
      TaxDocType.UIN -> R.string.event_profile_add_inn_tab_param_uin
      else -> null
    }
    selectedTextId?.let(::trackInnTabClick)
  }

  fun setArguments(arguments: Bundle) {
    this.arguments = arguments
  }

  override fun onFirstViewAttach() {
    initPagerItems()
    updateArrowVisibility()
    // The list is non-empty after initPagerItems, so pagerItems[0] is always available as the
    // fallback.
    val docType = arguments.getParcelable<TaxDocType>("argument_add_type") ?: pagerItems[0].type
    viewState.selectDocType(docType)
    arguments.handleNotificationOpen(notificationModel, notificationHelper)
    arguments.trackNotificationSource(analyticsManager)
    trackScreenOpened()
    viewState.showContent()
    val isOnboardingShown = showOnboardingIfNeeded()
    if (!isOnboardingShown) {
      showTabsAnimationOnce()
    }
  }

  companion object
}
