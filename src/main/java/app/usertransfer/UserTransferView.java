/*
 * Moxy view contract for a user-transfer screen: showing, setting up and hiding a tooltip and the
 * transfer section, displaying a user id and a copy confirmation, and opening several document and
 * info screens.
 */
package app.usertransfer;

import moxy.MvpView;

public interface UserTransferView extends MvpView {

    void showUserTransferTooltip(boolean value);

    void setupUserTransferTooltip(boolean value);

    void showCopiedMessage();

    void showUserTransfer(boolean value);

    void setUserId(String variantText, boolean value);

    void hideUserTransferTooltip(boolean value);

    void openUserAgreementScreen();

    void openGuaranteeScreen();

    void initAppVersion(boolean value);

    void openUserTransferInfo();

    void openPrivacyPolicyScreen();

    void openPersonalDataPolicyScreen();
}
