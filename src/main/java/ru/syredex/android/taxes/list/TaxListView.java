/*
 * Declares the calls the taxes list screen accepts: list updates, pay button state, tooltips,
 * dialogs and navigation. Several are pairs that TaxesListFragment routes to one implementation,
 * such as openUrl and openBrowser or showFeedbackForm and openFeedbackForm. Lists are raw List
 * types.
 */
package ru.syredex.android.taxes.list;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.main.popup.v2.item.core.DocPopup;
import ru.syredex.android.payment.entities.PaymentType;

/**
 * The taxes list screen. TaxesListPresenter drives it through taxes.TaxListViewState.
 */
public interface TaxListView extends MvpView {

    /**
     * TaxesListFragment keeps only the Long elements of items as tax ids.
     */
    void openPayment(List items, PaymentType paymentType);

    void openDetails(long documentId, boolean expanded);

    void hidePartialPaymentTooltip();

    void showFeedbackForm();

    void showPopup(DocPopup popup);

    void openAddInn();

    /**
     * In TaxesListFragment the list replaces the shown one at once; animated dispatches
     * diffResult, otherwise everything is redrawn.
     */
    void updateList(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean animated);

    void showPaymentUnavailable(int code);

    void showPartialPaymentTooltip(int code);

    /**
     * forced redraws everything; otherwise the fragment asks the presenter for a diff against its
     * current items.
     */
    void requestListUpdate(List items, boolean forced);

    void openPaymentByOrder();

    void openNotificationSettings();

    void openSearchInnByPassport();

    void openUrl(String url);

    void openDeeplink(String deeplink);

    void hideNotPaidTooltip();

    void initPayButton(String primaryText, String secondaryText, String tertiaryText);

    void setupPayByOrderButton();

    void openUnitedTaxInfoStories();

    /**
     * In TaxesListFragment a count of zero or less hides the tooltip.
     */
    void showNotPaidTooltip(int count, String message);

    void scrollToTop();

    void showItems(List items);

    void updateItems(List items, boolean animated);

    void applyItemsDiff(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean scrollToTop);

    void showPayButton(String primaryText, String secondaryText, String tertiaryText);

    void hidePayButton();

    void showDocPopup(String popupJson);

    void scrollToPosition(int position);

    void showPayDefectsDialog(int descriptionId);

    void openBrowser(String url);

    void openFeedbackForm();

    void openDeepLink(String deepLink);

    void showHeaderInfo(int position, String deepLink);

    void hideHeaderHint();

    void openTax(long taxId);

    void openTaxWithHint(long taxId, boolean showHint);

    void hideTaxHint();

    void showCallDialog();

    void openSearchInn();

    void openPayByOrder();

    void showUnitedTaxInfo();

    void closeSearch();
}
