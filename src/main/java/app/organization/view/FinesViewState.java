/*
 * Records every FinesView call as a Moxy command and forwards it to whichever views are attached,
 * so a presenter can call the view whether or not a screen exists. Each interface method builds
 * its command, passes it to viewCommands.beforeApply, calls the same method on each attached view,
 * then calls afterApply. When no view is attached it returns before afterApply, and the command
 * stays queued so the command's apply can replay it later. The nested command classes hold the
 * arguments and choose the strategy. AddToEndSingleStrategy covers the keyboard mode,
 * second-button visibility, toolbar title and accept-button text; OneExecutionStateStrategy covers
 * every other call.
 */
package app.organization.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FinesViewState extends MvpViewState<FinesView> implements FinesView {

    /**
     * Every method below repeats this sequence. The command is created and handed to beforeApply
     * first, so OneExecutionStateStrategy adds it to the queue even when no view is attached.
     */
    @Override
    public void openStsScanner() {
        OpenStsScannerCommand command = new OpenStsScannerCommand();
        // beforeApply has to run before the views are touched. Otherwise a view attaching later
        // would never receive this call.
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so the command stays queued.
        // When a view attaches, Moxy replays it through OpenStsScannerCommand.apply and only then
        // drops it.
        if (hasNotView()) {
            return;
        }

        // Attached views are called directly, not through command.apply. The command object serves
        // only as the queue record.
        for (FinesView view : views) {
            view.openStsScanner();
        }

        // For a one-execution command, afterApply removes it from the queue. A view that attaches
        // later therefore does not open the scanner a second time.
        viewCommands.afterApply(command);
    }

    /**
     * The mode is kept under AddToEndSingleStrategy. beforeApply drops any earlier
     * SetKeyboardCommand and appends this one, and afterApply leaves it queued, so a view
     * attaching later gets only the latest mode. Example: calls with 1 and then 2 leave one queued
     * command carrying 2.
     */
    @Override
    public void setKeyboard(int mode) {
        SetKeyboardCommand command = new SetKeyboardCommand(mode);
        viewCommands.beforeApply(command);

        // Returning early does not lose the mode, because beforeApply has already queued it.
        if (hasNotView()) return;

        for (FinesView view : views) {
            view.setKeyboard(mode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is a one-execution navigation call. If no view is attached, the screen opens on the
     * next attach, exactly once.
     */
    @Override
    public void openTalvevikScreen() {
        OpenTalvevikScreenCommand command = new OpenTalvevikScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openTalvevikScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * organizationId is a boxed Long and is passed on unchanged, so a null value reaches both the
     * queued command and each view.
     */
    @Override
    public void openAddOrganizationScreen(Long organizationId) {
        OpenAddOrganizationScreenCommand command = new OpenAddOrganizationScreenCommand(organizationId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openAddOrganizationScreen(organizationId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * orgId and parkingOrganization are captured in the command at call time. A replay after a
     * view reattaches uses the values from this call, not any later ones.
     */
    @Override
    public void startFines(long orgId, boolean parkingOrganization) {
        StartFinesCommand command = new StartFinesCommand(orgId, parkingOrganization);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.startFines(orgId, parkingOrganization);
        }

        viewCommands.afterApply(command);
    }

    /**
     * An animation requested while detached still plays once on reattach, because the queued
     * command is removed only after it has been applied.
     */
    @Override
    public void startErrorAnimation() {
        StartErrorAnimationCommand command = new StartErrorAnimationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.startErrorAnimation();
        }

        viewCommands.afterApply(command);
    }

    /**
     * As with setKeyboard, only the most recent value is retained for views that attach later.
     * Calling with true and then false leaves one command holding false.
     */
    @Override
    public void setVisibilitySecondButton(boolean visibility) {
        SetVisibilitySecondButtonCommand command = new SetVisibilitySecondButtonCommand(visibility);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.setVisibilitySecondButton(visibility);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A back press requested while no view is attached is delivered once to the next view that
     * attaches, then removed from the queue.
     */
    @Override
    public void backPressed() {
        BackPressedCommand command = new BackPressedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.backPressed();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRemindDialog() {
        ShowRemindDialogCommand command = new ShowRemindDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.showRemindDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * errorText and contactSupportEnabled are stored together in one command, so a replay shows
     * the dialog with the same pair of values.
     */
    @Override
    public void showErrorDialog(String errorText, boolean contactSupportEnabled) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(errorText, contactSupportEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.showErrorDialog(errorText, contactSupportEnabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void focus() {
        FocusCommand command = new FocusCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.focus();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This takes the same arguments as startFines but uses its own command class and tag, so the
     * two calls are queued and replayed independently of each other.
     */
    @Override
    public void openGetOrganizationByCarAdding(long orgId, boolean parkingOrganization) {
        OpenGetOrganizationByCarAddingCommand command = new OpenGetOrganizationByCarAddingCommand(orgId, parkingOrganization);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openGetOrganizationByCarAdding(orgId, parkingOrganization);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands queued while detached are kept in call order. A close queued after a navigation
     * call is therefore replayed after it.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The argument order here is useSavedAccounts first and orgId second, the reverse of the
     * orgId-first methods above. Swapped arguments of these types compile only if both would
     * convert, so keep callers in this order.
     */
    @Override
    public void openAddDlScreen(boolean useSavedAccounts, long orgId) {
        OpenAddDlScreenCommand command = new OpenAddDlScreenCommand(useSavedAccounts, orgId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openAddDlScreen(useSavedAccounts, orgId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openRegistrationDlScreen(boolean useSavedAccounts, long orgId) {
        OpenRegistrationDlScreenCommand command = new OpenRegistrationDlScreenCommand(useSavedAccounts, orgId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openRegistrationDlScreen(useSavedAccounts, orgId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest title stays in the queue. A view that attaches later shows that title
     * without stepping through earlier changes.
     */
    @Override
    public void setToolbarTitle(String title) {
        SetToolbarTitleCommand command = new SetToolbarTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.setToolbarTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading and showContent both use OneExecutionStateStrategy, so neither stays queued
     * after a view has received it. Replay does not put a later-attaching view back into the
     * loading or content state.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openGetOrganizationByCarRegistration(long orgId, boolean parkingOrganization) {
        OpenGetOrganizationByCarRegistrationCommand command = new OpenGetOrganizationByCarRegistrationCommand(orgId, parkingOrganization);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openGetOrganizationByCarRegistration(orgId, parkingOrganization);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This uses AddToEndSingleStrategy, so the last text set is reapplied to each view that
     * attaches later, replacing any earlier queued text.
     */
    @Override
    public void setAcceptButtonText(String acceptButtonText) {
        SetAcceptButtonTextCommand command = new SetAcceptButtonTextCommand(acceptButtonText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.setAcceptButtonText(acceptButtonText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * supportText is held in the command, so a dialog requested while detached opens with this
     * exact text on the next attach.
     */
    @Override
    public void openSupportDialog(String supportText) {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand(supportText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openSupportDialog(supportText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openProfileScreen() {
        OpenProfileScreenCommand command = new OpenProfileScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.openProfileScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is the counterpart to showLoading and uses the same one-execution handling, so a replay
     * delivers it once and then discards it.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This command stores the keyboard mode so that apply can replay it. The string passed to
     * super is the command's tag and matches the view method it calls.
     */
    public class SetKeyboardCommand extends ViewCommand<FinesView> {

        public final int keyboardMode;

        SetKeyboardCommand(int keyboardMode) {
            super("setKeyboard", AddToEndSingleStrategy.class);
            this.keyboardMode = keyboardMode;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.setKeyboard(keyboardMode);
        }
    }

    /**
     * Commands without fields carry no data. Their apply simply repeats the view call on the view
     * Moxy hands it.
     */
    public class OpenTalvevikScreenCommand extends ViewCommand<FinesView> {

        OpenTalvevikScreenCommand() {
            super("openTalvevikScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openTalvevikScreen();
        }
    }

    /**
     * organizationId stays a boxed Long here, so a null passed to openAddOrganizationScreen is
     * replayed as null.
     */
    public class OpenAddOrganizationScreenCommand extends ViewCommand<FinesView> {

        public final Long organizationId;

        OpenAddOrganizationScreenCommand(Long organizationId) {
            super("openAddOrganizationScreen", OneExecutionStateStrategy.class);
            this.organizationId = organizationId;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openAddOrganizationScreen(organizationId);
        }
    }

    /**
     * Both fields are final and set only in the constructor, so a replay always uses the values
     * from the original call.
     */
    public class StartFinesCommand extends ViewCommand<FinesView> {

        public final long orgId;
        public final boolean parkingOrganization;

        StartFinesCommand(long orgId, boolean parkingOrganization) {
            super("startFines", OneExecutionStateStrategy.class);
            this.orgId = orgId;
            this.parkingOrganization = parkingOrganization;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.startFines(orgId, parkingOrganization);
        }
    }

    public class StartErrorAnimationCommand extends ViewCommand<FinesView> {

        StartErrorAnimationCommand() {
            super("startErrorAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.startErrorAnimation();
        }
    }

    /**
     * Paired with AddToEndSingleStrategy, so at most one instance of this command sits in the
     * queue at a time.
     */
    public class SetVisibilitySecondButtonCommand extends ViewCommand<FinesView> {

        public final boolean visibility;

        SetVisibilitySecondButtonCommand(boolean visibility) {
            super("setVisibilitySecondButton", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.setVisibilitySecondButton(visibility);
        }
    }

    public class BackPressedCommand extends ViewCommand<FinesView> {

        BackPressedCommand() {
            super("backPressed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.backPressed();
        }
    }

    public class ShowRemindDialogCommand extends ViewCommand<FinesView> {

        ShowRemindDialogCommand() {
            super("showRemindDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.showRemindDialog();
        }
    }

    /**
     * The public final fields expose the queued error text and flag to any code that inspects the
     * command queue.
     */
    public class ShowErrorDialogCommand extends ViewCommand<FinesView> {

        public final String errorText;
        public final boolean contactSupportEnabled;

        ShowErrorDialogCommand(String errorText, boolean contactSupportEnabled) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorText = errorText;
            this.contactSupportEnabled = contactSupportEnabled;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.showErrorDialog(errorText, contactSupportEnabled);
        }
    }

    public class FocusCommand extends ViewCommand<FinesView> {

        FocusCommand() {
            super("focus", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.focus();
        }
    }

    /**
     * Kept separate from StartFinesCommand and OpenGetOrganizationByCarRegistrationCommand even
     * though all three carry the same two fields.
     */
    public class OpenGetOrganizationByCarAddingCommand extends ViewCommand<FinesView> {

        public final long orgId;
        public final boolean parkingOrganization;

        OpenGetOrganizationByCarAddingCommand(long orgId, boolean parkingOrganization) {
            super("openGetOrganizationByCarAdding", OneExecutionStateStrategy.class);
            this.orgId = orgId;
            this.parkingOrganization = parkingOrganization;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openGetOrganizationByCarAdding(orgId, parkingOrganization);
        }
    }

    public class CloseCommand extends ViewCommand<FinesView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.close();
        }
    }

    /**
     * The field order mirrors openAddDlScreen, with useSavedAccounts before orgId, and apply
     * passes them back in that order.
     */
    public class OpenAddDlScreenCommand extends ViewCommand<FinesView> {

        public final boolean useSavedAccounts;
        public final long orgId;

        OpenAddDlScreenCommand(boolean useSavedAccounts, long orgId) {
            super("openAddDlScreen", OneExecutionStateStrategy.class);
            this.useSavedAccounts = useSavedAccounts;
            this.orgId = orgId;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openAddDlScreen(useSavedAccounts, orgId);
        }
    }

    public class OpenRegistrationDlScreenCommand extends ViewCommand<FinesView> {

        public final boolean useSavedAccounts;
        public final long orgId;

        OpenRegistrationDlScreenCommand(boolean useSavedAccounts, long orgId) {
            super("openRegistrationDlScreen", OneExecutionStateStrategy.class);
            this.useSavedAccounts = useSavedAccounts;
            this.orgId = orgId;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openRegistrationDlScreen(useSavedAccounts, orgId);
        }
    }

    /**
     * This holds the title for replay. Because the strategy keeps a single instance, a newer title
     * replaces this one in the queue.
     */
    public class SetToolbarTitleCommand extends ViewCommand<FinesView> {

        public final String toolbarTitle;

        SetToolbarTitleCommand(String toolbarTitle) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.toolbarTitle = toolbarTitle;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.setToolbarTitle(toolbarTitle);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FinesView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.showLoading();
        }
    }

    public class OpenGetOrganizationByCarRegistrationCommand extends ViewCommand<FinesView> {

        public final long orgId;
        public final boolean parkingOrganization;

        OpenGetOrganizationByCarRegistrationCommand(long orgId, boolean parkingOrganization) {
            super("openGetOrganizationByCarRegistration", OneExecutionStateStrategy.class);
            this.orgId = orgId;
            this.parkingOrganization = parkingOrganization;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openGetOrganizationByCarRegistration(orgId, parkingOrganization);
        }
    }

    /**
     * This keeps the last accept-button text. apply passes it back unchanged, including a null
     * value.
     */
    public class SetAcceptButtonTextCommand extends ViewCommand<FinesView> {

        public final String acceptButtonText;

        SetAcceptButtonTextCommand(String acceptButtonText) {
            super("setAcceptButtonText", AddToEndSingleStrategy.class);
            this.acceptButtonText = acceptButtonText;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.setAcceptButtonText(acceptButtonText);
        }
    }

    public class OpenSupportDialogCommand extends ViewCommand<FinesView> {

        public final String supportText;

        OpenSupportDialogCommand(String supportText) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.supportText = supportText;
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openSupportDialog(supportText);
        }
    }

    public class OpenProfileScreenCommand extends ViewCommand<FinesView> {

        OpenProfileScreenCommand() {
            super("openProfileScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openProfileScreen();
        }
    }

    public class ShowContentCommand extends ViewCommand<FinesView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Like the other field-less commands, apply calls the view method again and carries no
     * arguments.
     */
    public class OpenStsScannerCommand extends ViewCommand<FinesView> {
        OpenStsScannerCommand() {
            super("openStsScanner", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesView mvpView) {
            mvpView.openStsScanner();
        }
    }
}
