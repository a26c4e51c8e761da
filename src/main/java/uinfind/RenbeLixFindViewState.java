/*
 * Each RenbeLixFindView call becomes a ViewCommand that captures its arguments in public final
 * fields. The method records the command in the queue, returns if no view is attached, forwards
 * the call to every attached view and then calls afterApply. AddToEndSingle commands (toolbar
 * title, order info) survive for views that attach later, while OneExecution ones are removed
 * after their first delivery.
 */
package uinfind;

import android.content.Intent;
import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each RenbeLixFindView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class RenbeLixFindViewState extends MvpViewState<RenbeLixFindView> implements RenbeLixFindView {

    @Override
    public void setToolbarTitle(final int titleRes) {
        final SetToolbarTitleCommand command = new SetToolbarTitleCommand(titleRes);
        // Recorded before the view check, so a title set while detached still reaches the next
        // attached view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            view.setToolbarTitle(titleRes);
        }
        // For AddToEndSingle this keeps the command, so the title survives a reattach.
        viewCommands.afterApply(command);
    }

    @Override
    public void openNextScreen(final Intent intent) {
        // The Intent is captured in the command, so a detached screen still starts it on attach.
        final OpenNextScreenCommand command = new OpenNextScreenCommand(intent);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            view.openNextScreen(intent);
        }
        // OneExecution drops the command here, so a recreated view does not open the next screen
        // again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showOrderInfo(final String number, final int titleRes, final int descriptionRes, final int actionRes) {
        final ShowOrderInfoCommand command = new ShowOrderInfoCommand(number, titleRes, descriptionRes, actionRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            // Forwarded to each attached view with the same values the command holds.
            view.showOrderInfo(number, titleRes, descriptionRes, actionRes);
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
        for (final RenbeLixFindView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle payload) {
        final ShowErrorCommand command = new ShowErrorCommand(payload);
        viewCommands.beforeApply(command);
        // While no view is attached, the error waits in the queue and is shown once on attach.
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            view.showError(payload);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // This override replaces the interface default, so the state records a separate
        // showContent command instead of hideLoading. Each view that receives it runs its own
        // showContent, which by default calls hideLoading on that view.
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixFindView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    public class SetToolbarTitleCommand extends ViewCommand<RenbeLixFindView> {
        public final int titleRes;

        SetToolbarTitleCommand(final int titleRes) {
            // Same tag each time: setToolbarTitle(A) and then setToolbarTitle(B) while detached
            // leave only B in the queue.
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.setToolbarTitle(titleRes);
        }
    }

    public class OpenNextScreenCommand extends ViewCommand<RenbeLixFindView> {
        public final Intent intent;

        OpenNextScreenCommand(final Intent intent) {
            super("openNextScreen", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.openNextScreen(intent);
        }
    }

    public class ShowOrderInfoCommand extends ViewCommand<RenbeLixFindView> {
        public final String number;
        public final int titleRes;
        public final int descriptionRes;
        public final int actionRes;

        ShowOrderInfoCommand(final String number, final int titleRes, final int descriptionRes, final int actionRes) {
            // The four values are replaced as a whole by the next showOrderInfo call.
            super("showOrderInfo", AddToEndSingleStrategy.class);
            this.number = number;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.actionRes = actionRes;
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.showOrderInfo(number, titleRes, descriptionRes, actionRes);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<RenbeLixFindView> {
        ShowLoadingCommand() {
            // Loading is not replayed once delivered, so a view attaching later starts without a
            // loading state unless showLoading is still queued.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<RenbeLixFindView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<RenbeLixFindView> {
        public final Bundle payload;

        ShowErrorCommand(final Bundle payload) {
            // The payload is kept until a view takes it, then dropped.
            super("showError", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.showError(payload);
        }
    }

    public class ShowContentCommand extends ViewCommand<RenbeLixFindView> {
        ShowContentCommand() {
            // Its tag differs from hideLoading's, so both can be queued at once and are replayed
            // in call order.
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixFindView view) {
            view.showContent();
        }
    }
}
