/*
 * Moxy view state for PaymentView: each method wraps its arguments in a command, queues it with
 * beforeApply and, when views are attached, calls each view directly before afterApply. Seven
 * commands use OneExecutionStateStrategy, so afterApply drops them once they have run; if no view
 * is attached they stay queued and run once when a view attaches. LoadUrlCommand alone uses
 * AddToEndSingleStrategy, so the newest URL replaces any earlier one and stays queued for later
 * views.
 */
package payment4;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView
{
    @Override
    public void openBankChooser(SbpPaymentData data)
    {
        OpenBankChooserCommand openBankChooserCommand = new OpenBankChooserCommand(data);
        // Queued before the view check, so the bank chooser still opens if a view attaches later.
        viewCommands.beforeApply(openBankChooserCommand);

        // Returning here skips afterApply, which is what keeps a one-execution command queued
        // until a view exists.
        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.openBankChooser(data);
        }

        // Removes the command from the queue now that every attached view has opened the chooser.
        viewCommands.afterApply(openBankChooserCommand);
    }

    @Override
    public void backPressed()
    {
        // Carries no data; the command alone stands for the back press.
        BackPressedCommand backPressedCommand = new BackPressedCommand();
        viewCommands.beforeApply(backPressedCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.backPressed();
        }

        viewCommands.afterApply(backPressedCommand);
    }

    @Override
    public void exit()
    {
        // Queued the same way, so an exit requested while no view is attached still runs when a
        // view returns.
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.exit();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void hideKeyboard()
    {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void loadUrl(String url)
    {
        // Queuing replaces any earlier LoadUrlCommand, so only the latest URL survives for views
        // that attach later.
        LoadUrlCommand loadUrlCommand = new LoadUrlCommand(url);
        viewCommands.beforeApply(loadUrlCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.loadUrl(url);
        }

        // Under add-to-end-single, afterApply leaves this command queued, unlike the one-execution
        // commands.
        viewCommands.afterApply(loadUrlCommand);
    }

    @Override
    public void showError(String errorMessage)
    {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorMessage);
        viewCommands.beforeApply(showErrorCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.showError(errorMessage);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void startPayment(PaymentData paymentData, UinInfoNumberData uinInfoNumberData)
    {
        // Both payment objects go into one command so a deferred start receives the same pair.
        StartPaymentCommand startPaymentCommand = new
                StartPaymentCommand(paymentData, uinInfoNumberData);
        viewCommands.beforeApply(startPaymentCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.startPayment(paymentData, uinInfoNumberData);
        }

        viewCommands.afterApply(startPaymentCommand);
    }

    @Override
    public void showProgress(boolean show)
    {
        // The flag is stored with the command; since it is one-execution, a view attached later
        // sees only pending calls, not the last shown state.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(show);
        viewCommands.beforeApply(showProgressCommand);

        if(hasNotView())
            return;

        for(PaymentView view : views) {
            view.showProgress(show);
        }

        viewCommands.afterApply(showProgressCommand);
    }
    
    /**
     * Runs openBankChooser with the stored data when the queue replays it on an attached view.
     */
    public class OpenBankChooserCommand extends ViewCommand<PaymentView>
    {
        public final SbpPaymentData sbpData;

        OpenBankChooserCommand(SbpPaymentData sbpData)
        {
            super("openBankChooser", OneExecutionStateStrategy.class);
            this.sbpData = sbpData;
        }

        @Override
        public void apply(PaymentView view)
        {
            view.openBankChooser(sbpData);
        }
    }

    public class BackPressedCommand extends ViewCommand<PaymentView>
    {
        BackPressedCommand()
        {
            super("backPressed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view)
        {
            view.backPressed();
        }
    }

    public class ExitCommand extends ViewCommand<PaymentView>
    {
        ExitCommand()
        {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view)
        {
            view.exit();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<PaymentView>
    {
        HideKeyboardCommand()
        {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view)
        {
            view.hideKeyboard();
        }
    }

    /**
     * Replays startPayment with both stored objects in their original order.
     */
    public class StartPaymentCommand extends ViewCommand<PaymentView>
    {
        public final PaymentData paymentData;
        public final UinInfoNumberData uinInfoNumberData;

        StartPaymentCommand(PaymentData paymentData, UinInfoNumberData uinInfoNumberData)
        {
            super("startPayment", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.uinInfoNumberData = uinInfoNumberData;
        }

        @Override
        public void apply(PaymentView view)
        {
            view.startPayment(paymentData, uinInfoNumberData);
        }
    }

    /**
     * The only command in this class with AddToEndSingleStrategy; like the others, its tag matches
     * the method name.
     */
    public class LoadUrlCommand extends ViewCommand<PaymentView>
    {
        public final String url;

        LoadUrlCommand(String url)
        {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PaymentView view)
        {
            view.loadUrl(url);
        }
    }

    /**
     * Carries the message text to show once; a null message is passed to the view unchanged.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentView>
    {
        public final String errorMessage;

        ShowErrorCommand(String errorMessage)
        {
            super("showError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(PaymentView view)
        {
            view.showError(errorMessage);
        }
    }

    /**
     * Stores the flag as a primitive, so false is replayed exactly as passed.
     */
    public class ShowProgressCommand extends ViewCommand<PaymentView>
    {
        public final boolean show;

        ShowProgressCommand(boolean show)
        {
            super("showProgress", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(PaymentView view)
        {
            view.showProgress(show);
        }
    }
}
