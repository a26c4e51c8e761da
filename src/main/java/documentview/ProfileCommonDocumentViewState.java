package documentview;

import androidx.fragment.app.Fragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each ProfileCommonDocumentView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class ProfileCommonDocumentViewState extends MvpViewState<ProfileCommonDocumentView> implements ProfileCommonDocumentView {

    @Override
    public void showFragment(final Fragment fragment) {
        final ShowFragmentCommand command = new ShowFragmentCommand(fragment);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ProfileCommonDocumentView view : views) {
            view.showFragment(fragment);
        }
        viewCommands.afterApply(command);
    }

    public class ShowFragmentCommand extends ViewCommand<ProfileCommonDocumentView> {
        public final Fragment fragment;

        ShowFragmentCommand(final Fragment fragment) {
            super("showFragment", OneExecutionStateStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(final ProfileCommonDocumentView view) {
            view.showFragment(fragment);
        }
    }
}
