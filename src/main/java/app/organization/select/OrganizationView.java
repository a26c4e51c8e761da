/*
 * View contract for toggling organization visibility and delivering a result Bundle.
 */
package app.organization.select;

import android.os.Bundle;

import moxy.MvpView;

public interface OrganizationView extends MvpView {

    void setOrganizationVisibility(boolean visible);

    void sendResult(Bundle bundle);
}
