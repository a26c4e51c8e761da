/*
 * Screen contract adding offer removal and a dialog to BaseView.
 */
package app.tormebex;

import app.base2.BaseView;

public interface OfferView extends BaseView {
    void removeOffer();

    void showDialog();
}
