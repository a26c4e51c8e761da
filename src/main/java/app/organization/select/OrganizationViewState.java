/*
 * Moxy view state for OrganizationView: each call is recorded in the command queue and, when views
 * are attached, forwarded to each of them. Visibility uses AddToEndSingleStrategy so only the
 * latest value survives; the result uses OneExecutionStateStrategy so it is delivered once.
 */
package app.organization.select;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OrganizationViewState extends MvpViewState<OrganizationView> implements OrganizationView {

    @Override
    public void setOrganizationVisibility(boolean visible) {
        SetOrganizationVisibilityCommand command = new SetOrganizationVisibilityCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OrganizationView view : views) {
            view.setOrganizationVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void sendResult(Bundle bundle) {
        SendResultCommand command = new SendResultCommand(bundle);
        viewCommands.beforeApply(command);
        // With no view attached the command stays queued from beforeApply and afterApply is
        // skipped, so a queued result is still delivered to the first view that attaches.
        if (hasNotView()) return;

        for (OrganizationView view : views) {
            view.sendResult(bundle);
        }

        viewCommands.afterApply(command);
    }

    public class SetOrganizationVisibilityCommand extends ViewCommand<OrganizationView> {
        public final boolean visible;

        SetOrganizationVisibilityCommand(boolean visible) {
            // AddToEndSingleStrategy drops the earlier queued command of this kind: calling true
            // then false leaves only false, so a new view receives just false.
            super("setOrganizationVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void invoke(OrganizationView view) {
            view.setOrganizationVisibility(visible);
        }

        @Override
        public void apply(OrganizationView view) {
            invoke(view);
        }
    }

    public class SendResultCommand extends ViewCommand<OrganizationView> {
        public final Bundle resultBundle;

        SendResultCommand(Bundle resultBundle) {
            // After this result reaches a view, the strategy removes it, so a view attached later
            // never receives it again.
            super("sendResult", OneExecutionStateStrategy.class);
            this.resultBundle = resultBundle;
        }

        public void invoke(OrganizationView view) {
            view.sendResult(resultBundle);
        }

        @Override
        public void apply(OrganizationView view) {
            invoke(view);
        }
    }
}
