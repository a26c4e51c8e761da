/*
 * Every override records its command in viewCommands. If no view is attached, it returns early so
 * the command stays pending; otherwise it delivers the call to each view and calls afterApply.
 * enableAddButton and showOrganization use AddToEndSingleStrategy: they stay queued after delivery
 * and are replayed to every view that attaches later, with a newer call of the same name replacing
 * the older one. The other commands are one-shot and are dropped after delivery.
 */
package talvevik;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each GetOrganizationByCarView call as a command and forwards it to the attached views; a
 * view that attaches later gets the queued commands replayed by each command's strategy.
 *
 * showLoading, showContent and showError are the view's default methods and reach the view through
 * showProgress, hideProgress and showNotification.
 */
public class GetOrganizationByCarViewState extends MvpViewState<GetOrganizationByCarView> implements GetOrganizationByCarView {

    @Override
    public void openAddDlScreen(boolean isAddOrganization, long carId) {
        OpenAddDlScreenCommand command = new OpenAddDlScreenCommand(isAddOrganization, carId);
        // The command must be registered before the view check, so that it is kept even when no
        // view is attached.
        viewCommands.beforeApply(command);

        // Skipping afterApply here is what keeps a one-shot command waiting for the next attach.
        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.openAddDlScreen(isAddOrganization, carId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFinesScreen(long carId, boolean openNotificationSettings) {
        OpenFinesScreenCommand command = new OpenFinesScreenCommand(carId, openNotificationSettings);
        // Navigation calls are one-shot and not merged. openFinesScreen(7, false) followed by
        // openFinesScreen(7, true) while no view is attached runs both on attach, in that order.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.openFinesScreen(carId, openNotificationSettings);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void enableAddButton() {
        // Once called, this command stays in the queue after delivery, so every view that attaches
        // afterwards has enableAddButton applied again.
        EnableAddButtonCommand command = new EnableAddButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.enableAddButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOrganization(String title, String subtitle, String image) {
        // A newer call replaces the older entry with the same name. showOrganization("A", "B",
        // "C") followed by showOrganization("D", "E", "F") while no view is attached replays only
        // the second call.
        ShowOrganizationCommand command = new ShowOrganizationCommand(title, subtitle, image);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.showOrganization(title, subtitle, image);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        // Also reached from showLoading through the view's default. showProgress followed by
        // hideProgress while no view is attached leaves both queued; they replay in order, so the
        // progress ends hidden.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotification(Bundle payload) {
        ShowNotificationCommand command = new ShowNotificationCommand(payload);
        // Also reached from showError through the view's default. The command holds the Bundle
        // reference until it is delivered.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.showNotification(payload);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GetOrganizationByCarView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields keep the call's arguments so that a view attaching later gets the same values.
     */
    public class OpenAddDlScreenCommand extends ViewCommand<GetOrganizationByCarView> {
        public final boolean isAddOrganization;
        public final long carId;

        OpenAddDlScreenCommand(boolean isAddOrganization, long carId) {
            super("openAddDlScreen", OneExecutionStateStrategy.class);
            this.isAddOrganization = isAddOrganization;
            this.carId = carId;
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.openAddDlScreen(isAddOrganization, carId);
        }
    }

    public class OpenFinesScreenCommand extends ViewCommand<GetOrganizationByCarView> {
        public final long carId;
        public final boolean openNotificationSettings;

        OpenFinesScreenCommand(long carId, boolean openNotificationSettings) {
            super("openFinesScreen", OneExecutionStateStrategy.class);
            this.carId = carId;
            this.openNotificationSettings = openNotificationSettings;
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.openFinesScreen(carId, openNotificationSettings);
        }
    }

    public class EnableAddButtonCommand extends ViewCommand<GetOrganizationByCarView> {
        EnableAddButtonCommand() {
            super("enableAddButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.enableAddButton();
        }
    }

    /**
     * The three strings are stored as given, nulls included, and re-applied on each replay.
     */
    public class ShowOrganizationCommand extends ViewCommand<GetOrganizationByCarView> {
        public final String title;
        public final String subtitle;
        public final String image;

        ShowOrganizationCommand(String title, String subtitle, String image) {
            super("showOrganization", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
            this.image = image;
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.showOrganization(title, subtitle, image);
        }
    }

    public class ShowProgressCommand extends ViewCommand<GetOrganizationByCarView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.showProgress();
        }
    }

    public class ShowNotificationCommand extends ViewCommand<GetOrganizationByCarView> {
        public final Bundle payload;

        ShowNotificationCommand(Bundle payload) {
            super("showNotification", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.showNotification(payload);
        }
    }

    public class HideProgressCommand extends ViewCommand<GetOrganizationByCarView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetOrganizationByCarView view) {
            view.hideProgress();
        }
    }
}
