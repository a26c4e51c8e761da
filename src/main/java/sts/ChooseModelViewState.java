/*
 * Each method builds a command holding its arguments and passes it to viewCommands.beforeApply. It
 * returns at once when no view is attached; otherwise it calls the same method on every attached
 * view and then afterApply. setSearchText and showItems use AddToEndSingleStrategy, so only the
 * newest of each is replayed to a view that attaches, and every other command leaves the queue
 * after running once. The four interface defaults are overridden here too, so close, returnModel,
 * showContent and showError are recorded under their own tags rather than as the methods they
 * forward to.
 */
package sts;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

/**
 * Records each ChooseModelView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class ChooseModelViewState extends MvpViewState<ChooseModelView> implements ChooseModelView {

    @Override
    public void setSearchText(final String text) {
        final SetSearchTextCommand command = new SetSearchTextCommand(text);
        // The command is recorded before the view check, so a call made while detached waits in
        // the queue; returning early also skips afterApply.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.setSearchText(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A newer showItems replaces this command, so a view that attaches after several searches
     * receives only the last list.
     */
    @Override
    public void showItems(final List<Object> items) {
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.closeScreen();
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
        for (final ChooseModelView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-shot: the chosen brand and model reach the current view, or the first view to attach,
     * once only.
     */
    @Override
    public void returnResult(final CarBrand brand, final CarModel model) {
        final ReturnResultCommand command = new ReturnResultCommand(brand, model);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.returnResult(brand, model);
        }
        viewCommands.afterApply(command);
    }

    /**
     * showLoading and hideLoading are separate one-shot kinds, so neither removes the other. If
     * both are queued while detached, they run on attach in the order they were called.
     */
    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(final Bundle payload) {
        final ShowMessageCommand command = new ShowMessageCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.showMessage(payload);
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
        for (final ChooseModelView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Recorded as a close command, not closeScreen. Applying it calls view.close(), which by the
     * interface default goes on to closeScreen on that view unless the view overrides close.
     */
    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Like close: recorded under returnModel, and on the view the default forwards the same pair
     * to returnResult.
     */
    @Override
    public void returnModel(final CarBrand brand, final CarModel model) {
        final ReturnModelCommand command = new ReturnModelCommand(brand, model);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.returnModel(brand, model);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Recorded under its own tag, so a queued showLoading followed by showContent still replays
     * both, in order. On the view, showContent reaches hideLoading by default.
     */
    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Recorded as showError with the bundle; on the view the default hands the same bundle to
     * showMessage.
     */
    @Override
    public void showError(final Bundle bundle) {
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ChooseModelView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag and strategy given to super decide how the queue treats this command; apply replays
     * the call with the stored text.
     */
    public class SetSearchTextCommand extends ViewCommand<ChooseModelView> {
        public final String text;

        SetSearchTextCommand(final String text) {
            super("setSearchText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.setSearchText(text);
        }
    }

    public class ShowItemsCommand extends ViewCommand<ChooseModelView> {
        public final List<Object> items;

        ShowItemsCommand(final List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.showItems(items);
        }
    }

    public class CloseScreenCommand extends ViewCommand<ChooseModelView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.closeScreen();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<ChooseModelView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.hideKeyboard();
        }
    }

    /**
     * brand and model are set once in the constructor and are given to the view unchanged each
     * time apply runs.
     */
    public class ReturnResultCommand extends ViewCommand<ChooseModelView> {
        public final CarBrand brand;
        public final CarModel model;

        ReturnResultCommand(final CarBrand brand, final CarModel model) {
            super("returnResult", OneExecutionStateStrategy.class);
            this.brand = brand;
            this.model = model;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.returnResult(brand, model);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ChooseModelView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.showLoading();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ChooseModelView> {
        public final Bundle payload;

        ShowMessageCommand(final Bundle payload) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.showMessage(payload);
        }
    }

    public class HideLoadingCommand extends ViewCommand<ChooseModelView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.hideLoading();
        }
    }

    /**
     * Its tag differs from CloseScreenCommand's, so a queued close and a queued closeScreen are
     * both kept and both run.
     */
    public class CloseCommand extends ViewCommand<ChooseModelView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.close();
        }
    }

    /**
     * Holds the same pair as ReturnResultCommand but under its own tag, so on replay the view
     * receives returnModel, not returnResult.
     */
    public class ReturnModelCommand extends ViewCommand<ChooseModelView> {
        public final CarBrand brand;
        public final CarModel model;

        ReturnModelCommand(final CarBrand brand, final CarModel model) {
            super("returnModel", OneExecutionStateStrategy.class);
            this.brand = brand;
            this.model = model;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.returnModel(brand, model);
        }
    }

    /**
     * Kept until it has been applied once, then dropped by OneExecutionStateStrategy in
     * afterApply.
     */
    public class ShowContentCommand extends ViewCommand<ChooseModelView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ChooseModelView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final ChooseModelView view) {
            view.showError(bundle);
        }
    }
}
