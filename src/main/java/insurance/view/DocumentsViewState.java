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
 * Command class names and tags often differ from the view method they drive, so follow invokeOn
 * rather than the name.
 */
public class DocumentsViewState extends MvpViewState implements VehicleDataView {
    @Override
    public void showPts(Pts pts) {
        DocumentsViewState.ShowPtsCommand command = new DocumentsViewState.ShowPtsCommand(pts);
        // Recording comes first and happens even with no view attached. This is what lets a
        // detached screen catch up when it attaches. Moving this call inside the view check would
        // lose any update made while detached.
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped. A one-execution command then stays queued
        // and runs once when a view attaches.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showPts(pts);
            }

            // Runs only after every attached view has received the call. For a one-execution
            // command this removes it from the queue, so it is not replayed on the next attach. A
            // single-kept command stays queued for replay.
            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showTransportCategory(int pos) {
        // Only the latest spinner position is kept. Several calls made while detached replay as
        // one call with the last position.
        SetSpinnerSelectionCommand command = new SetSpinnerSelectionCommand(pos);
        this.viewCommands.beforeApply(command);
        // This has the same flow as the other methods, written as an early return. The command is
        // already queued, so returning here defers it to the next attach and skips afterApply.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            VehicleDataView view = (VehicleDataView)iterator.next();
            view.showTransportCategory(pos);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDcId(long id) {
        DocumentsViewState.OpenEditDcCommand command = new DocumentsViewState.OpenEditDcCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDcId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showOwnerId(long id) {
        DocumentsViewState.OpenEditPtsCommand command = new DocumentsViewState.OpenEditPtsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showOwnerId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showItems(List items) {
        // Only the newest list is kept for replay. The command stores the caller's list reference
        // without copying, so changes the caller makes to that list later are visible on replay.
        DocumentsViewState.ShowPolicyItemsCommand command = new DocumentsViewState.ShowPolicyItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showItems(items);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showVehicleId(long id) {
        DocumentsViewState.OpenAddDcCommand command = new DocumentsViewState.OpenAddDcCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showVehicleId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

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
    public void showTitle(String title) {
        // The command is tagged "openDeepLink" but drives showTitle. It runs once, so a title sent
        // while detached is applied on attach and is not repeated on later reattaches.
        DocumentsViewState.OpenDeepLinkCommand command = new DocumentsViewState.OpenDeepLinkCommand(title);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showTitle(title);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void setButtonEnabled(boolean visible) {
        // The command is tagged "showDuplicateStsNumberDot" but drives setButtonEnabled. Only the
        // last value is kept, so a reattached view gets the current enabled state.
        DocumentsViewState.ShowDuplicateStsNumberDotCommand command = new DocumentsViewState.ShowDuplicateStsNumberDotCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.setButtonEnabled(visible);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showStsId(long id) {
        DocumentsViewState.OpenEditStsCommand command = new DocumentsViewState.OpenEditStsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showStsId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showMessage(String titleText, String secondTitle) {
        DocumentsViewState.ShowPayScreenCommand command = new DocumentsViewState.ShowPayScreenCommand(titleText, secondTitle);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showMessage(titleText, secondTitle);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showEmptyState() {
        // Drives showEmptyState through a command tagged "showSpinner". It is kept for replay, so
        // a recreated view shows the empty state again.
        DocumentsViewState.ShowSpinnerCommand command = new DocumentsViewState.ShowSpinnerCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showEmptyState();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showAlert(boolean isVisible, String title, String textButton) {
        // Only the last call is kept, including one with isVisible false. A reattached view
        // therefore gets the latest visibility with its title and button text.
        DocumentsViewState.ShowErrorViewCommand command = new DocumentsViewState.ShowErrorViewCommand(isVisible, title, textButton);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showAlert(isVisible, title, textButton);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void setEditable(boolean isVisible) {
        // Drives setEditable through a command tagged "setVisibleSaveButton". Only the last flag
        // is replayed.
        DocumentsViewState.SetVisibleSaveButtonCommand command = new DocumentsViewState.SetVisibleSaveButtonCommand(isVisible);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.setEditable(isVisible);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void closeScreen() {
        // Runs once. A view attached after delivery is not closed again.
        DocumentsViewState.ExitCommand command = new DocumentsViewState.ExitCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.closeScreen();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void refreshData() {
        // Drives refreshData through a command tagged "hideKeyboard". It runs once, so a recreated
        // view does not refresh again from the queue.
        DocumentsViewState.HideKeyboardCommand command = new DocumentsViewState.HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.refreshData();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showNumber(String policyId) {
        // Drives showNumber through a command tagged "openAddPolicy", once. policyId is passed
        // through as the caller gave it.
        DocumentsViewState.OpenAddPolicyCommand command = new DocumentsViewState.OpenAddPolicyCommand(policyId);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showNumber(policyId);
            }

            this.viewCommands.afterApply(command);
        }

    }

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

    @Override
    public void showOrganizationId(long id) {
        DocumentsViewState.OpenAddStsCommand command = new DocumentsViewState.OpenAddStsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showOrganizationId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showDriverInfo(String photoPath, String photoName, String name) {
        DocumentsViewState.ShowPhotoCommand command = new DocumentsViewState.ShowPhotoCommand(photoPath, photoName, name);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDriverInfo(photoPath, photoName, name);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showStatus(String link) {
        // Drives showStatus through a command tagged "openMainScreen", once.
        DocumentsViewState.OpenMainScreenCommand command = new DocumentsViewState.OpenMainScreenCommand(link);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showStatus(link);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showSelectedIndex(int id) {
        // Drives showSelectedIndex through a command tagged "initToolbarMenu". The last index is
        // kept for replay.
        DocumentsViewState.InitToolbarMenuCommand command = new DocumentsViewState.InitToolbarMenuCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showSelectedIndex(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showTransportDetails(long id, Long kid, String code) {
        // kid is a boxed Long and is forwarded unchanged, null included. The command runs once.
        DocumentsViewState.ShowMoreDialogCommand command = new DocumentsViewState.ShowMoreDialogCommand(id, kid, code);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showTransportDetails(id, kid, code);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showLoading() {
        // Runs once. A view attaching after delivery does not get the loading state back from the
        // queue; only kept commands are replayed.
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
    public void showDataDialog(LicensePlate.VehicleCategory type) {
        // Drives showDataDialog through a command tagged "changeGrzSelectedType". The last
        // category is kept for replay.
        DocumentsViewState.ChangeGrzSelectedTypeCommand command = new DocumentsViewState.ChangeGrzSelectedTypeCommand(type);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDataDialog(type);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showDeleteItem(String id, long recordId) {
        // Drives showDeleteItem through a command tagged "openPolicyInfo", once.
        DocumentsViewState.OpenPolicyInfoCommand command = new DocumentsViewState.OpenPolicyInfoCommand(id, recordId);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showDeleteItem(id, recordId);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showTag(String url) {
        // Drives showTag through a command tagged "openWebUrl", once.
        DocumentsViewState.OpenWebUrlCommand command = new DocumentsViewState.OpenWebUrlCommand(url);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showTag(url);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showHint(String url) {
        // Drives showHint through a command tagged "showDeleteDialog", once.
        DocumentsViewState.ShowDeleteDialogCommand command = new DocumentsViewState.ShowDeleteDialogCommand(url);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showHint(url);
            }

            this.viewCommands.afterApply(command);
        }

    }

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
    public void showPosition(Integer index, int titleInt) {
        // index is a boxed Integer and is forwarded unchanged, null included. The command runs
        // once.
        DocumentsViewState.ShowSingleTitleCommand command = new DocumentsViewState.ShowSingleTitleCommand(index, titleInt);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showPosition(index, titleInt);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle reference itself is queued and replayed once if no view is attached yet.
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

    @Override
    public void showTransportId(long id) {
        DocumentsViewState.OpenAddPtsCommand command = new DocumentsViewState.OpenAddPtsCommand(id);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showTransportId(id);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showTransport(Transport transport) {
        DocumentsViewState.FillTransportCommand command = new DocumentsViewState.FillTransportCommand(transport);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                VehicleDataView view = (VehicleDataView)iterator.next();
                view.showTransport(transport);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showContent() {
        // Runs once. As with showLoading, a reattached view is not returned to the content state
        // by the queue.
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
     * Kept with AddToEndSingleStrategy. Queuing a new command of this kind drops the older queued
     * one, so replay shows only the latest Dc.
     */
    public class ShowDcCommand extends ViewCommand<VehicleDataView> {
        public final Dc dc;

        ShowDcCommand(Dc dc) {
            super("showDc", AddToEndSingleStrategy.class);
            this.dc = dc;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDc(this.dc);
        }

        /**
         * apply is the entry the queue uses on replay. It goes through invokeOn, so live and
         * replayed delivery make the same view call.
         */
        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Carries showDriverInfo arguments in order. photoTitle holds the name argument.
     */
    public class ShowPhotoCommand extends ViewCommand<VehicleDataView> {
        public final String photoPath;
        public final String photoName;
        public final String photoTitle;

        ShowPhotoCommand(String url, String desc, String title) {
            super("showPhoto", OneExecutionStateStrategy.class);
            this.photoPath = url;
            this.photoName = desc;
            this.photoTitle = title;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDriverInfo(this.photoPath, this.photoName, this.photoTitle);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * title holds the index argument and resId holds titleInt. They are passed back to
     * showPosition in that order.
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
            view.showPosition(this.title, this.resId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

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
     * optionalId may be null and is passed through as is.
     */
    public class ShowMoreDialogCommand extends ViewCommand<VehicleDataView> {
        public final long id;
        public final Long optionalId;
        public final String text;

        ShowMoreDialogCommand(long id, Long oid, String id2) {
            super("showMoreDialog", OneExecutionStateStrategy.class);
            this.id = id;
            this.optionalId = oid;
            this.text = id2;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTransportDetails(this.id, this.optionalId, this.text);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * policyNumber holds the string id and policyId holds recordId, both for showDeleteItem.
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
            view.showDeleteItem(this.policyNumber, this.policyId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    public class SetSpinnerSelectionCommand extends ViewCommand<VehicleDataView> {
        public final int spinnerPosition;

        SetSpinnerSelectionCommand(int position) {
            super("setSpinnerSelection", AddToEndSingleStrategy.class);
            this.spinnerPosition = position;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTransportCategory(this.spinnerPosition);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Despite the tag, invoking this calls refreshData.
     */
    public class HideKeyboardCommand extends ViewCommand<VehicleDataView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.refreshData();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * menuId is the index passed to showSelectedIndex.
     */
    public class InitToolbarMenuCommand extends ViewCommand<VehicleDataView> {
        public final int menuId;

        InitToolbarMenuCommand(int menuId) {
            super("initToolbarMenu", AddToEndSingleStrategy.class);
            this.menuId = menuId;
        }

        public void invokeOn(VehicleDataView view) {
            view.showSelectedIndex(this.menuId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * url is handed to showTag.
     */
    public class OpenWebUrlCommand extends ViewCommand<VehicleDataView> {
        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTag(this.url);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Opens nothing by itself. It calls showDcId with the stored id.
     */
    public class OpenEditDcCommand extends ViewCommand<VehicleDataView> {
        public final long dcId;

        OpenEditDcCommand(long id) {
            super("openEditDc", OneExecutionStateStrategy.class);
            this.dcId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDcId(this.dcId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * ptsId holds the id given to showOwnerId.
     */
    public class OpenEditPtsCommand extends ViewCommand<VehicleDataView> {
        public final long ptsId;

        OpenEditPtsCommand(long id) {
            super("openEditPts", OneExecutionStateStrategy.class);
            this.ptsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showOwnerId(this.ptsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * link holds the value given to showTitle.
     */
    public class OpenDeepLinkCommand extends ViewCommand<VehicleDataView> {
        public final String link;

        OpenDeepLinkCommand(String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTitle(this.link);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    public class OpenEditStsCommand extends ViewCommand<VehicleDataView> {
        public final long stsId;

        OpenEditStsCommand(long id) {
            super("openEditSts", OneExecutionStateStrategy.class);
            this.stsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showStsId(this.stsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * dcId holds the id given to showVehicleId.
     */
    public class OpenAddDcCommand extends ViewCommand<VehicleDataView> {
        public final long dcId;

        OpenAddDcCommand(long id) {
            super("openAddDc", OneExecutionStateStrategy.class);
            this.dcId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showVehicleId(this.dcId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * ptsId holds the id given to showTransportId.
     */
    public class OpenAddPtsCommand extends ViewCommand<VehicleDataView> {
        public final long ptsId;

        OpenAddPtsCommand(long id) {
            super("openAddPts", OneExecutionStateStrategy.class);
            this.ptsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTransportId(this.ptsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * stsId holds the id given to showOrganizationId.
     */
    public class OpenAddStsCommand extends ViewCommand<VehicleDataView> {
        public final long stsId;

        OpenAddStsCommand(long id) {
            super("openAddSts", OneExecutionStateStrategy.class);
            this.stsId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showOrganizationId(this.stsId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    public class OpenAddPolicyCommand extends ViewCommand<VehicleDataView> {
        public final String policyId;

        OpenAddPolicyCommand(String id) {
            super("openAddPolicy", OneExecutionStateStrategy.class);
            this.policyId = id;
        }

        public void invokeOn(VehicleDataView view) {
            view.showNumber(this.policyId);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * screenName holds the link given to showStatus.
     */
    public class OpenMainScreenCommand extends ViewCommand<VehicleDataView> {
        public final String screenName;

        OpenMainScreenCommand(String title) {
            super("openMainScreen", OneExecutionStateStrategy.class);
            this.screenName = title;
        }

        public void invokeOn(VehicleDataView view) {
            view.showStatus(this.screenName);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    public class ChangeGrzSelectedTypeCommand extends ViewCommand<VehicleDataView> {
        public final LicensePlate.VehicleCategory grzType;

        ChangeGrzSelectedTypeCommand(LicensePlate.VehicleCategory type) {
            super("changeGrzSelectedType", AddToEndSingleStrategy.class);
            this.grzType = type;
        }

        public void invokeOn(VehicleDataView view) {
            view.showDataDialog(this.grzType);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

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

    public class ExitCommand extends ViewCommand<VehicleDataView> {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.closeScreen();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * firstText and secondText map to titleText and secondTitle of showMessage.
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
            view.showMessage(this.firstText, this.secondText);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * Kept for replay, unlike the loading and content commands.
     */
    public class ShowSpinnerCommand extends ViewCommand<VehicleDataView> {
        ShowSpinnerCommand() {
            super("showSpinner", AddToEndSingleStrategy.class);
        }

        public void invokeOn(VehicleDataView view) {
            view.showEmptyState();
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * message holds the textButton argument of showAlert.
     */
    public class ShowErrorViewCommand extends ViewCommand<VehicleDataView> {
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
            view.showAlert(this.visible, this.title, this.message);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * visible holds the isVisible flag given to setEditable.
     */
    public class SetVisibleSaveButtonCommand extends ViewCommand<VehicleDataView> {
        public final boolean visible;

        SetVisibleSaveButtonCommand(boolean visibility) {
            super("setVisibleSaveButton", AddToEndSingleStrategy.class);
            this.visible = visibility;
        }

        public void invokeOn(VehicleDataView view) {
            view.setEditable(this.visible);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * message holds the url argument of showHint.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<VehicleDataView> {
        public final String message;

        ShowDeleteDialogCommand(String message) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void invokeOn(VehicleDataView view) {
            view.showHint(this.message);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    public class ShowPolicyItemsCommand extends ViewCommand<VehicleDataView> {
        public final List items;

        ShowPolicyItemsCommand(List policyItems) {
            super("showPolicyItems", AddToEndSingleStrategy.class);
            this.items = policyItems;
        }

        public void invokeOn(VehicleDataView view) {
            view.showItems(this.items);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

    /**
     * visible holds the value given to setButtonEnabled.
     */
    public class ShowDuplicateStsNumberDotCommand extends ViewCommand<VehicleDataView> {
        public final boolean visible;

        ShowDuplicateStsNumberDotCommand(boolean visible) {
            super("showDuplicateStsNumberDot", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void invokeOn(VehicleDataView view) {
            view.setButtonEnabled(this.visible);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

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
     * Runs once, unlike the Pts, Sts and Dc commands, which are kept. A recreated view does not
     * get the transport refilled from the queue.
     */
    public class FillTransportCommand extends ViewCommand<VehicleDataView> {
        public final Transport transport;

        FillTransportCommand(Transport transport) {
            super("fillTransport", OneExecutionStateStrategy.class);
            this.transport = transport;
        }

        public void invokeOn(VehicleDataView view) {
            view.showTransport(this.transport);
        }

        @Override
        public void apply(VehicleDataView view) {
            invokeOn(view);
        }
    }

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
