/*
 * Declares the calls a presenter makes on this screen: it sets up fields, keyboard, toolbar and
 * switch, shows a number and an error animation, and opens other screens. Because it extends
 * moxy's MvpView, StsViewState can record and replay these calls.
 */
package app.sts.ui;

import java.util.List;

import moxy.MvpView;

public interface StsView extends MvpView {
    void close();

    void initGrzField();

    void initKeyboard();

    void initOfferText(String title, String subtitle);

    void initOrganizationSwitch(boolean isChecked);

    void initToolbar(String title, boolean showBackButton);

    void initTypeTransportViews();

    /**
     * stsId is a boxed Long, so callers may pass null.
     */
    void openAddStsAddingScreen(String stsNumber, Long stsId, boolean isFirstTime, boolean isReadOnly);

    void openAddStsRegistrationScreen(String stsNumber, Long stsId, boolean isNewRegistration);

    void openOfferScreen(String text);

    /**
     * The number masks of the default transport type.
     */
    void setDefaultTransportType(List<String> transportTypes);

    void setGrz(String grz);

    void setTypeTransportView(int position, List<String> transportTypes);

    void showErrorAnimation();

    void updateSwitchTextColor(int colorRes);
}
