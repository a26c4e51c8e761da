/*
 * Stands between a presenter and any attached BrowserView instances, recording every call as a
 * Moxy ViewCommand so it can be replayed to a view that attaches later. Each interface method
 * builds the matching command and hands it to viewCommands.beforeApply, where the command's
 * strategy places it in the queue. If at least one view is attached, the method then calls the
 * same method on every view in views and reports the delivery through afterApply. The nested
 * command classes hold the call's arguments and a tag, and repeat the call on whatever view they
 * are applied to.
 */
package app.browser;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BrowserViewState extends MvpViewState<BrowserView> implements BrowserView {

	@Override
	public void showBackArrow() {
		ShowBrowserBackArrowCommand showBackArrowCommand = new ShowBrowserBackArrowCommand();
		// The command must be queued before the view check; otherwise a call made while no view is
		// attached would be lost instead of replayed on attach.
		viewCommands.beforeApply(showBackArrowCommand);

		// With no view attached the method returns before afterApply, so the queued command stays
		// pending until Moxy applies it to the next view that attaches.
		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.showBackArrow();
		}

		// afterApply lets the strategy update the queue once the views have run the command; under
		// AddToEndSingleStrategy the back-arrow command stays queued for later attaches.
		viewCommands.afterApply(showBackArrowCommand);
	}

	@Override
	public void showWebView() {
		ShowWebViewCommand showWebViewCommand = new ShowWebViewCommand();
		viewCommands.beforeApply(showWebViewCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.showWebView();
		}

		viewCommands.afterApply(showWebViewCommand);
	}

	@Override
	public void openUrl(String url) {
		OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
		viewCommands.beforeApply(openUrlCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.openUrl(url);
		}

		viewCommands.afterApply(openUrlCommand);
	}

	@Override
	public void showStartDownloadingToast() {
		ShowStartDownloadingToastCommand showStartDownloadingToastCommand = new ShowStartDownloadingToastCommand();
		viewCommands.beforeApply(showStartDownloadingToastCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.showStartDownloadingToast();
		}

		viewCommands.afterApply(showStartDownloadingToastCommand);
	}

	@Override
	public void checkWriteStoragePermission() {
		CheckWriteStoragePermissionCommand checkWriteStoragePermissionCommand = new CheckWriteStoragePermissionCommand();
		viewCommands.beforeApply(checkWriteStoragePermissionCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.checkWriteStoragePermission();
		}

		viewCommands.afterApply(checkWriteStoragePermissionCommand);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		SetRefreshingCommand setRefreshingCommand = new SetRefreshingCommand(refreshing);
		viewCommands.beforeApply(setRefreshingCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.setRefreshing(refreshing);
		}

		viewCommands.afterApply(setRefreshingCommand);
	}

	@Override
	public void openFileChooser() {
		OpenFileChooserCommand openFileChooserCommand = new OpenFileChooserCommand();
		viewCommands.beforeApply(openFileChooserCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.openFileChooser();
		}

		viewCommands.afterApply(openFileChooserCommand);
	}

	@Override
	public void showError(int errorResId, int iconResId, int positiveTextResId) {
		// All three resource ids are copied into the command, so a deferred replay shows the same
		// message, icon and button text.
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorResId, iconResId, positiveTextResId);
		viewCommands.beforeApply(showErrorCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.showError(errorResId, iconResId, positiveTextResId);
		}

		viewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void showProgress(boolean enable) {
		ShowProgressCommand showProgressCommand = new ShowProgressCommand(enable);
		viewCommands.beforeApply(showProgressCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.showProgress(enable);
		}

		viewCommands.afterApply(showProgressCommand);
	}

	@Override
	public void checkReadStoragePermission() {
		CheckReadStoragePermissionCommand checkReadStoragePermissionCommand = new CheckReadStoragePermissionCommand();
		viewCommands.beforeApply(checkReadStoragePermissionCommand);

		if (hasNotView()) {
			return;
		}

		for (BrowserView browserView : views) {
			browserView.checkReadStoragePermission();
		}

		viewCommands.afterApply(checkReadStoragePermissionCommand);
	}

	/**
	 * Tagged setRefreshing under OneExecutionStateStrategy, so Moxy applies it once and then drops
	 * it from the queue. That single application goes either to the views attached now or to the
	 * first view that attaches.
	 */
	public class SetRefreshingCommand extends ViewCommand<BrowserView> {

		public final boolean refreshing;

		SetRefreshingCommand(boolean refreshing) {
			super("setRefreshing", OneExecutionStateStrategy.class);
			this.refreshing = refreshing;
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.setRefreshing(refreshing);
		}
	}

	/**
	 * The url is kept exactly as given and handed unchanged to openUrl when the command is
	 * applied.
	 */
	public class OpenUrlCommand extends ViewCommand<BrowserView> {

		public final String url;

		OpenUrlCommand(String url) {
			super("openUrl", OneExecutionStateStrategy.class);
			this.url = url;
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.openUrl(url);
		}
	}

	/**
	 * Carries three int resource ids in the same order as BrowserView.showError, so apply
	 * reproduces the original call exactly.
	 */
	public class ShowErrorCommand extends ViewCommand<BrowserView> {

		public final int errorResId;
		public final int iconResId;
		public final int positiveTextResId;

		ShowErrorCommand(int errorResId, int iconResId, int positiveTextResId) {
			super("showError", OneExecutionStateStrategy.class);
			this.errorResId = errorResId;
			this.iconResId = iconResId;
			this.positiveTextResId = positiveTextResId;
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.showError(errorResId, iconResId, positiveTextResId);
		}
	}

	public class ShowWebViewCommand extends ViewCommand<BrowserView> {

		ShowWebViewCommand() {
			super("showWebView", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.showWebView();
		}
	}

	public class ShowProgressCommand extends ViewCommand<BrowserView> {

		public final boolean enable;

		ShowProgressCommand(boolean enable) {
			super("showProgress", OneExecutionStateStrategy.class);
			this.enable = enable;
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.showProgress(enable);
		}
	}

	/**
	 * Takes no arguments, so every queued instance is identical. Each one still triggers its own
	 * toast, because one-execution commands are added to the end without merging.
	 */
	public class ShowStartDownloadingToastCommand extends ViewCommand<BrowserView> {

		ShowStartDownloadingToastCommand() {
			super("showStartDownloadingToast", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.showStartDownloadingToast();
		}
	}

	/**
	 * The two permission checks use separate tags and classes. A pending write check and a pending
	 * read check are therefore both kept and run in call order.
	 */
	public class CheckWriteStoragePermissionCommand extends ViewCommand<BrowserView> {

		CheckWriteStoragePermissionCommand() {
			super("checkWriteStoragePermission", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.checkWriteStoragePermission();
		}
	}

	public class CheckReadStoragePermissionCommand extends ViewCommand<BrowserView> {

		CheckReadStoragePermissionCommand() {
			super("checkReadStoragePermission", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.checkReadStoragePermission();
		}
	}

	public class OpenFileChooserCommand extends ViewCommand<BrowserView> {

		OpenFileChooserCommand() {
			super("openFileChooser", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.openFileChooser();
		}
	}

	/**
	 * The only browser command under AddToEndSingleStrategy. A new showBackArrow call removes any
	 * earlier queued one with the same tag, and the command stays in the queue, so every
	 * later-attached view gets the back arrow again.
	 */
	public class ShowBrowserBackArrowCommand extends ViewCommand<BrowserView> {

		ShowBrowserBackArrowCommand() {
			super("showBackArrow", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(BrowserView proxyView) {
			proxyView.showBackArrow();
		}
	}
}
