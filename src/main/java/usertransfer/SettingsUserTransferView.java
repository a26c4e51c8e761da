/*
 * Contract showing whether user transfer is on, with its code; the latest call is replayed.
 */
package usertransfer;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface SettingsUserTransferView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTransferState(boolean enabled, String userCode);
}
