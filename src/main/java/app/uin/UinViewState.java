/*
 * Queues presenter calls to UinView with Moxy so that calls made while no view is attached are
 * kept and replayed. Each method wraps its arguments in a command, records it with
 * viewCommands.beforeApply, calls the same method on every attached view, then calls afterApply.
 * Input state (setUin, showProgress, enableCheckButton, showQrScanButton) and hideError use
 * AddToEndSingleStrategy, so the newest command of each kind stays queued and is replayed on each
 * reattachment. Permission checks, errors, keyboard hiding and navigation use
 * OneExecutionStateStrategy and run once. The nested command classes carry the arguments and call
 * the view again from apply.
 */
package app.uin;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.uin.entity.UinInfoNumberData;

import uininfo.UinInfoData;

public class UinViewState extends MvpViewState<UinView> implements UinView {

    @Override
    public void checkPermission() {
        CheckPermissionCommand command = new CheckPermissionCommand();
        // The command is queued before the view check, so a permission request made while detached
        // is delivered on the next attach.
        viewCommands.beforeApply(command);

        // When no view is attached, the method returns without afterApply, which leaves the
        // one-shot command queued.
        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.checkPermission();
        }

        // afterApply removes the delivered one-shot command, so reattaching does not ask for the
        // permission check again.
        viewCommands.afterApply(command);
    }

    public class CheckPermissionCommand extends ViewCommand<UinView> {

        CheckPermissionCommand() {
            super("checkPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.checkPermission();
        }
    }

    @Override
    public void showOffer(boolean showOffer) {
        // showOffer is one-shot, so a reattaching view does not receive the flag again; unlike
        // showQrScanButton, its value is not restored.
        ShowOfferCommand command = new ShowOfferCommand(showOffer);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showOffer(showOffer);
        }

        viewCommands.afterApply(command);
    }

    public class ShowOfferCommand extends ViewCommand<UinView> {
        public final boolean showOffer;

        ShowOfferCommand(boolean showOffer) {
            super("showOffer", OneExecutionStateStrategy.class);
            this.showOffer = showOffer;
        }

        @Override
        public void apply(UinView view) {
            view.showOffer(showOffer);
        }
    }

    @Override
    public void finishRegViewIfExists() {
        // One-shot like the navigation commands: delivered to each attached view, or held until
        // the next attach, then removed.
        FinishRegViewCommand command = new FinishRegViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.finishRegViewIfExists();
        }

        viewCommands.afterApply(command);
    }

    public class FinishRegViewCommand extends ViewCommand<UinView> {

        FinishRegViewCommand() {
            super("finishRegViewIfExists", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.finishRegViewIfExists();
        }
    }

    @Override
    public void showErrorCustom(String message, int errorCode) {
        // The message and errorCode travel together in one command, so a delayed delivery shows
        // both values as they were at call time.
        ShowErrorCustomCommand command = new ShowErrorCustomCommand(message, errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showErrorCustom(message, errorCode);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCustomCommand extends ViewCommand<UinView> {
        public final String message;
        public final int errorCode;

        ShowErrorCustomCommand(String message, int errorCode) {
            super("showErrorCustom", OneExecutionStateStrategy.class);
            this.message = message;
            this.errorCode = errorCode;
        }

        @Override
        public void apply(UinView view) {
            view.showErrorCustom(message, errorCode);
        }
    }

    @Override
    public void hideError() {
        // hideError stays in the queue after delivery while the error commands do not, so a
        // reattaching view is told to hide errors again but is not shown any earlier error.
        HideErrorCommand command = new HideErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.hideError();
        }

        viewCommands.afterApply(command);
    }

    public class HideErrorCommand extends ViewCommand<UinView> {

        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.hideError();
        }
    }

    @Override
    public void openPaidScreen(String uin, UinInfoNumberData uinInfoNumberData) {
        // If no view is attached, the navigation waits in the queue and runs once when a view
        // attaches; afterApply then removes it.
        OpenPaidScreenCommand command = new OpenPaidScreenCommand(uin, uinInfoNumberData);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.openPaidScreen(uin, uinInfoNumberData);
        }

        viewCommands.afterApply(command);
    }

    public class OpenPaidScreenCommand extends ViewCommand<UinView> {
        public final String uin;
        /**
         * Held by reference and passed unchanged to the view.
         */
        public final UinInfoNumberData uinInfoNumberData;

        OpenPaidScreenCommand(String uin, UinInfoNumberData uinInfoNumberData) {
            super("openPaidScreen", OneExecutionStateStrategy.class);
            this.uin = uin;
            this.uinInfoNumberData = uinInfoNumberData;
        }

        @Override
        public void apply(UinView view) {
            view.openPaidScreen(uin, uinInfoNumberData);
        }
    }

    @Override
    public void openQrReaderScreen() {
        OpenQrReaderScreenCommand command = new OpenQrReaderScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.openQrReaderScreen();
        }

        viewCommands.afterApply(command);
    }

    public class OpenQrReaderScreenCommand extends ViewCommand<UinView> {

        OpenQrReaderScreenCommand() {
            super("openQrReaderScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.openQrReaderScreen();
        }
    }

    @Override
    public void hideKeyboard() {
        // One-shot, so the request is not replayed to a view that attaches after it was delivered.
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    public class HideKeyboardCommand extends ViewCommand<UinView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.hideKeyboard();
        }
    }

    @Override
    public void showError(int title, int message) {
        // title and message are plain ints passed to the view exactly as given; this class does
        // not check them.
        ShowErrorCommand command = new ShowErrorCommand(title, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showError(title, message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<UinView> {
        public final int title;
        public final int message;

        ShowErrorCommand(int title, int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(UinView view) {
            view.showError(title, message);
        }
    }

    @Override
    public void showErrorUinInput() {
        // One-shot, so it is not replayed on reattachment, while the last setUin value is.
        ShowErrorUinInputCommand command = new ShowErrorUinInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showErrorUinInput();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorUinInputCommand extends ViewCommand<UinView> {

        ShowErrorUinInputCommand() {
            super("showErrorUinInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UinView view) {
            view.showErrorUinInput();
        }
    }

    @Override
    public void setUin(String uin) {
        // Example: calling setUin with one value and then another while detached leaves only the
        // second command queued, so the view that attaches later receives just that value.
        SetUinCommand command = new SetUinCommand(uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.setUin(uin);
        }

        viewCommands.afterApply(command);
    }

    public class SetUinCommand extends ViewCommand<UinView> {
        public final String uin;

        SetUinCommand(String uin) {
            // AddToEndSingleStrategy replaces any earlier SetUinCommand and keeps this one for
            // every later attach.
            super("setUin", AddToEndSingleStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(UinView view) {
            view.setUin(uin);
        }
    }

    @Override
    public void showProgress(boolean show, boolean fromQr) {
        // Both flags are stored in one command, so showProgress(true, true) followed by
        // showProgress(false, true) keeps only the second, and a reattaching view is told that
        // progress is off.
        ShowProgressCommand command = new ShowProgressCommand(show, fromQr);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showProgress(show, fromQr);
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<UinView> {
        public final boolean show;
        public final boolean fromQr;

        ShowProgressCommand(boolean show, boolean fromQr) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.show = show;
            this.fromQr = fromQr;
        }

        @Override
        public void apply(UinView view) {
            view.showProgress(show, fromQr);
        }
    }

    @Override
    public void enableCheckButton(boolean enabled) {
        // Same replacement rule: only the latest enabled value is replayed to a newly attached
        // view.
        EnableCheckButtonCommand command = new EnableCheckButtonCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.enableCheckButton(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class EnableCheckButtonCommand extends ViewCommand<UinView> {
        public final boolean enabled;

        EnableCheckButtonCommand(boolean enabled) {
            super("enableCheckButton", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(UinView view) {
            view.enableCheckButton(enabled);
        }
    }

    @Override
    public void showQrScanButton(boolean show) {
        // The latest show flag survives reattachment in the same way.
        ShowQrScanButtonCommand command = new ShowQrScanButtonCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.showQrScanButton(show);
        }

        viewCommands.afterApply(command);
    }

    public class ShowQrScanButtonCommand extends ViewCommand<UinView> {
        public final boolean show;

        ShowQrScanButtonCommand(boolean show) {
            super("showQrScanButton", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(UinView view) {
            view.showQrScanButton(show);
        }
    }

    @Override
    public void openPrepayScreen(UinInfoData prepayRequest) {
        // Navigation that carries the request object: queued until a view is attached, delivered
        // once, then removed.
        OpenPrepayScreenCommand command = new OpenPrepayScreenCommand(prepayRequest);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (UinView view : views) {
            view.openPrepayScreen(prepayRequest);
        }

        viewCommands.afterApply(command);
    }

    public class OpenPrepayScreenCommand extends ViewCommand<UinView> {
        /**
         * Held by reference until apply runs.
         */
        public final UinInfoData prepayRequest;

        OpenPrepayScreenCommand(UinInfoData prepayRequest) {
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.prepayRequest = prepayRequest;
        }

        @Override
        public void apply(UinView view) {
            view.openPrepayScreen(prepayRequest);
        }
    }
}
