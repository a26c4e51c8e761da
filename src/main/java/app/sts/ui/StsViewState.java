/*
 * Records each StsView call as a moxy ViewCommand so that a view attaching later, or reattaching
 * after being recreated, receives the screen state. Each overriding method builds a command and
 * hands it to viewCommands.beforeApply so its strategy can update the stored queue. If any view is
 * attached, it then calls the same method on each attached view and ends with afterApply. Commands
 * keep their arguments in final fields and replay them through apply. Setup and display calls use
 * AddToEndSingleStrategy, while navigation, close and the error animation use
 * OneExecutionStateStrategy.
 */
package app.sts.ui;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class StsViewState extends MvpViewState<StsView> implements StsView {
    /**
     * The tag and AddToEndSingleStrategy mean a repeat call replaces the earlier queued command
     * with the same tag, so a replay runs field setup once rather than once per call.
     */
    public class InitGrzFieldCommand extends ViewCommand<StsView> {
        InitGrzFieldCommand() {
            super("initGrzField", AddToEndSingleStrategy.class);
        }

        public void initGrzField(StsView mvpView) {
            mvpView.initGrzField();
        }

        @Override
        public void apply(StsView view) {
            initGrzField(view);
        }
    }

    /**
     * Navigation under OneExecutionStateStrategy stays queued only until it reaches a view, so a
     * recreated view does not open the screen again. If no view is attached, the command waits and
     * runs on the next attach.
     */
    public class openAddStsAddingScreenCommand extends ViewCommand<StsView> {
        public final String stsNumber;
        /**
         * Stored exactly as given, including null, and passed on unchanged when the command is
         * applied.
         */
        public final Long stsId;
        public final boolean isFirstTime;
        public final boolean isReadOnly;

        openAddStsAddingScreenCommand(String stsNumber, Long stsId, boolean isFirstTime, boolean isReadOnly) {
            super("openAddStsAddingScreen", OneExecutionStateStrategy.class);
            this.stsNumber = stsNumber;
            this.stsId = stsId;
            this.isFirstTime = isFirstTime;
            this.isReadOnly = isReadOnly;
        }

        public void openAddStsAddingScreen(StsView mvpView) {
            mvpView.openAddStsAddingScreen(this.stsNumber, this.stsId, this.isFirstTime, this.isReadOnly);
        }

        @Override
        public void apply(StsView view) {
            openAddStsAddingScreen(view);
        }
    }

    /**
     * Uses the same one-shot strategy as the adding-screen command, but its tag differs, so
     * queuing one never removes the other.
     */
    public class openAddStsRegistrationScreenCommand extends ViewCommand<StsView> {
        public final String stsNumber;
        public final Long stsId;
        public final boolean isNewRegistration;

        openAddStsRegistrationScreenCommand(String stsNumber, Long stsId, boolean isNewRegistration) {
            super("openAddStsRegistrationScreen", OneExecutionStateStrategy.class);
            this.stsNumber = stsNumber;
            this.stsId = stsId;
            this.isNewRegistration = isNewRegistration;
        }

        public void openAddStsRegistrationScreen(StsView mvpView) {
            mvpView.openAddStsRegistrationScreen(this.stsNumber, this.stsId, this.isNewRegistration);
        }

        @Override
        public void apply(StsView view) {
            openAddStsRegistrationScreen(view);
        }
    }

    /**
     * Only the latest title and back-button flag survive in the queue. After initToolbar("A",
     * true) and then initToolbar("B", false), only the second command is left for a reattached
     * view to replay.
     */
    public class InitToolbarCommand extends ViewCommand<StsView> {
        public final String title;
        public final boolean showBackButton;

        InitToolbarCommand(String title, boolean showBackButton) {
            super("initToolbar", AddToEndSingleStrategy.class);
            this.title = title;
            this.showBackButton = showBackButton;
        }

        public void initToolbar(StsView mvpView) {
            mvpView.initToolbar(this.title, this.showBackButton);
        }

        @Override
        public void apply(StsView view) {
            initToolbar(view);
        }
    }

    /**
     * OneExecutionStateStrategy drops this command once it has reached a view, so a recreated view
     * is not closed again on replay.
     */
    public class CloseCommand extends ViewCommand<StsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        public void close(StsView mvpView) {
            mvpView.close();
        }

        @Override
        public void apply(StsView view) {
            close(view);
        }
    }

    /**
     * Queued under AddToEndSingleStrategy, so any number of calls replay as a single setup of the
     * transport type views.
     */
    public class InitTypeTransportViewsCommand extends ViewCommand<StsView> {
        InitTypeTransportViewsCommand() {
            super("initTypeTransportViews", AddToEndSingleStrategy.class);
        }

        public void initTypeTransportViews(StsView mvpView) {
            mvpView.initTypeTransportViews();
        }

        @Override
        public void apply(StsView view) {
            initTypeTransportViews(view);
        }
    }

    public class SetDefaultTransportTypeCommand extends ViewCommand<StsView> {
        /**
         * A raw List holding the reference the caller passed, not a copy. Any later change to that
         * list's contents shows up when the command replays.
         */
        public final List transportTypes;

        SetDefaultTransportTypeCommand(List transportTypes) {
            super("setDefaultTransportType", AddToEndSingleStrategy.class);
            this.transportTypes = transportTypes;
        }

        public void setDefaultTransportType(StsView mvpView) {
            mvpView.setDefaultTransportType(this.transportTypes);
        }

        @Override
        public void apply(StsView view) {
            setDefaultTransportType(view);
        }
    }

    /**
     * Keyboard setup replays once per attach, however many earlier calls were made.
     */
    public class InitKeyboardCommand extends ViewCommand<StsView> {
        InitKeyboardCommand() {
            super("initKeyboard", AddToEndSingleStrategy.class);
        }

        public void initKeyboard(StsView mvpView) {
            mvpView.initKeyboard();
        }

        @Override
        public void apply(StsView view) {
            initKeyboard(view);
        }
    }

    /**
     * Title and subtitle travel in one command, so a replay never pairs a new title with an old
     * subtitle.
     */
    public class InitOfferTextCommand extends ViewCommand<StsView> {
        public final String title;
        public final String subtitle;

        InitOfferTextCommand(String title, String subtitle) {
            super("initOfferText", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
        }

        public void initOfferText(StsView mvpView) {
            mvpView.initOfferText(this.title, this.subtitle);
        }

        @Override
        public void apply(StsView view) {
            initOfferText(view);
        }
    }

    /**
     * Only the newest value is kept. After setGrz("A") and then setGrz("B"), a reattached view
     * receives just "B".
     */
    public class SetGrzCommand extends ViewCommand<StsView> {
        public final String grz;

        SetGrzCommand(String grz) {
            super("setGrz", AddToEndSingleStrategy.class);
            this.grz = grz;
        }

        public void setGrz(StsView mvpView) {
            mvpView.setGrz(this.grz);
        }

        @Override
        public void apply(StsView view) {
            setGrz(view);
        }
    }

    /**
     * Only the newest checked state is kept, so a reattached view gets the last value rather than
     * each toggle in turn.
     */
    public class InitOrganizationSwitchCommand extends ViewCommand<StsView> {
        public final boolean isChecked;

        InitOrganizationSwitchCommand(boolean isChecked) {
            super("initOrganizationSwitch", AddToEndSingleStrategy.class);
            this.isChecked = isChecked;
        }

        public void initOrganizationSwitch(StsView mvpView) {
            mvpView.initOrganizationSwitch(this.isChecked);
        }

        @Override
        public void apply(StsView view) {
            initOrganizationSwitch(view);
        }
    }

    /**
     * One tag covers all positions, so a later call with a different position replaces the earlier
     * command. Only the last position and list are replayed.
     */
    public class SetTypeTransportViewCommand extends ViewCommand<StsView> {
        public final int position;
        public final List transportTypes;

        SetTypeTransportViewCommand(int position, List transportTypes) {
            super("setTypeTransportView", AddToEndSingleStrategy.class);
            this.position = position;
            this.transportTypes = transportTypes;
        }

        public void setTypeTransportView(StsView mvpView) {
            mvpView.setTypeTransportView(this.position, this.transportTypes);
        }

        @Override
        public void apply(StsView view) {
            setTypeTransportView(view);
        }
    }

    /**
     * Opens the offer screen once with the given text; after delivery it is not replayed.
     */
    public class OpenOfferScreenCommand extends ViewCommand<StsView> {
        public final String text;

        OpenOfferScreenCommand(String text) {
            super("openOfferScreen", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void openOfferScreen(StsView mvpView) {
            mvpView.openOfferScreen(this.text);
        }

        @Override
        public void apply(StsView view) {
            openOfferScreen(view);
        }
    }

    /**
     * Runs once per call when a view is attached. With no view attached, the command waits for the
     * next attach instead of being lost.
     */
    public class ShowErrorAnimationCommand extends ViewCommand<StsView> {
        ShowErrorAnimationCommand() {
            super("showErrorAnimation", OneExecutionStateStrategy.class);
        }

        public void showErrorAnimation(StsView mvpView) {
            mvpView.showErrorAnimation();
        }

        @Override
        public void apply(StsView view) {
            showErrorAnimation(view);
        }
    }

    public class UpdateSwitchTextColorCommand extends ViewCommand<StsView> {
        /**
         * Replayed as the latest value only; earlier colours are dropped from the queue.
         */
        public final int colorRes;

        UpdateSwitchTextColorCommand(int colorRes) {
            super("updateSwitchTextColor", AddToEndSingleStrategy.class);
            this.colorRes = colorRes;
        }

        public void updateSwitchTextColor(StsView mvpView) {
            mvpView.updateSwitchTextColor(this.colorRes);
        }

        @Override
        public void apply(StsView view) {
            updateSwitchTextColor(view);
        }
    }

    @Override
    public void updateSwitchTextColor(int colorRes) {
        UpdateSwitchTextColorCommand command = new UpdateSwitchTextColorCommand(colorRes);
        // beforeApply runs before any view is touched, so the queue already reflects this call.
        // When no view is attached the method stops here, leaving the command queued for a later
        // attach and skipping afterApply.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            // Each attached view gets the call directly with the original arguments, not through
            // the command object.
            for (StsView it : this.views) {
                it.updateSwitchTextColor(colorRes);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initToolbar(String title, boolean showBackButton) {
        InitToolbarCommand command = new InitToolbarCommand(title, showBackButton);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.initToolbar(title, showBackButton);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initOrganizationSwitch(boolean isChecked) {
        InitOrganizationSwitchCommand command = new InitOrganizationSwitchCommand(isChecked);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.initOrganizationSwitch(isChecked);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showErrorAnimation() {
        ShowErrorAnimationCommand command = new ShowErrorAnimationCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.showErrorAnimation();
            }
            // afterApply lets the strategy react to delivery; for this one-shot command it is the
            // step that takes it out of the queue.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void openOfferScreen(String text) {
        OpenOfferScreenCommand command = new OpenOfferScreenCommand(text);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            // With no view attached, the command stays queued and opens the offer screen once a
            // view attaches.
            for (StsView it : this.views) {
                it.openOfferScreen(text);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initKeyboard() {
        InitKeyboardCommand command = new InitKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.initKeyboard();
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void openAddStsAddingScreen(String stsNumber, Long stsId, boolean isFirstTime, boolean isReadOnly) {
        openAddStsAddingScreenCommand command = new openAddStsAddingScreenCommand(stsNumber, stsId, isFirstTime, isReadOnly);
        this.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached; the queued command is then delivered on a
        // later attach instead of here.
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.openAddStsAddingScreen(stsNumber, stsId, isFirstTime, isReadOnly);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void setGrz(String grz) {
        SetGrzCommand command = new SetGrzCommand(grz);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.setGrz(grz);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void setDefaultTransportType(List transportTypes) {
        // The same list reference goes to the queued command and to each view, so both see any
        // later change to its contents.
        SetDefaultTransportTypeCommand command = new SetDefaultTransportTypeCommand(transportTypes);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.setDefaultTransportType(transportTypes);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            // Each attached view is closed; the one-shot command is then cleared by afterApply.
            for (StsView it : this.views) {
                it.close();
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void openAddStsRegistrationScreen(String stsNumber, Long stsId, boolean isNewRegistration) {
        openAddStsRegistrationScreenCommand command = new openAddStsRegistrationScreenCommand(stsNumber, stsId, isNewRegistration);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                // All attached views receive the registration navigation; with none attached it
                // waits in the queue.
                it.openAddStsRegistrationScreen(stsNumber, stsId, isNewRegistration);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initGrzField() {
        InitGrzFieldCommand command = new InitGrzFieldCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.initGrzField();
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initOfferText(String title, String subtitle) {
        InitOfferTextCommand command = new InitOfferTextCommand(title, subtitle);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                it.initOfferText(title, subtitle);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void setTypeTransportView(int position, List transportTypes) {
        SetTypeTransportViewCommand command = new SetTypeTransportViewCommand(position, transportTypes);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                // Views receive position and list in the same order as the command stores and
                // replays them.
                it.setTypeTransportView(position, transportTypes);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void initTypeTransportViews() {
        InitTypeTransportViewsCommand command = new InitTypeTransportViewsCommand();
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (StsView it : this.views) {
                // Setup reaches every attached view, then stays queued for replay.
                it.initTypeTransportViews();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
