package app.sts.ui;

import java.util.List;

import moxy.MvpView;

/**
 * Every method here is wrapped by StsViewState as a command. A new method needs a matching command
 * class and override there, with a chosen strategy.
 */
public interface StsView extends MvpView {
    void close();

    void initGrzField();

    void initKeyboard();

    void initOfferText(String title, String subtitle);

    void initOrganizationSwitch(boolean isChecked);

    void initToolbar(String title, boolean showBackButton);

    void initTypeTransportViews();

    void openAddStsAddingScreen(String stsNumber, Long stsId, boolean isFirstTime, boolean isReadOnly);

    void openAddStsRegistrationScreen(String stsNumber, Long stsId, boolean isNewRegistration);

    void openOfferScreen(String text);

    /**
     * Raw List: no element type is enforced at compile time.
     */
    void setDefaultTransportType(List transportTypes);

    void setGrz(String grz);

    void setTypeTransportView(int position, List transportTypes);

    void showErrorAnimation();

    void updateSwitchTextColor(int colorRes);
}
