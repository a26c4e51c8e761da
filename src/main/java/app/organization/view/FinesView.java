/*
 * Declares the calls a presenter makes on this screen's view: moving to other screens with an
 * organization id and parking flag, showing dialogs, switching between loading and content, and
 * setting the keyboard mode, focus, toolbar title, button text and button visibility.
 */
package app.organization.view;

import moxy.MvpView;

/**
 * The STS adding screen, driven by AddStsPresenter through FinesViewState.
 */
public interface FinesView extends MvpView {

    void setKeyboard(int mode);

    void openTalvevikScreen();

    /**
     * organizationId is a boxed Long and so can be null, unlike the primitive long ids the other
     * navigation calls take.
     */
    void openAddOrganizationScreen(Long organizationId);

    void startFines(long orgId, boolean parkingOrganization);

    void startErrorAnimation();

    void setVisibilitySecondButton(boolean visibility);

    void backPressed();

    void showRemindDialog();

    void showErrorDialog(String errorText, boolean contactSupportEnabled);

    void focus();

    void openGetOrganizationByCarAdding(long orgId, boolean parkingOrganization);

    void close();

    void openAddDlScreen(boolean useSavedAccounts, long orgId);

    void openRegistrationDlScreen(boolean useSavedAccounts, long orgId);

    void setToolbarTitle(String title);

    void showLoading();

    void openGetOrganizationByCarRegistration(long orgId, boolean parkingOrganization);

    void setAcceptButtonText(String acceptButtonText);

    void openSupportDialog(String supportText);

    void openProfileScreen();

    void showContent();

    void openStsScanner();
}
