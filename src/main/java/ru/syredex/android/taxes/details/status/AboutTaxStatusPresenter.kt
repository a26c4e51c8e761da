/*
 * Presenter for a screen that explains one tax's status. On first attach it reads the tax and its
 * status from its argument bundle. It then picks title and explanation string resources by status,
 * by tax kind and by how the tax was found, and pushes them to the view with optional
 * partial-payment progress, a date and a pay button. The tax is kept in a field so later handlers
 * can open its receipt and build a support email text for its status. Arguments must be assigned
 * before the view attaches, and a screen analytics event is sent on each first attach.
 */
package ru.syredex.android.taxes.details.status

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.formatAmount
import app.elvenor.ElveNorItem
import app.review.FeatureStore
import app.tax.calcPercentPaid
import app.tax.getLastDescription
import app.tax.getLastPayStatus
import app.tax.getTotalAmount
import app.tax.isEnp
import app.tax.isIpFssp
import app.tax.isUnpaidAndPartialPaymentAvailable
import app.tax.sumPaidAmount
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.rostaxes.android.R
import taxstatus.AboutTaxStatusView

class AboutTaxStatusPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore
) : BasePresenter<AboutTaxStatusView>() {

    //region Arguments
    lateinit var arguments: Bundle
    //endregion

    private var tax: Tax? = null
    /**
     * Both fields stay null until onFirstViewAttach reads them; applySupportText branches on the
     * tax's own status, not on taxStatus.
     */
    private var taxStatus: Tax.Status? = null

    /**
     * Fills the title, text, description and pay-button flag per status, then publishes them
     * together at the end. A title or text left null is not sent to the view, and an empty
     * description sends no date.
     */
    private fun applyStatus(tax: Tax, status: Tax.Status) {
        var title: Int? = null
        var text: Int? = null
        var description = ""
        var isActionEnabled = false

        when (status) {
            // Taxes for which isIpFssp() holds get their own wording and no pay button; ENP and
            // all other taxes enable paying.
            Tax.Status.NOT_PAID -> {
                when {
                    tax.isIpFssp() -> {
                        title = R.string.tax_details_status_title_not_paid_ip_fssp
                        text = R.string.tax_details_status_text_not_paid_ip_fssp
                    }
                    tax.isEnp() -> {
                        title = R.string.tax_details_status_title_not_paid_enp
                        text = R.string.tax_details_status_text_not_paid_enp
                        isActionEnabled = true
                    }
                    else -> {
                        title = R.string.tax_details_status_title_not_paid
                        // This when is used as a value and lists only BY_INN and BY_UIN, so the
                        // compiler requires those branches to cover every found type.
                        text = when (tax.foundByType) {
                            Tax.FoundByType.BY_INN -> R.string.tax_details_status_text_not_paid_by_inn
                            Tax.FoundByType.BY_UIN -> R.string.tax_details_status_text_not_paid_by_uin_or_transport
                        }
                        isActionEnabled = true
                    }
                }
            }

            // In progress never enables the pay button; only the text differs for isIpFssp taxes.
            Tax.Status.IN_PROGRESS -> {
                title = R.string.tax_details_status_title_in_progress
                text = if (tax.isIpFssp()) {
                    R.string.tax_details_status_text_in_progress_ip_fssp
                } else {
                    R.string.tax_details_status_text_in_progress
                }
            }

            // ENP is checked before penalties in both choices, so an ENP tax that is also
            // isPenalties gets the ENP title and text.
            Tax.Status.PAID_PARTIALLY -> {
                title = when {
                    tax.isEnp() -> R.string.tax_details_status_title_paid_partially_enp
                    tax.isPenalties -> R.string.tax_details_status_title_paid_partially_peny
                    else -> R.string.tax_details_status_title_paid_partially
                }

                text = when {
                    tax.isEnp() -> R.string.tax_details_status_text_paid_partially_enp
                    tax.isPenalties -> R.string.tax_details_status_text_paid_partially_peny
                    else -> R.string.tax_details_status_text_paid_partially
                }
            }

            // A last PAID record with status PAID_FORCE gets forced-payment wording whatever the
            // found type; otherwise ENP is checked first, then INN or UIN. Both paths show the
            // last PAID description as the date and enable the pay button.
            Tax.Status.PAID -> {
                when (tax.getLastPayStatus(Tax.Status.PAID)) {
                    TaxPayInfo.PayStatus.PAID_FORCE -> {
                        title = R.string.tax_details_type_paid_force
                        text = when {
                            tax.isIpFssp() -> R.string.tax_details_status_text_paid_force_ip_fssp
                            tax.isEnp() -> R.string.tax_details_status_text_paid_force_enp
                            else -> R.string.tax_details_status_text_paid_force
                        }
                    }
                    else -> {
                        when {
                            tax.isEnp() -> {
                                title = R.string.tax_details_status_title_paid_enp
                                text = R.string.tax_details_status_text_paid_enp
                            }
                            else -> {
                                // Any other found type leaves title and text null, so neither
                                // setTitle nor showExplanation is called.
                                when (tax.foundByType) {
                                    Tax.FoundByType.BY_INN -> {
                                        title = R.string.tax_details_status_title_paid_by_inn
                                        text = R.string.tax_details_status_text_paid_by_inn
                                    }
                                    Tax.FoundByType.BY_UIN -> {
                                        title = R.string.tax_details_status_title_paid_by_uin
                                        text = R.string.tax_details_status_text_paid_by_uin
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
                description = tax.getLastDescription(Tax.Status.PAID)
                isActionEnabled = true
            }

            // The title depends only on ENP, the text checks isIpFssp before ENP, and only
            // INN-found taxes show the execution completion date.
            Tax.Status.CLOSED -> {
                title = if (tax.isEnp()) {
                    R.string.tax_details_status_title_closed_enp
                } else {
                    R.string.tax_details_status_title_closed
                }

                text = if (tax.isIpFssp()) {
                    // The constant is the subject and the tax's value is the branch condition, so
                    // this picks the by-UIN text when tax.foundByType equals BY_UIN and the by-INN
                    // text otherwise.
                    when (Tax.FoundByType.BY_UIN) {
                        tax.foundByType -> R.string.tax_details_status_text_closed_ip_fssp_by_uin
                        else -> R.string.tax_details_status_text_closed_ip_fssp_by_inn
                    }
                } else if (tax.isEnp()) {
                    R.string.tax_details_status_text_closed_enp
                } else {
                    when (tax.foundByType) {
                        Tax.FoundByType.BY_INN -> R.string.tax_details_status_text_closed_by_inn
                        Tax.FoundByType.BY_UIN -> R.string.tax_details_status_text_closed_by_uin
                    }
                }

                if (tax.foundByType == Tax.FoundByType.BY_INN) {
                    description = tax.executionCompletionDate
                }
            }

            else -> isActionEnabled = true
        }

        title?.let(viewState::setTitle)
        text?.let(viewState::showExplanation)

        // The paid and total sums are formatted into their labelled strings, the paid percentage
        // drives the progress, and each tax.progress entry becomes one history item.
        if (status == Tax.Status.PAID_PARTIALLY) {
            val paidAmount = """${context.getString(
                R.string.tax_details_partial_pay_dialog_amount_paid,
                tax.sumPaidAmount().formatAmount(context)
            )}"""

            val fullAmount = """${context.getString(
                R.string.tax_details_partial_pay_dialog_amount_full,
                tax.getTotalAmount().formatAmount(context)
            )}"""

            val percent = tax.calcPercentPaid()

            viewState.showPartialPayment(
                paidAmountText = paidAmount,
                fullAmountText = fullAmount,
                progress = percent,
                historyItems = tax.progress.map(::createPayItem)
            )
        }

        // This runs for every status, but only when the feature store reports feature 166 and the
        // tax reports that it is unpaid with partial payment available.
        if (featureManager.hasFeature(166) && tax.isUnpaidAndPartialPaymentAvailable()) {
            viewState.showPaymentFeatures()
        }

        // Only PAID (the last PAID description) and CLOSED by INN (the execution completion date)
        // set a description, so other statuses never call showDate.
        if (description.isNotEmpty()) {
            viewState.showDate(description)
        }

        // The flag is set for NOT_PAID unless isIpFssp holds, for PAID, and for any status not
        // listed in the when.
        if (isActionEnabled) {
            viewState.enablePayButton()
        }
    }

    /**
     * Turns one payment record into a history list item for showPartialPayment.
     */
    private fun createPayItem(info: TaxPayInfo): ElveNorItem {
        return ElveNorItem(
            amount = info.text,
            percent = info.amount,
            date = info.date
        )
    }

    /**
     * The status parameter is added only when taxStatus was read, so a missing status sends the
     * event with an empty map.
     */
    private fun trackStatusInfoScreen() {
        analyticsManager.sendEvent(R.string.event_tax_details_status_info_screen, buildMap {
            taxStatus?.let { status ->
                put(
                    key = context.getString(R.string.event_tax_details_status_info_screen_status),
                    value = status.value
                )
            }
        })
    }

    //region Handlers
    fun onItemClicked(item: Any, args: Bundle) {
        // Only ElveNorItem clicks react. The receipt opened comes from the current tax's id and
        // fileUrl, a blank fileUrl shows a document error, and a null tax does nothing.
        when (item) {
            is ElveNorItem -> {
                tax?.let { tax ->
                    if (!tax.fileUrl.isBlank()) {
                        viewState.openReceipt(tax.id, tax.fileUrl)
                    } else {
                        viewState.showDocumentError()
                    }
                }
            }
        }
    }

    /**
     * The action button closes the screen with a result.
     */
    fun onActionClicked() {
        viewState.closeWithResult()
    }
    //endregion

    fun applySupportText() {
        // Each status has its own template, filled with the ordinance number and, where relevant,
        // descriptions or dates from the payment history. With no tax, or a status not listed
        // here, the view gets an empty string.
        val text = when (tax?.status) {
            Tax.Status.NOT_PAID -> {
                context.getString(R.string.tax_support_template_not_paid, tax?.ordinanceNumber)
            }

            Tax.Status.IN_PROGRESS -> {
                context.getString(R.string.tax_support_template_in_progress, tax?.ordinanceNumber)
            }

            Tax.Status.PAID_PARTIALLY -> {
                // Takes the date of the last progress entry whose date is not blank. For example,
                // entries dated A, then B, then blank give B. With no such entry the date is
                // empty.
                val date = tax?.progress?.findLast { !it.date.isNullOrBlank() }?.date.orEmpty()

                context.getString(
                    R.string.tax_support_template_paid_partially,
                    tax?.ordinanceNumber,
                    date
                )
            }

            Tax.Status.PAID -> {
                // Forced and normal payments use different templates but receive the same
                // arguments.
                val isForced = tax?.getLastPayStatus(Tax.Status.PAID) == TaxPayInfo.PayStatus.PAID_FORCE
                val lastDescription = tax?.getLastDescription(Tax.Status.PAID).orEmpty()

                when {
                    isForced -> {
                        context.getString(
                            R.string.tax_support_template_paid_forced,
                            tax?.ordinanceNumber,
                            lastDescription
                        )
                    }
                    else -> {
                        context.getString(
                            R.string.tax_support_template_paid,
                            tax?.ordinanceNumber,
                            lastDescription
                        )
                    }
                }
            }

            Tax.Status.CLOSED -> {
                // Closed taxes quote both the last PAID description and the last CLOSED
                // description.
                val paidDescription = tax?.getLastDescription(Tax.Status.PAID).orEmpty()
                val closedDescription = tax?.getLastDescription(Tax.Status.CLOSED).orEmpty()

                context.getString(
                    R.string.tax_support_template_closed,
                    tax?.ordinanceNumber,
                    paidDescription,
                    closedDescription
                )
            }

            else -> {
                ""
            }
        }

        viewState.showSupportEmail(text)
    }

    /**
     * Reads both parcelables from fixed keys. applyStatus runs only when both are present, while
     * the analytics event is sent either way. An unassigned arguments property throws here.
     */
    override fun onFirstViewAttach() {
        tax = arguments.getParcelable("argument_tax")
        taxStatus = arguments.getParcelable("argument_tax_status")

        if (tax != null && taxStatus != null) {
            applyStatus(tax = tax!!, status = taxStatus!!)
        }

        trackStatusInfoScreen()
    }
}
