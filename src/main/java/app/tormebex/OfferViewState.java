/*
 * Moxy view state for OfferView screens. Each method queues a command through
 * viewCommands.beforeApply, forwards the call to every attached view, then calls afterApply. All
 * five commands use OneExecutionStateStrategy. A call made with no view attached therefore waits
 * for the next attach and then runs once, and nothing is replayed after delivery.
 */
package app.tormebex;

import android.os.Bundle;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OfferViewState extends MvpViewState implements OfferView {

    /**
     * Parameterless one-shot command for removeOffer. It carries no offer data with it.
     */
    public class RemoveOfferCommand extends ViewCommand {
        RemoveOfferCommand() {
            super("removeOffer", OneExecutionStateStrategy.class);
        }

        public void callView(OfferView view) {
            view.removeOffer();
        }

        @Override
        public void apply(MvpView view) {
            callView((OfferView)view);
        }
    }

    @Override
    public void removeOffer() {
        RemoveOfferCommand removeOfferCommand = new RemoveOfferCommand();
        // The command is queued first so the removal is kept while no view is attached.
        viewCommands.beforeApply(removeOfferCommand);
        // The early return skips afterApply, leaving the command pending for the next view.
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((OfferView)it.next()).removeOffer();
        }
        // afterApply lets the one-shot strategy discard the delivered command.
        viewCommands.afterApply(removeOfferCommand);
    }


    /**
     * showLoading, showContent and showError are inherited from BaseView and handled the same way
     * as removeOffer.
     */
    public class ShowLoadingCommand extends ViewCommand {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void callView(OfferView view) {
            view.showLoading();
        }

        @Override
        public void apply(MvpView view) {
            callView((OfferView)view);
        }
    }

    /**
     * Example: showLoading with no view attached, followed by an attach, makes that view run
     * showLoading once.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((OfferView)it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }


    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void callView(OfferView view) {
            view.showContent();
        }

        @Override
        public void apply(MvpView view) {
            callView((OfferView)view);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((OfferView)it.next()).showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }


    /**
     * Keeps the Bundle reference for delivery; the same object reaches every attached view.
     */
    public class ShowErrorCommand extends ViewCommand {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        public void callView(OfferView view) {
            view.showError(this.bundle);
        }

        @Override
        public void apply(MvpView view) {
            callView((OfferView)view);
        }
    }

    /**
     * A Bundle queued while detached is delivered as that same reference on attach.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((OfferView)it.next()).showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }


    /**
     * Parameterless one-shot command for showDialog; no data travels with it.
     */
    public class ShowDialogCommand extends ViewCommand {
        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        public void callView(OfferView view) {
            view.showDialog();
        }

        @Override
        public void apply(MvpView view) {
            callView((OfferView)view);
        }
    }

    /**
     * Same queue-then-forward order as the other methods. Moving beforeApply below the early
     * return would drop calls made while no view is attached.
     */
    @Override
    public void showDialog() {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand();
        viewCommands.beforeApply(showDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((OfferView)it.next()).showDialog();
        }
        viewCommands.afterApply(showDialogCommand);
    }
}
