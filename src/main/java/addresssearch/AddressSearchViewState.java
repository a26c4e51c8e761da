/*
 * Every AddressSearchView call, the four interface defaults included, becomes its own command: the
 * method queues it, returns early when no view is attached, otherwise calls every attached view
 * and then reports the command applied. Commands built with AddToEndSingleStrategy (search text,
 * items, set and show address) keep only their latest instance for replay; those built with
 * OneExecutionStateStrategy wait in the queue while no view is attached and are dropped once
 * applied. Because the defaults are overridden, a call to showContent or showError is queued as
 * itself, not as hideLoading or showDialog.
 */
package addresssearch;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each AddressSearchView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class AddressSearchViewState extends MvpViewState<AddressSearchView> implements AddressSearchView {

    @Override
    public void onAddressSelected(final String address) {
        final OnAddressSelectedCommand command = new OnAddressSelectedCommand(address);
        // Queued before the view check: with no view attached the method returns before
        // afterApply, so this one-off selection waits and reaches the next view that attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.onAddressSelected(address);
        }
        // afterApply removes the one-off command, so a view attaching later does not receive this
        // selection again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSearchText(final String text) {
        final SetSearchTextCommand command = new SetSearchTextCommand(text);
        // Queuing this removes any earlier SetSearchTextCommand, so replay restores only the
        // latest text.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.setSearchText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(final List<Object> items) {
        // The command keeps the caller's list reference; replay hands that same list to a view
        // that attaches later.
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // If close is called while no view is attached, it stays queued and the next attached view
        // receives close() when it attaches.
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        final HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading are separate one-off commands; if both are issued with no
        // view attached, both are replayed in call order when a view attaches.
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(final Bundle payload) {
        // The payload Bundle reaches the views as given, with no copy.
        final ShowDialogCommand command = new ShowDialogCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showDialog(payload);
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
        for (final AddressSearchView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setAddress(final String address) {
        // setAddress and showAddress are different command classes, so each keeps its own latest
        // value and a reattached view can receive both.
        final SetAddressCommand command = new SetAddressCommand(address);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.setAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void returnAddress(final String address) {
        // Queued as its own one-off command; on a view, returnAddress runs the view's version,
        // which by the interface default calls onAddressSelected on that view rather than on this
        // view state.
        final ReturnAddressCommand command = new ReturnAddressCommand(address);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.returnAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddress(final String address) {
        // Kept by AddToEndSingle like setAddress, so the latest shown address is replayed to views
        // that attach later.
        final ShowAddressCommand command = new ShowAddressCommand(address);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // Queued as ShowContentCommand, not HideLoadingCommand; the hideLoading delegation happens
        // only inside the view when the command is applied.
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle bundle) {
        // Kept as a ShowErrorCommand with the error bundle; the view's own showError decides
        // whether it reaches showDialog.
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddressSearchView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each nested command stores the call's arguments and repeats that call on a view in apply;
     * the string passed to super is the method name.
     */
    public class OnAddressSelectedCommand extends ViewCommand<AddressSearchView> {
        public final String address;

        OnAddressSelectedCommand(final String address) {
            super("onAddressSelected", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.onAddressSelected(address);
        }
    }

    public class SetSearchTextCommand extends ViewCommand<AddressSearchView> {
        public final String text;

        SetSearchTextCommand(final String text) {
            super("setSearchText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.setSearchText(text);
        }
    }

    public class ShowItemsCommand extends ViewCommand<AddressSearchView> {
        public final List<Object> items;

        ShowItemsCommand(final List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showItems(items);
        }
    }

    public class CloseCommand extends ViewCommand<AddressSearchView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.close();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<AddressSearchView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.hideKeyboard();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddressSearchView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showLoading();
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddressSearchView> {
        public final Bundle payload;

        ShowDialogCommand(final Bundle payload) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showDialog(payload);
        }
    }

    public class HideLoadingCommand extends ViewCommand<AddressSearchView> {
        HideLoadingCommand() {
            // One-off like showLoading: once applied it is dropped, so a reattached view is not
            // given a loading state again.
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.hideLoading();
        }
    }

    public class SetAddressCommand extends ViewCommand<AddressSearchView> {
        public final String address;

        SetAddressCommand(final String address) {
            // A newer setAddress replaces this in the queue, but a showAddress does not, since
            // only commands of the same class are removed.
            super("setAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.setAddress(address);
        }
    }

    /**
     * Replays returnAddress, not onAddressSelected, so a view that overrides returnAddress gets
     * that override on replay too.
     */
    public class ReturnAddressCommand extends ViewCommand<AddressSearchView> {
        public final String address;

        ReturnAddressCommand(final String address) {
            super("returnAddress", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.returnAddress(address);
        }
    }

    public class ShowAddressCommand extends ViewCommand<AddressSearchView> {
        public final String address;

        ShowAddressCommand(final String address) {
            super("showAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showAddress(address);
        }
    }

    public class ShowContentCommand extends ViewCommand<AddressSearchView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showContent();
        }
    }

    /**
     * The bundle field is the same object that was passed to showError.
     */
    public class ShowErrorCommand extends ViewCommand<AddressSearchView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final AddressSearchView view) {
            view.showError(bundle);
        }
    }
}
