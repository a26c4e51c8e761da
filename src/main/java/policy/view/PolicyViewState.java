/*
 * Moxy view state for PolicyView screens. Each method wraps its arguments in a command and queues
 * it via viewCommands.beforeApply. It returns early when no view is attached; otherwise it calls
 * the same method on every attached view and then afterApply. setTitle, showInput, showResult and
 * showInputError use AddToEndSingleStrategy, so the latest call of each is kept and replayed to a
 * view that attaches later. Every other command uses OneExecutionStateStrategy and runs once, on
 * delivery or on the next attach.
 */
package policy.view;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Policy;

public class PolicyViewState extends MvpViewState implements PolicyView {

    /**
     * Carries series and number in that order: firstText becomes series and secondText becomes
     * number. It is one-shot, so the filled values are not replayed to a later view.
     */
    public class FillFieldsCommand extends ViewCommand {
        public final String firstText;
        public final String secondText;

        FillFieldsCommand(String firstText, String secondText) {
            super("fillFields", OneExecutionStateStrategy.class);
            this.firstText = firstText;
            this.secondText = secondText;
        }

        public void callView(PolicyView view) {
            view.fillFields(this.firstText, this.secondText);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void fillFields(String firstText, String secondText) {
        FillFieldsCommand fillFieldsCommand = new FillFieldsCommand(firstText, secondText);
        // The command is queued before the view check, so a fill requested while detached is
        // delivered on attach.
        viewCommands.beforeApply(fillFieldsCommand);
        // With no views, afterApply is skipped and the command remains pending.
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).fillFields(firstText, secondText);
        }
        // For one-shot commands, afterApply removes the delivered command from the queue.
        viewCommands.afterApply(fillFieldsCommand);
    }


    /**
     * Parameterless one-shot command; a later view does not receive it once it has been delivered.
     */
    public class HideKeyboardCommand extends ViewCommand {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.hideKeyboard();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).hideKeyboard();
        }
        viewCommands.afterApply(hideKeyboardCommand);
    }


    /**
     * One-shot call to openAbout, so it does not repeat when a view reattaches.
     */
    public class OpenAboutCommand extends ViewCommand {
        OpenAboutCommand() {
            super("openAbout", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.openAbout();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void openAbout() {
        OpenAboutCommand openAboutCommand = new OpenAboutCommand();
        viewCommands.beforeApply(openAboutCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).openAbout();
        }
        viewCommands.afterApply(openAboutCommand);
    }


    /**
     * One-shot command for showSeriesPopup; no data travels with it.
     */
    public class ShowSeriesPopupCommand extends ViewCommand {
        ShowSeriesPopupCommand() {
            super("showSeriesPopup", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.showSeriesPopup();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void showSeriesPopup() {
        ShowSeriesPopupCommand showSeriesPopupCommand = new ShowSeriesPopupCommand();
        viewCommands.beforeApply(showSeriesPopupCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showSeriesPopup();
        }
        viewCommands.afterApply(showSeriesPopupCommand);
    }


    /**
     * Carries the ts text as a one-shot command.
     */
    public class FillTsCommand extends ViewCommand {
        public final String text;

        FillTsCommand(String text) {
            super("fillTs", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void callView(PolicyView view) {
            view.fillTs(this.text);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * If fillTs is called with no view, the text is queued and the view gets it once on attach.
     */
    @Override
    public void fillTs(String text) {
        FillTsCommand fillTsCommand = new FillTsCommand(text);
        viewCommands.beforeApply(fillTsCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).fillTs(text);
        }
        viewCommands.afterApply(fillTsCommand);
    }


    /**
     * Stores the list reference handed to showTsPopup. PolicyView declares it as a list of
     * strings, but it is held here as a raw List.
     */
    public class ShowTsPopupCommand extends ViewCommand {
        public final List items;

        ShowTsPopupCommand(List items) {
            super("showTsPopup", OneExecutionStateStrategy.class);
            this.items = items;
        }

        public void callView(PolicyView view) {
            view.showTsPopup(this.items);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * Example: showTsPopup(list) while detached queues the command; on attach the view receives
     * that same list object once.
     */
    @Override
    public void showTsPopup(List items) {
        ShowTsPopupCommand showTsPopupCommand = new ShowTsPopupCommand(items);
        viewCommands.beforeApply(showTsPopupCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showTsPopup(items);
        }
        viewCommands.afterApply(showTsPopupCommand);
    }


    /**
     * Parameterless one-shot command for hideTs.
     */
    public class HideTsCommand extends ViewCommand {
        HideTsCommand() {
            super("hideTs", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.hideTs();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void hideTs() {
        HideTsCommand hideTsCommand = new HideTsCommand();
        viewCommands.beforeApply(hideTsCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).hideTs();
        }
        viewCommands.afterApply(hideTsCommand);
    }


    /**
     * One-shot exit: queued while detached, run on the next attach, and not replayed afterwards.
     */
    public class ExitCommand extends ViewCommand {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.exit();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * If several views are attached, each receives exit before afterApply runs.
     */
    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).exit();
        }
        viewCommands.afterApply(exitCommand);
    }


    /**
     * Carries an int title value. AddToEndSingleStrategy keeps only the newest SetTitleCommand, so
     * setTitle(a) then setTitle(b) replays just b to a later view.
     */
    public class SetTitleCommand extends ViewCommand {
        public final int titleRes;

        SetTitleCommand(int titleRes) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        public void callView(PolicyView view) {
            view.setTitle(this.titleRes);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * Unlike the one-shot methods, this command stays queued after afterApply, so later views get
     * the title too.
     */
    @Override
    public void setTitle(int titleRes) {
        SetTitleCommand setTitleCommand = new SetTitleCommand(titleRes);
        viewCommands.beforeApply(setTitleCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).setTitle(titleRes);
        }
        viewCommands.afterApply(setTitleCommand);
    }


    /**
     * Kept for replay. ShowInputCommand and ShowResultCommand are different commands, so both can
     * be queued at once. For example, showInput then showResult replays the input first and then
     * the result.
     */
    public class ShowInputCommand extends ViewCommand {
        ShowInputCommand() {
            super("showInput", AddToEndSingleStrategy.class);
        }

        public void callView(PolicyView view) {
            view.showInput();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    @Override
    public void showInput() {
        ShowInputCommand showInputCommand = new ShowInputCommand();
        viewCommands.beforeApply(showInputCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showInput();
        }
        viewCommands.afterApply(showInputCommand);
    }


    /**
     * Carries the Policy to display. The newest one replaces any earlier ShowResultCommand in the
     * queue and is replayed on attach.
     */
    public class ShowResultCommand extends ViewCommand {
        public final Policy policy;

        ShowResultCommand(Policy policy) {
            super("showResult", AddToEndSingleStrategy.class);
            this.policy = policy;
        }

        public void callView(PolicyView view) {
            view.showResult(this.policy);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * The Policy reference is passed unchanged to each view and kept for replay.
     */
    @Override
    public void showResult(Policy policy) {
        ShowResultCommand showResultCommand = new ShowResultCommand(policy);
        viewCommands.beforeApply(showResultCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showResult(policy);
        }
        viewCommands.afterApply(showResultCommand);
    }


    /**
     * Flags in call order: firstFlag is passed as isSeriesError and secondFlag as isNumberError.
     * Example: showInputError(true, false) followed by (false, false) leaves only the second in
     * the queue, so a reattached view sees no error.
     */
    public class InputErrorCommand extends ViewCommand {
        public final boolean firstFlag;

        public final boolean secondFlag;

        InputErrorCommand(boolean firstFlag, boolean secondFlag) {
            super("showInputError", AddToEndSingleStrategy.class);
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }

        public void callView(PolicyView view) {
            view.showInputError(this.firstFlag, this.secondFlag);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView) view);
        }
    }

    @Override
    public void showInputError(boolean firstFlag, boolean secondFlag) {
        InputErrorCommand inputErrorCommand = new InputErrorCommand(firstFlag, secondFlag);
        viewCommands.beforeApply(inputErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showInputError(firstFlag, secondFlag);
        }
        viewCommands.afterApply(inputErrorCommand);
    }

    /**
     * showLoading, showContent and showError come from BaseView and follow the one-shot pattern.
     */
    public class ShowLoadingCommand extends ViewCommand {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.showLoading();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView) view);
        }
    }

    /**
     * Example: showLoading then showContent while detached queues both; on attach they run in that
     * order, each once.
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
            ((PolicyView) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }


    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void callView(PolicyView view) {
            view.showContent();
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * Each attached view gets showContent, and the command then leaves the queue through
     * afterApply.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }


    /**
     * Keeps the Bundle reference; each attached view receives that same object.
     */
    public class ShowErrorCommand extends ViewCommand {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        public void callView(PolicyView view) {
            view.showError(this.bundle);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * A Bundle passed while detached waits in the queue and is delivered once on attach.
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
            ((PolicyView)it.next()).showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }


    /**
     * Carries the text given to openInsurances, which PolicyView names externalAction, as a
     * one-shot command.
     */
    public class OpenInsurancesCommand extends ViewCommand {
        public final String text;

        OpenInsurancesCommand(String text) {
            super("openInsurances", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void callView(PolicyView view) {
            view.openInsurances(this.text);
        }

        @Override
        public void apply(MvpView view) {
            callView((PolicyView)view);
        }
    }

    /**
     * Queue, forward, then afterApply, as in every method here. Moving beforeApply below the early
     * return would drop calls made while no view is attached.
     */
    @Override
    public void openInsurances(String text) {
        OpenInsurancesCommand openInsurancesCommand = new OpenInsurancesCommand(text);
        viewCommands.beforeApply(openInsurancesCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((PolicyView)it.next()).openInsurances(text);
        }
        viewCommands.afterApply(openInsurancesCommand);
    }
}
