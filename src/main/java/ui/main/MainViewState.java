/*
 * Moxy view state for the main screen: each MainView call is wrapped in a command object, queued
 * in the inherited viewCommands, and forwarded to every attached view. When no view is attached,
 * the queue keeps the command and the library replays it through the command's apply on the next
 * attach. Four commands use AddToEndSingleStrategy, so only their latest arguments stay queued:
 * back arrow, FAB visibility, data and view invalidation. Every other command uses
 * OneExecutionStateStrategy and is dropped from the queue after it has run once.
 */
package ui.main;

import android.os.Bundle;

import app.model.DocumentType2;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;

import ru.syredex.android.fines.pager.FineTabItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.main.popup.CustomBottomDialogFragment;

/**
 * Every method follows the same four steps on the inherited queue and views set. A new MainView
 * method therefore needs a matching method here and a matching command class below.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // beforeApply lets the command's strategy record it in the queue first, so the command is
        // kept even when no view is attached.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays queued. On the next attach it is
        // applied once and then removed by its one-shot strategy.
        if (hasNotView()) {
            return;
        }
        // Attached views are called directly rather than through command.apply; both routes end in
        // the same MainView method.
        for (MainView view : views) {
            view.showLoading();
        }
        // afterApply lets the strategy prune the queue: the one-shot strategy removes this
        // command, so a later re-attach does not show loading again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showBackArrow(boolean visible) {
        // Only the newest back-arrow state stays queued. For example, showBackArrow(true) followed
        // by showBackArrow(false) leaves one command holding false, and that is what a newly
        // attached view receives.
        ShowBackArrowCommand command = new ShowBackArrowCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showBackArrow(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFabOrganizationVisibility(boolean isNotAdded) {
        // Kept as state, so a view that attaches later still receives the last visibility flag.
        SetFabOrganizationVisibilityCommand command = new SetFabOrganizationVisibilityCommand(isNotAdded);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.setFabOrganizationVisibility(isNotAdded);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddingOrganization() {
        OpenAddingOrganizationCommand command = new OpenAddingOrganizationCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingOrganization();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setData(List<FineTabItem> data, boolean isDlNotAdded) {
        // The command keeps the list reference it is given, so changes made to that list after
        // this call are seen when the command is replayed. Two calls with 3 and then 5 items while
        // detached leave one command holding the 5-item list.
        SetDataCommand command = new SetDataCommand(data, isDlNotAdded);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.setData(data, isDlNotAdded);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openNotificationSettings() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openNotificationSettings();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddingDl(int position) {
        // One-shot: if no view is attached, the request waits in the queue, runs on the next
        // attach, and is then removed.
        OpenAddingDlCommand command = new OpenAddingDlCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingDl(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddingCar(boolean toIncludeAddDocumentsHeader) {
        OpenAddingCarCommand command = new OpenAddingCarCommand(toIncludeAddDocumentsHeader);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingCar(toIncludeAddDocumentsHeader);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddingInn() {
        OpenAddingInnCommand command = new OpenAddingInnCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingInn();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAdding(DocumentType2 item, int documentTypeWhiteId) {
        // The int argument reaches the view unchanged; the command keeps it in its field named
        // position.
        OpenAddingCommand command = new OpenAddingCommand(item, documentTypeWhiteId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAdding(item, documentTypeWhiteId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openCollectEmailDialog() {
        OpenCollectEmailDialogCommand command = new OpenCollectEmailDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openCollectEmailDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void selectTab(long id) {
        // Tab selection is one-shot, so a view that re-attaches after it has run is not told to
        // select this tab again.
        SelectTabCommand command = new SelectTabCommand(id);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.selectTab(id);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openReviewDialog(ReviewInfo reviewInfo) {
        // The queued command holds this ReviewInfo until an attached view has received it.
        OpenReviewDialogCommand command = new OpenReviewDialogCommand(reviewInfo);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openReviewDialog(reviewInfo);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void invalidateViews(int position, boolean mainContentVisible) {
        // Kept with AddToEndSingleStrategy, so the latest position and flag are re-sent to every
        // view that attaches later, unlike the one-shot commands around it.
        InvalidateViewsCommand command = new InvalidateViewsCommand(position, mainContentVisible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.invalidateViews(position, mainContentVisible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void scrollInnerFragment() {
        ScrollInnerFragmentCommand command = new ScrollInnerFragmentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.scrollInnerFragment();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void collapseMenu() {
        CollapseMenuCommand command = new CollapseMenuCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.collapseMenu();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCustomPopup(CustomBottomDialogFragment.Data customData) {
        ShowCustomPopupCommand command = new ShowCustomPopupCommand(customData);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showCustomPopup(customData);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTooltip(TooltipType type) {
        ShowTooltipCommand command = new ShowTooltipCommand(type);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showTooltip(type);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openQrScanActivity() {
        OpenQrScanActivityCommand command = new OpenQrScanActivityCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openQrScanActivity();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle args) {
        // The Bundle is stored by reference in ShowErrorCommand, so later changes to it are seen
        // if the command is replayed.
        ShowErrorCommand command = new ShowErrorCommand(args);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showError(args);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to this MainViewState. Its
     * package-private constructor limits construction to this package.
     */
    public class ShowLoadingCommand extends ViewCommand<MainView> {

        ShowLoadingCommand() {
            // The tag string is the view method's name; the strategy class decides how the queue
            // treats the command before and after it runs.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<MainView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showContent();
        }
    }

    public class ShowBackArrowCommand extends ViewCommand<MainView> {

        public final boolean visible;

        ShowBackArrowCommand(boolean visible) {
            // AddToEndSingleStrategy removes an earlier queued command of this kind before adding
            // this one, so at most one stays queued.
            super("showBackArrow", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.showBackArrow(visible);
        }
    }

    public class SetFabOrganizationVisibilityCommand extends ViewCommand<MainView> {

        /**
         * Holds the isNotAdded flag passed to setFabOrganizationVisibility.
         */
        public final boolean visible;

        SetFabOrganizationVisibilityCommand(boolean visible) {
            super("setFabOrganizationVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.setFabOrganizationVisibility(visible);
        }
    }

    public class OpenAddingOrganizationCommand extends ViewCommand<MainView> {

        OpenAddingOrganizationCommand() {
            super("openAddingOrganization", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openAddingOrganization();
        }
    }

    public class SetDataCommand extends ViewCommand<MainView> {

        /**
         * Same list instance the caller passed; it is not copied.
         */
        public final List<FineTabItem> data;

        public final boolean isDlNotAdded;

        SetDataCommand(List<FineTabItem> data, boolean isDlNotAdded) {
            super("setData", AddToEndSingleStrategy.class);
            this.data = data;
            this.isDlNotAdded = isDlNotAdded;
        }

        @Override
        public void apply(MainView view) {
            view.setData(data, isDlNotAdded);
        }
    }

    public class OpenNotificationSettingsCommand extends ViewCommand<MainView> {

        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openNotificationSettings();
        }
    }

    public class OpenAddingDlCommand extends ViewCommand<MainView> {

        public final int position;

        OpenAddingDlCommand(int position) {
            // The position is captured when the command is made and passed back unchanged on
            // replay.
            super("openAddingDl", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(MainView view) {
            view.openAddingDl(position);
        }
    }

    public class OpenAddingCarCommand extends ViewCommand<MainView> {

        /**
         * Holds the toIncludeAddDocumentsHeader value passed to openAddingCar.
         */
        public final boolean visible;

        OpenAddingCarCommand(boolean visible) {
            super("openAddingCar", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.openAddingCar(visible);
        }
    }

    public class OpenAddingInnCommand extends ViewCommand<MainView> {

        OpenAddingInnCommand() {
            super("openAddingInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openAddingInn();
        }
    }

    public class OpenAddingCommand extends ViewCommand<MainView> {

        public final DocumentType2 item;
        /**
         * Holds the documentTypeWhiteId passed to openAdding and returns it as the int argument on
         * replay.
         */
        public final int position;

        OpenAddingCommand(DocumentType2 item, int position ) {
            super("openAdding", OneExecutionStateStrategy.class);
            this.item = item;
            this.position = position;
        }

        @Override
        public void apply(MainView view) {
            view.openAdding(item, position);
        }
    }

    public class OpenCollectEmailDialogCommand extends ViewCommand<MainView> {

        OpenCollectEmailDialogCommand() {
            super("openCollectEmailDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openCollectEmailDialog();
        }
    }

    public class SelectTabCommand extends ViewCommand<MainView> {

        public final long id;

        SelectTabCommand(long id) {
            // One-shot, so after one replay the selection request leaves the queue.
            super("selectTab", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MainView view) {
            view.selectTab(id);
        }
    }

    public class OpenReviewDialogCommand extends ViewCommand<MainView> {

        public final ReviewInfo reviewInfo;

        OpenReviewDialogCommand(ReviewInfo reviewInfo) {
            super("openReviewDialog", OneExecutionStateStrategy.class);
            this.reviewInfo = reviewInfo;
        }

        @Override
        public void apply(MainView view) {
            view.openReviewDialog(reviewInfo);
        }
    }

    public class ScrollInnerFragmentCommand extends ViewCommand<MainView> {

        ScrollInnerFragmentCommand() {
            super("scrollInnerFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.scrollInnerFragment();
        }
    }

    public class InvalidateViewsCommand extends ViewCommand<MainView> {

        public final int position;
        /**
         * Holds the mainContentVisible value passed to invalidateViews.
         */
        public final boolean force;

        InvalidateViewsCommand(int position, boolean force) {
            // Kept as state like SetDataCommand; a newer call replaces this command in the queue
            // rather than adding a second one.
            super("invalidateViews", AddToEndSingleStrategy.class);
            this.position = position;
            this.force = force;
        }

        @Override
        public void apply(MainView view) {
            view.invalidateViews(position, force);
        }
    }

    public class CollapseMenuCommand extends ViewCommand<MainView> {

        CollapseMenuCommand() {
            super("collapseMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.collapseMenu();
        }
    }

    public class ShowCustomPopupCommand extends ViewCommand<MainView> {

        /**
         * Held by reference until a view consumes the one-shot command.
         */
        public final CustomBottomDialogFragment.Data data;

        ShowCustomPopupCommand(CustomBottomDialogFragment.Data data) {
            super("showCustomPopup", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MainView view) {
            view.showCustomPopup(data);
        }
    }

    public class ShowTooltipCommand extends ViewCommand<MainView> {

        public final TooltipType tooltip;

        ShowTooltipCommand(TooltipType tooltip) {
            // The tooltip kind is replayed once to the next attached view if none was attached
            // when it was requested.
            super("showTooltip", OneExecutionStateStrategy.class);
            this.tooltip = tooltip;
        }

        @Override
        public void apply(MainView view) {
            view.showTooltip(tooltip);
        }
    }

    public class OpenQrScanActivityCommand extends ViewCommand<MainView> {

        OpenQrScanActivityCommand() {
            super("openQrScanActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openQrScanActivity();
        }
    }

    public class ShowErrorCommand extends ViewCommand<MainView> {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            // One-shot: an error shown while detached is delivered once on attach and is not
            // repeated on later re-attaches.
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(MainView view) {
            view.showError(bundle);
        }
    }
}
