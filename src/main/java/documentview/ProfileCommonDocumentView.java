/*
 * Moxy view contract with one call, passing the view a Fragment, which is delivered once and not
 * replayed.
 */
package documentview;

import androidx.fragment.app.Fragment;
import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface ProfileCommonDocumentView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showFragment(Fragment fragment);
}
