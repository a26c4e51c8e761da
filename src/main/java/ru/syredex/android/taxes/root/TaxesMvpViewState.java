/*
 * Forwards the two TaxesMvpView calls that TaxesPresenter makes to the attached tab views and
 * keeps them as Moxy commands. Each call first hands its command to viewCommands.beforeApply,
 * which lets the command's strategy update the queue, then calls every attached view, then calls
 * afterApply. A view that attaches later gets the queue replayed through each command's apply.
 */
package ru.syredex.android.taxes.root;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * showPagerFragment is kept (AddToEndSingleStrategy), so a recreated tab shows the pager again;
 * notifyPagerUpdated is delivered once.
 */
public class TaxesMvpViewState extends MvpViewState<TaxesMvpView> implements TaxesMvpView {

    @Override
    public void showPagerFragment() {
        ShowPagerFragmentCommand command = new ShowPagerFragmentCommand();
        viewCommands.beforeApply(command);
        // With no view attached, the call returns before afterApply, so the command stays queued
        // and runs when a view attaches.
        if (hasNotView()) return;
        for (TaxesMvpView view : views) {
            view.showPagerFragment();
        }
        viewCommands.afterApply(command);
    }

    public class ShowPagerFragmentCommand extends ViewCommand<TaxesMvpView> {
        ShowPagerFragmentCommand() {
            super("showPagerFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxesMvpView mvpView) {
            mvpView.showPagerFragment();
        }
    }

    @Override
    public void notifyPagerUpdated() {
        NotifyPagerUpdatedCommand command = new NotifyPagerUpdatedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TaxesMvpView view : views) {
            view.notifyPagerUpdated();
        }
        // Under the one-shot strategy, afterApply removes the command again, so a view that
        // attaches afterwards does not get it.
        viewCommands.afterApply(command);
    }

    public class NotifyPagerUpdatedCommand extends ViewCommand<TaxesMvpView> {
        NotifyPagerUpdatedCommand() {
            super("notifyPagerUpdated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxesMvpView mvpView) {
            mvpView.notifyPagerUpdated();
        }
    }
}
