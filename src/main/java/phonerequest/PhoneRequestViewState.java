/*
 * Each call builds a command holding its arguments and passes it to the queue. It returns at once
 * if no view is attached; otherwise it calls the same method on every attached view and then runs
 * afterApply. Because showContent and showError are overridden here, they are queued under their
 * own names. The attached view then runs its own versions, which by the interface defaults call
 * hideLoading or showDialog on that view without queueing those calls.
 */
package phonerequest;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues the PhoneRequestView calls as commands with the strategies declared on it: AddToEndSingle
 * commands are replayed to a view that attaches later, OneExecution commands run once.
 */
public class PhoneRequestViewState extends MvpViewState<PhoneRequestView> implements PhoneRequestView {

    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        // The early return skips afterApply, so the OneExecution closeScreen command stays queued,
        // and a view that attaches later closes once.
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(final Bundle payload) {
        // The Bundle goes into the command as given and reaches the view on a delayed run; nothing
        // here reads it.
        final ShowDialogCommand command = new ShowDialogCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.showDialog(payload);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setContinueEnabled(final boolean enable) {
        // Example: setContinueEnabled(true) and then setContinueEnabled(false) while detached
        // leaves only the false command. The attaching view gets false, and gets it again on each
        // later attach until a new call replaces it.
        final SetContinueEnabledCommand command = new SetContinueEnabledCommand(enable);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.setContinueEnabled(enable);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openConfirmation(final String phone, final String timer) {
        // Phone and timer are stored together in the command, so a delayed openConfirmation
        // receives both strings from this call in the same order.
        final OpenConfirmationCommand command = new OpenConfirmationCommand(phone, timer);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.openConfirmation(phone, timer);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading and showLoading are separate OneExecution commands. Calling showLoading and
        // then hideLoading while detached queues both; the next attach runs them in that order,
        // and then both are dropped.
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openOffer() {
        final OpenOfferCommand command = new OpenOfferCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.openOffer();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void afterViews() {
        // afterViews runs once on the views attached at the call, or on the first view to attach
        // if there is none. A view that attaches after that gets no afterViews from here.
        final AfterViewsCommand command = new AfterViewsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.afterViews();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // The call is queued as a ShowContentCommand, not a HideLoadingCommand, so a replay calls
        // showContent and leaves what that does to the view.
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle bundle) {
        // The same holds for errors: the command keeps the Bundle, and a replay calls
        // showError(bundle), which the interface default turns into showDialog on the view.
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PhoneRequestView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command sets its method tag and strategy in its constructor. The strategy, not the
     * caller, decides whether the command stays queued after it has run.
     */
    public class CloseScreenCommand extends ViewCommand<PhoneRequestView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.closeScreen();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PhoneRequestView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.showLoading();
        }
    }

    /**
     * The public final fields expose the arguments of a queued command, and apply passes them back
     * unchanged.
     */
    public class ShowDialogCommand extends ViewCommand<PhoneRequestView> {
        public final Bundle payload;
        ShowDialogCommand(final Bundle payload) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.showDialog(payload);
        }
    }

    /**
     * The flag is final, so each queued command replays the value from its own call.
     * AddToEndSingle drops the older commands of this kind when a new one arrives.
     */
    public class SetContinueEnabledCommand extends ViewCommand<PhoneRequestView> {
        public final boolean enable;
        SetContinueEnabledCommand(final boolean enable) {
            super("setContinueEnabled", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.setContinueEnabled(enable);
        }
    }

    public class OpenConfirmationCommand extends ViewCommand<PhoneRequestView> {
        public final String phone;
        public final String timer;
        OpenConfirmationCommand(final String phone, final String timer) {
            super("openConfirmation", OneExecutionStateStrategy.class);
            this.phone = phone;
            this.timer = timer;
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.openConfirmation(phone, timer);
        }
    }

    public class HideLoadingCommand extends ViewCommand<PhoneRequestView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.hideLoading();
        }
    }

    public class OpenOfferCommand extends ViewCommand<PhoneRequestView> {
        OpenOfferCommand() {
            super("openOffer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.openOffer();
        }
    }

    public class AfterViewsCommand extends ViewCommand<PhoneRequestView> {
        AfterViewsCommand() {
            super("afterViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.afterViews();
        }
    }

    public class ShowContentCommand extends ViewCommand<PhoneRequestView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PhoneRequestView> {
        public final Bundle bundle;
        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final PhoneRequestView view) {
            view.showError(bundle);
        }
    }
}
