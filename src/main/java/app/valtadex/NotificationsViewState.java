/*
 * Moxy view state for NotificationsView. Each call becomes a command that is queued under
 * OneExecutionStateStrategy, forwarded to every attached view, then removed. Calls made with no
 * view attached stay queued and reach the next view once, in call order.
 */
package app.valtadex;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationsViewState extends MvpViewState<NotificationsView> implements NotificationsView {

	/**
	 * The raw List parameter still overrides the generic method through erasure. The command keeps
	 * this same list object, not a copy, so changes made to it before a delayed delivery show up
	 * there.
	 */
	@Override
	public void showRestoredNotifications(List notifications) {
		ShowRestoredNotificationsCommand showRestoredNotificationsCommand = new ShowRestoredNotificationsCommand(notifications);
		viewCommands.beforeApply(showRestoredNotificationsCommand);

		// Skipping afterApply here is what leaves the command queued until a view attaches.
		if (hasNotView()) {
			return;
		}

		for (NotificationsView notificationsView : views) {
			notificationsView.showRestoredNotifications(notifications);
		}

		viewCommands.afterApply(showRestoredNotificationsCommand);
	}

	@Override
	public void close() {
		CloseCommand closeCommand = new CloseCommand();
		viewCommands.beforeApply(closeCommand);

		if (hasNotView()) {
			return;
		}

		for (NotificationsView notificationsView : views) {
			notificationsView.close();
		}

		viewCommands.afterApply(closeCommand);
	}

	@Override
	public void showError() {
		ShowErrorCommand showErrorCommand = new ShowErrorCommand();
		viewCommands.beforeApply(showErrorCommand);

		if (hasNotView()) {
			return;
		}

		for (NotificationsView notificationsView : views) {
			notificationsView.showError();
		}

		viewCommands.afterApply(showErrorCommand);
	}

	public class ShowRestoredNotificationsCommand extends ViewCommand<NotificationsView> {
		
		public final List notifications;

		ShowRestoredNotificationsCommand(List notifications) {
			super("showRestoredNotifications", OneExecutionStateStrategy.class);
			this.notifications = notifications;
		}

		@Override
		public void apply(NotificationsView mvpView) {
			mvpView.showRestoredNotifications(notifications);
		}
	}

	public class ShowErrorCommand extends ViewCommand<NotificationsView> {

		ShowErrorCommand() {
			super("showError", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(NotificationsView mvpView) {
			mvpView.showError();
		}
	}

	public class CloseCommand extends ViewCommand<NotificationsView> {

		CloseCommand() {
			// close also runs only once, so a view attaching after the delivery is not closed
			// again.
			super("close", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(NotificationsView mvpView) {
			mvpView.close();
		}
	}
}
