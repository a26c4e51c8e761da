/*
 * Lets a presenter talk to the screen behind VehicleDataView through one object that also
 * remembers what it said, so calls made while no screen is attached are not lost. Every interface
 * method follows one pattern: build a command from its arguments, hand it to
 * viewCommands.beforeApply so the command's strategy can place it in the queue, call the same
 * method on each view in the inherited views collection, then hand it to viewCommands.afterApply.
 * The nested command classes each hold one call's arguments in final fields and rebuild that call
 * through apply, which delegates to invokeOn. Two Moxy strategies decide what stays queued:
 * AddToEndSingleStrategy keeps only the newest command of a type, and OneExecutionStateStrategy
 * removes a command once afterApply runs for it.
 */
package insurance.view;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.vehicle.LicensePlate;
import ru.syredex.android.common.entities.Organization;
import ru.syredex.android.common.entities.Sts;
import ru.syredex.android.profile.entities.Dc;
import ru.syredex.android.profile.entities.Pts;
import ru.syredex.android.profile.entities.Transport;

/**
 * Queues every VehicleDataView call as a ViewCommand and forwards it to each attached view. Each
 * command is recorded before any view is called, so a view that attaches later, or attaches again
 * after being recreated, has the queued commands replayed according to each command's strategy.
 * Each command's tag is the name of the view method its invokeOn calls.
 */
public class DocumentsViewState extends MvpViewState implements VehicleDataView {
    /**
     * Shows the Pts on every attached view and keeps it for replay. AddToEndSingleStrategy removes
     * any earlier ShowPtsCommand when this one is queued, so after showPts(a) and then showPts(b)
     * while detached, a view that attaches is given only b.
     */
    @Override
    public void showPts(Pts pts) {
        DocumentsViewState.ShowPtsCommand command = new DocumentsViewState.ShowPtsCommand(pts);
        // The command goes into the queue before any view is touched, so the queue already holds
        // it whether or not a view is present at this moment.
        this.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached. In that case the loop and afterApply are
        // both skipped and the command simply waits in the queue for the next attach.
        if (!this.hasNotView()) {
            // views is the set of attached views kept by MvpViewState. The raw Iterator is cast
            // element by element, so every attached view must implement VehicleDataView.
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                // Each attached view gets the same Pts reference; nothing here copies or checks
                // it, so a null pts reaches the views as null.
                view.showPts(pts);
            }

            // afterApply runs only once every view has returned. If a view throws, this line is
            // never reached, so a one-shot command would stay queued and run again on the next
            // attach.
            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Same flow as the other methods, written with an early return instead of a wrapping if.
     * AddToEndSingleStrategy keeps only the latest position, so calls with 2 and then 5 leave a
     * single command holding 5 for replay.
     */
    @Override
    public void setSpinnerSelection(int pos) {
        SetSpinnerSelectionCommand command = new SetSpinnerSelectionCommand(pos);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            // Returning here leaves the command queued without afterApply, which matches the
            // skipped branch in the other methods.
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            VehicleDataView view = (VehicleDataView)iterator.next();
            view.setSpinnerSelection(pos);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot under OneExecutionStateStrategy. With a view attached, the command is queued, run
     * on each view, then removed by afterApply. While detached it stays queued, runs when a view
     * attaches, and is removed then.
     */
    @Override
    public void openEditDc(long id) {
        DocumentsViewState.OpenEditDcCommand command = new DocumentsViewState.OpenEditDcCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openEditDc(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot like openEditDc. Because OneExecutionStateStrategy never removes earlier entries on
     * beforeApply, two calls made while detached, for example with ids 3 and 7, both stay queued
     * and both run on attach in that order.
     */
    @Override
    public void openEditPts(long id) {
        DocumentsViewState.OpenEditPtsCommand command = new DocumentsViewState.OpenEditPtsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openEditPts(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Only the newest list is kept for replay. The command stores the List reference it was given,
     * so the object replayed is the same list the caller passed.
     */
    @Override
    public void showPolicyItems(List items) {
        DocumentsViewState.ShowPolicyItemsCommand command = new DocumentsViewState.ShowPolicyItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showPolicyItems(items);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. The id reaches the command and each view exactly as given; no range check is made,
     * so zero or negative values pass through unchanged.
     */
    @Override
    public void openAddDc(long id) {
        DocumentsViewState.OpenAddDcCommand command = new DocumentsViewState.OpenAddDcCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openAddDc(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Kept for replay under AddToEndSingleStrategy, so a recreated view gets the most recent Sts
     * and none of the earlier ones.
     */
    @Override
    public void showSts(Sts sts) {
        DocumentsViewState.ShowStsCommand command = new DocumentsViewState.ShowStsCommand(sts);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showSts(sts);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void openDeepLink(String link) {
        // It runs once, so a link sent while detached is opened on attach and is not opened again
        // on later reattaches.
        DocumentsViewState.OpenDeepLinkCommand command = new DocumentsViewState.OpenDeepLinkCommand(link);
        this.viewCommands.beforeApply(command);
        // With several views attached, each one receives openDeepLink with the same link before
        // afterApply drops the command from the queue.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openDeepLink(link);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showDuplicateStsNumberDot(boolean visible) {
        // Only the last value is kept, so a reattached view gets the current dot visibility.
        DocumentsViewState.ShowDuplicateStsNumberDotCommand command = new DocumentsViewState.ShowDuplicateStsNumberDotCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDuplicateStsNumberDot(visible);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot, with the same detached and attached handling as openEditDc and openEditPts, but
     * queued under its own command type.
     */
    @Override
    public void openEditSts(long id) {
        DocumentsViewState.OpenEditStsCommand command = new DocumentsViewState.OpenEditStsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openEditSts(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. action and eventClick are stored in that order in ShowPayScreenCommand and handed
     * back in that order, so swapping them here would swap them on the view too.
     */
    @Override
    public void showPayScreen(String action, String eventClick) {
        DocumentsViewState.ShowPayScreenCommand command = new DocumentsViewState.ShowPayScreenCommand(action, eventClick);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showPayScreen(action, eventClick);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showSpinner() {
        // It is kept for replay, so a recreated view shows the spinner again.
        DocumentsViewState.ShowSpinnerCommand command = new DocumentsViewState.ShowSpinnerCommand();
        this.viewCommands.beforeApply(command);
        // Only a later showSpinner call replaces this queued entry; commands of other types, such
        // as showContent, are queued beside it rather than in its place.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showSpinner();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showErrorView(boolean isVisible, String title, String message) {
        // Only the last call is kept, including one with isVisible false. A reattached view
        // therefore gets the latest visibility with its title and message.
        DocumentsViewState.ShowErrorViewCommand command = new DocumentsViewState.ShowErrorViewCommand(isVisible, title, message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showErrorView(isVisible, title, message);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void setVisibleSaveButton(boolean isVisible) {
        // Only the last flag is replayed.
        DocumentsViewState.SetVisibleSaveButtonCommand command = new DocumentsViewState.SetVisibleSaveButtonCommand(isVisible);
        this.viewCommands.beforeApply(command);
        // For example, calls with true, false, true leave a single SetVisibleSaveButtonCommand
        // holding true for a view that attaches later.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.setVisibleSaveButton(isVisible);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. An exit requested while detached runs when the next view attaches and is removed
     * right after, so a further reattach does not exit again.
     */
    @Override
    public void exit() {
        DocumentsViewState.ExitCommand command = new DocumentsViewState.ExitCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.exit();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void hideKeyboard() {
        // It runs once, so a recreated view does not hide the keyboard again from the queue.
        DocumentsViewState.HideKeyboardCommand command = new DocumentsViewState.HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.hideKeyboard();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void openAddPolicy(String vehiclePlate) {
        // Runs once. vehiclePlate is passed through as the caller gave it.
        DocumentsViewState.OpenAddPolicyCommand command = new DocumentsViewState.OpenAddPolicyCommand(vehiclePlate);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openAddPolicy(vehiclePlate);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Kept for replay under AddToEndSingleStrategy. The Organization reference is passed on
     * unchanged, null included.
     */
    @Override
    public void showOrganization(Organization org) {
        DocumentsViewState.ShowOrganizationCommand command = new DocumentsViewState.ShowOrganizationCommand(org);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showOrganization(org);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot, handled like openAddDc and openAddPts; the id passes through with no check.
     */
    @Override
    public void openAddSts(long id) {
        DocumentsViewState.OpenAddStsCommand command = new DocumentsViewState.OpenAddStsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openAddSts(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. The three strings are stored by position in ShowPhotoCommand and returned in the
     * same order, so a photo requested while detached is shown on the next attach only.
     */
    @Override
    public void showPhoto(String photoFilePath, String previewUrl, String downloadUrl) {
        DocumentsViewState.ShowPhotoCommand command = new DocumentsViewState.ShowPhotoCommand(photoFilePath, previewUrl, downloadUrl);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showPhoto(photoFilePath, previewUrl, downloadUrl);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void openMainScreen(String tag) {
        // Runs once.
        DocumentsViewState.OpenMainScreenCommand command = new DocumentsViewState.OpenMainScreenCommand(tag);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openMainScreen(tag);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void initToolbarMenu(int menuRes) {
        // The last menu is kept for replay.
        DocumentsViewState.InitToolbarMenuCommand command = new DocumentsViewState.InitToolbarMenuCommand(menuRes);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.initToolbarMenu(menuRes);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showMoreDialog(long transportId, Long organizationId, String transportName) {
        // organizationId is a boxed Long and is forwarded unchanged, null included. The command
        // runs once.
        DocumentsViewState.ShowMoreDialogCommand command = new DocumentsViewState.ShowMoreDialogCommand(transportId, organizationId, transportName);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showMoreDialog(transportId, organizationId, transportName);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Uses OneExecutionStateStrategy, unlike showSpinner. Once an attached view has run it, the
     * command leaves the queue, so a recreated view is not told to show loading again.
     */
    @Override
    public void showLoading() {
        DocumentsViewState.ShowLoadingCommand command = new DocumentsViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void changeGrzSelectedType(LicensePlate.VehicleCategory type) {
        // The last category is kept for replay.
        DocumentsViewState.ChangeGrzSelectedTypeCommand command = new DocumentsViewState.ChangeGrzSelectedTypeCommand(type);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.changeGrzSelectedType(type);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void openPolicyInfo(String vehiclePlate, long policyId) {
        // Runs once.
        DocumentsViewState.OpenPolicyInfoCommand command = new DocumentsViewState.OpenPolicyInfoCommand(vehiclePlate, policyId);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openPolicyInfo(vehiclePlate, policyId);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void openWebUrl(String url) {
        // Runs once.
        DocumentsViewState.OpenWebUrlCommand command = new DocumentsViewState.OpenWebUrlCommand(url);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openWebUrl(url);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showDeleteDialog(String name) {
        // Runs once.
        DocumentsViewState.ShowDeleteDialogCommand command = new DocumentsViewState.ShowDeleteDialogCommand(name);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDeleteDialog(name);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Kept for replay; a newer showDc call replaces the queued ShowDcCommand, so only the latest
     * Dc is given to a reattached view.
     */
    @Override
    public void showDc(Dc dc) {
        DocumentsViewState.ShowDcCommand command = new DocumentsViewState.ShowDcCommand(dc);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDc(dc);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showSingleTitle(Integer iconRes, int titleRes) {
        // iconRes is a boxed Integer and is forwarded unchanged, null included. The command runs
        // once.
        DocumentsViewState.ShowSingleTitleCommand command = new DocumentsViewState.ShowSingleTitleCommand(iconRes, titleRes);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showSingleTitle(iconRes, titleRes);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. The Bundle is held by reference in ShowErrorCommand until it has been applied, so
     * an error raised while detached is shown once, on the next attach.
     */
    @Override
    public void showError(Bundle bundle) {
        DocumentsViewState.ShowErrorCommand command = new DocumentsViewState.ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showError(bundle);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot, like the other open-add methods; the id is forwarded as given.
     */
    @Override
    public void openAddPts(long id) {
        DocumentsViewState.OpenAddPtsCommand command = new DocumentsViewState.OpenAddPtsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.openAddPts(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Uses OneExecutionStateStrategy, so the Transport is handed to views once. A view recreated
     * afterwards gets no FillTransportCommand from the queue, unlike the showPts, showSts and
     * showDc commands, which are kept.
     */
    @Override
    public void fillTransport(Transport transport) {
        DocumentsViewState.FillTransportCommand command = new DocumentsViewState.FillTransportCommand(transport);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.fillTransport(transport);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * One-shot. Once applied it leaves the queue, so it is not replayed on a later reattach.
     */
    @Override
    public void showContent() {
        DocumentsViewState.ShowContentCommand command = new DocumentsViewState.ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showContent();
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Holds the single showDc argument. The tag string and the strategy class are fixed in the
     * constructor and do not depend on the argument.
     */
    public class ShowDcCommand extends ViewCommand<VehicleDataView> {
        public final Dc dc;

        ShowDcCommand(Dc dc) {
            // The first super argument is the tag and the second the strategy class that the queue
            // consults in beforeApply and afterApply.
            super("showDc", AddToEndSingleStrategy.class);
            this.dc = dc;
        }

        /**
         * apply delegates here, so a replay from the queue and a direct call both end in the same
         * view.showDc call.
         */
        public void invokeOn(VehicleDataView view) {
            view.showDc(this.dc);
        }

        /**
         * apply is the method the Moxy queue calls when it replays commands to an attaching view.
         */
        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries showPhoto arguments in order. photoName holds previewUrl and photoTitle holds
     * downloadUrl.
     */
    public class ShowPhotoCommand extends ViewCommand<VehicleDataView> {
        public final String photoPath;
        public final String photoName;
        public final String photoTitle;

        /**
         * The parameters url, desc and title arrive in the order photoFilePath, previewUrl,
         * downloadUrl and are stored in that order.
         */
        ShowPhotoCommand(String url, String desc, String title) {
            super("showPhoto", OneExecutionStateStrategy.class);
            this.photoPath = url;
            this.photoName = desc;
            this.photoTitle = title;
        }

        public void invokeOn(VehicleDataView view) {
            view.showPhoto(this.photoPath, this.photoName, this.photoTitle);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * title holds the iconRes argument and resId holds titleRes. They are passed back to
     * showSingleTitle in that order.
     */
    public class ShowSingleTitleCommand extends ViewCommand<VehicleDataView> {
        public final Integer title;
        public final int resId;

        ShowSingleTitleCommand(Integer index, int v) {
            super("showSingleTitle", OneExecutionStateStrategy.class);
            this.title = index;
            this.resId = v;
        }

        public void invokeOn(VehicleDataView view) {
            view.showSingleTitle(this.title, this.resId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries no data; the command type alone identifies the call to repeat.
     */
    public class ShowContentCommand extends ViewCommand<VehicleDataView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.showContent();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * id, optionalId and text hold transportId, organizationId and transportName, and go back to
     * showMoreDialog in that order.
     */
    public class ShowMoreDialogCommand extends ViewCommand<VehicleDataView> {
        public final long id;
        public final Long optionalId;
        public final String text;

        /**
         * The third parameter, id2, is stored in text and not in an id field.
         */
        ShowMoreDialogCommand(long id, Long oid, String id2) {
            super("showMoreDialog", OneExecutionStateStrategy.class);
            this.id = id;
            this.optionalId = oid;
            this.text = id2;
        }

        public void invokeOn(VehicleDataView view) {
            view.showMoreDialog(this.id, this.optionalId, this.text);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * policyNumber holds the vehiclePlate argument and policyId the policyId, both for
     * openPolicyInfo.
     */
    public class OpenPolicyInfoCommand extends ViewCommand<VehicleDataView> {
        public final String policyNumber;
        public final long policyId;

        OpenPolicyInfoCommand(String id, long other) {
            super("openPolicyInfo", OneExecutionStateStrategy.class);
            this.policyNumber = id;
            this.policyId = other;
        }

        public void invokeOn(VehicleDataView view) {
            view.openPolicyInfo(this.policyNumber, this.policyId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * spinnerPosition keeps the int exactly as given; replay passes that same value back to
     * setSpinnerSelection.
     */
    public class SetSpinnerSelectionCommand extends ViewCommand<VehicleDataView> {
        public final int spinnerPosition;

        SetSpinnerSelectionCommand(int position) {
            super("setSpinnerSelection", AddToEndSingleStrategy.class);
            this.spinnerPosition = position;
        }

        public void invokeOn(VehicleDataView view) {
            view.setSpinnerSelection(this.spinnerPosition);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries no data, and as a one-shot command it is removed after its first application.
     */
    public class HideKeyboardCommand extends ViewCommand<VehicleDataView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.hideKeyboard();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * menuId is the menu resource passed to initToolbarMenu.
     */
    public class InitToolbarMenuCommand extends ViewCommand<VehicleDataView> {
        public final int menuId;

        InitToolbarMenuCommand(int menuId) {
            super("initToolbarMenu", AddToEndSingleStrategy.class);
            this.menuId = menuId;
        }

        public void invokeOn(VehicleDataView view) {
            view.initToolbarMenu(this.menuId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * url is handed to openWebUrl.
     */
    public class OpenWebUrlCommand extends ViewCommand<VehicleDataView> {
        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        public void invokeOn(VehicleDataView view) {
            view.openWebUrl(this.url);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Opens nothing by itself. It calls openEditDc with the stored id.
     */
    public class OpenEditDcCommand extends ViewCommand<VehicleDataView> {
        public final long dcId;

        OpenEditDcCommand(long id) {
            super("openEditDc", OneExecutionStateStrategy.class);
            this.dcId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openEditDc(this.dcId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * ptsId holds the id given to openEditPts.
     */
    public class OpenEditPtsCommand extends ViewCommand<VehicleDataView> {
        public final long ptsId;

        OpenEditPtsCommand(long id) {
            super("openEditPts", OneExecutionStateStrategy.class);
            this.ptsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openEditPts(this.ptsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * link holds the value given to openDeepLink.
     */
    public class OpenDeepLinkCommand extends ViewCommand<VehicleDataView> {
        public final String link;

        OpenDeepLinkCommand(String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        public void invokeOn(VehicleDataView view) {
            view.openDeepLink(this.link);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * stsId holds the id given to openEditSts and is passed back unchanged when the command runs.
     */
    public class OpenEditStsCommand extends ViewCommand<VehicleDataView> {
        public final long stsId;

        OpenEditStsCommand(long id) {
            super("openEditSts", OneExecutionStateStrategy.class);
            this.stsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openEditSts(this.stsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * dcId holds the transport id given to openAddDc.
     */
    public class OpenAddDcCommand extends ViewCommand<VehicleDataView> {
        public final long dcId;

        OpenAddDcCommand(long id) {
            super("openAddDc", OneExecutionStateStrategy.class);
            this.dcId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openAddDc(this.dcId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * ptsId holds the transport id given to openAddPts.
     */
    public class OpenAddPtsCommand extends ViewCommand<VehicleDataView> {
        public final long ptsId;

        OpenAddPtsCommand(long id) {
            super("openAddPts", OneExecutionStateStrategy.class);
            this.ptsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openAddPts(this.ptsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * stsId holds the transport id given to openAddSts.
     */
    public class OpenAddStsCommand extends ViewCommand<VehicleDataView> {
        public final long stsId;

        OpenAddStsCommand(long id) {
            super("openAddSts", OneExecutionStateStrategy.class);
            this.stsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openAddSts(this.stsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * policyId holds the vehiclePlate string given to openAddPolicy, not a numeric id, and is
     * handed back as that string.
     */
    public class OpenAddPolicyCommand extends ViewCommand<VehicleDataView> {
        public final String policyId;

        OpenAddPolicyCommand(String id) {
            super("openAddPolicy", OneExecutionStateStrategy.class);
            this.policyId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.openAddPolicy(this.policyId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * screenName holds the tag given to openMainScreen.
     */
    public class OpenMainScreenCommand extends ViewCommand<VehicleDataView> {
        public final String screenName;

        OpenMainScreenCommand(String title) {
            super("openMainScreen", OneExecutionStateStrategy.class);
            this.screenName = title;
        }

        public void invokeOn(VehicleDataView view) {
            view.openMainScreen(this.screenName);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * grzType holds the category given to changeGrzSelectedType; a null category is stored and
     * replayed as null.
     */
    public class ChangeGrzSelectedTypeCommand extends ViewCommand<VehicleDataView> {
        public final LicensePlate.VehicleCategory grzType;

        ChangeGrzSelectedTypeCommand(LicensePlate.VehicleCategory type) {
            super("changeGrzSelectedType", AddToEndSingleStrategy.class);
            this.grzType = type;
        }

        public void invokeOn(VehicleDataView view) {
            view.changeGrzSelectedType(this.grzType);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries no data. Being one-shot, it is dropped from the queue after its first application.
     */
    public class ShowLoadingCommand extends ViewCommand<VehicleDataView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.showLoading();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries no data. After it has run once on an attached view it is no longer queued.
     */
    public class ExitCommand extends ViewCommand<VehicleDataView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.exit();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * firstText and secondText map to action and eventClick of showPayScreen.
     */
    public class ShowPayScreenCommand extends ViewCommand<VehicleDataView> {
        public final String firstText;
        public final String secondText;

        ShowPayScreenCommand(String text, String secondText) {
            super("showPayScreen", OneExecutionStateStrategy.class);
            this.firstText = text;
            this.secondText = secondText;
        }

        public void invokeOn(VehicleDataView view) {
            view.showPayScreen(this.firstText, this.secondText);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries no data; under AddToEndSingleStrategy at most one of these sits in the queue at a
     * time.
     */
    public class ShowSpinnerCommand extends ViewCommand<VehicleDataView> {
        ShowSpinnerCommand() {
            super("showSpinner", AddToEndSingleStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.showSpinner();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * message holds the message argument of showErrorView.
     */
    public class ShowErrorViewCommand extends ViewCommand<VehicleDataView> {
        /**
         * visible and title hold isVisible and title. All three fields return to showErrorView in
         * the order received.
         */
        public final boolean visible;
        public final String title;
        public final String message;

        ShowErrorViewCommand(boolean visibility, String title, String message) {
            super("showErrorView", AddToEndSingleStrategy.class);
            this.visible = visibility;
            this.title = title;
            this.message = message;
        }

        public void invokeOn(VehicleDataView view) {
            view.showErrorView(this.visible, this.title, this.message);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * visible holds the isVisible flag given to setVisibleSaveButton.
     */
    public class SetVisibleSaveButtonCommand extends ViewCommand<VehicleDataView> {
        public final boolean visible;

        SetVisibleSaveButtonCommand(boolean visibility) {
            super("setVisibleSaveButton", AddToEndSingleStrategy.class);
            this.visible = visibility;
        }

        public void invokeOn(VehicleDataView view) {
            view.setVisibleSaveButton(this.visible);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * message holds the name argument of showDeleteDialog.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<VehicleDataView> {
        public final String message;

        ShowDeleteDialogCommand(String message) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDeleteDialog(this.message);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * The raw List means no element type is checked here; the same reference is passed to the view
     * on every replay.
     */
    public class ShowPolicyItemsCommand extends ViewCommand<VehicleDataView> {
        public final List items;

        ShowPolicyItemsCommand(List policyItems) {
            super("showPolicyItems", AddToEndSingleStrategy.class);
            this.items = policyItems;
        }

        public void invokeOn(VehicleDataView view) {
            view.showPolicyItems(this.items);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * visible holds the value given to showDuplicateStsNumberDot.
     */
    public class ShowDuplicateStsNumberDotCommand extends ViewCommand<VehicleDataView> {
        public final boolean visible;

        ShowDuplicateStsNumberDotCommand(boolean visible) {
            super("showDuplicateStsNumberDot", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDuplicateStsNumberDot(this.visible);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * errorBundle is the Bundle given to showError, held until the command has been applied once.
     */
    public class ShowErrorCommand extends ViewCommand<VehicleDataView> {
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = bundle;
        }

        public void invokeOn(VehicleDataView view) {
            view.showError(this.errorBundle);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * transport is the reference given to fillTransport and is returned unchanged to the view.
     */
    public class FillTransportCommand extends ViewCommand<VehicleDataView> {
        public final Transport transport;

        FillTransportCommand(Transport transport) {
            super("fillTransport", OneExecutionStateStrategy.class);
            this.transport = transport;
        }

        public void invokeOn(VehicleDataView view) {
            view.fillTransport(this.transport);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * sts is the reference given to showSts; a newer ShowStsCommand takes its place in the queue.
     */
    public class ShowStsCommand extends ViewCommand<VehicleDataView> {
        public final Sts sts;

        ShowStsCommand(Sts sts) {
            super("showSts", AddToEndSingleStrategy.class);
            this.sts = sts;
        }

        public void invokeOn(VehicleDataView view) {
            view.showSts(this.sts);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * organization holds the reference given to showOrganization and is replayed until a newer
     * call replaces it.
     */
    public class ShowOrganizationCommand extends ViewCommand<VehicleDataView> {
        public final Organization organization;

        ShowOrganizationCommand(Organization org) {
            super("showOrganization", AddToEndSingleStrategy.class);
            this.organization = org;
        }

        public void invokeOn(VehicleDataView view) {
            view.showOrganization(this.organization);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * pts holds the reference given to showPts; under AddToEndSingleStrategy this is the value a
     * reattached view receives.
     */
    public class ShowPtsCommand extends ViewCommand<VehicleDataView> {
        public final Pts pts;

        ShowPtsCommand(Pts pts) {
            super("showPts", AddToEndSingleStrategy.class);
            this.pts = pts;
        }

        public void invokeOn(VehicleDataView view) {
            view.showPts(this.pts);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }
}
