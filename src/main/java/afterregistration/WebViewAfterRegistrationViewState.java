package afterregistration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for WebViewAfterRegistrationView. The command is queued before the view check,
 * so a call issued while no view is attached is delivered once a view attaches.
 */
public class WebViewAfterRegistrationViewState extends MvpViewState<WebViewAfterRegistrationView>
        implements WebViewAfterRegistrationView {

    @Override
    public void openMainScreen() {
        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand();
        viewCommands.beforeApply(openMainScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (WebViewAfterRegistrationView view : views) {
            view.openMainScreen();
        }

        viewCommands.afterApply(openMainScreenCommand);
    }

    public class OpenMainScreenCommand extends ViewCommand<WebViewAfterRegistrationView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewAfterRegistrationView mvpView) {
            mvpView.openMainScreen();
        }
    }
}
