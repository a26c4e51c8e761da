/*
 * Queues and forwards TabsView calls for a presenter the same way as the browser view state. Each
 * call becomes a tagged command that its strategy queues. The command is applied to every attached
 * view, or held until one attaches.
 */
package app.tabs;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TabsViewState extends MvpViewState<TabsView> implements TabsView {

	@Override
	public void showBackArrow(boolean show) {
		ShowBackArrowCommand showBackArrowCommand = new ShowBackArrowCommand(show);
		viewCommands.beforeApply(showBackArrowCommand);

		if (hasNotView()) {
			return;
		}

		for (TabsView tabsView : views) {
			tabsView.showBackArrow(show);
		}

		viewCommands.afterApply(showBackArrowCommand);
	}

	@Override
	public void initAdapter(List dataList) {
		// The list reference itself is stored, so a replay after reattach shows whatever the list
		// holds at that time rather than a snapshot.
		InitAdapterCommand initAdapterCommand = new InitAdapterCommand(dataList);
		viewCommands.beforeApply(initAdapterCommand);

		if (hasNotView()) {
			return;
		}

		for (TabsView tabsView : views) {
			tabsView.initAdapter(dataList);
		}

		viewCommands.afterApply(initAdapterCommand);
	}

	@Override
	public void selectTab(int position) {
		SelectTabCommand selectTabCommand = new SelectTabCommand(position);
		viewCommands.beforeApply(selectTabCommand);

		if (hasNotView()) {
			return;
		}

		for (TabsView tabsView : views) {
			tabsView.selectTab(position);
		}

		viewCommands.afterApply(selectTabCommand);
	}

	@Override
	public void finish() {
		FinishCommand finishCommand = new FinishCommand();
		viewCommands.beforeApply(finishCommand);

		if (hasNotView()) {
			return;
		}

		for (TabsView tabsView : views) {
			tabsView.finish();
		}

		viewCommands.afterApply(finishCommand);
	}

	@Override
	public void setTabMode(int mode) {
		SetTabModeCommand setTabModeCommand = new SetTabModeCommand(mode);
		viewCommands.beforeApply(setTabModeCommand);

		if (hasNotView()) {
			return;
		}

		for (TabsView tabsView : views) {
			tabsView.setTabMode(mode);
		}

		viewCommands.afterApply(setTabModeCommand);
	}

	/**
	 * AddToEndSingleStrategy keeps only the newest initAdapter command, so a view attaching later
	 * is initialized with the last list passed in, not with every list in turn.
	 */
	public class InitAdapterCommand extends ViewCommand<TabsView> {

		public final List dataList;

		InitAdapterCommand(List dataList) {
			super("initAdapter", AddToEndSingleStrategy.class);
			this.dataList = dataList;
		}

		@Override
		public void apply(TabsView proxyView) {
			proxyView.initAdapter(dataList);
		}
	}

	public class SetTabModeCommand extends ViewCommand<TabsView> {

		public final int tabMode;

		SetTabModeCommand(int tabMode) {
			super("setTabMode", AddToEndSingleStrategy.class);
			this.tabMode = tabMode;
		}

		@Override
		public void apply(TabsView proxyView) {
			proxyView.setTabMode(tabMode);
		}
	}

	/**
	 * Selection and finish are one-shot: Moxy applies each once and removes it, so a recreated
	 * view does not reselect a tab or close again.
	 */
	public class SelectTabCommand extends ViewCommand<TabsView> {

		public final int position;

		SelectTabCommand(int position) {
			super("selectTab", OneExecutionStateStrategy.class);
			this.position = position;
		}

		@Override
		public void apply(TabsView proxyView) {
			proxyView.selectTab(position);
		}
	}

	public class FinishCommand extends ViewCommand<TabsView> {

		FinishCommand() {
			super("finish", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TabsView proxyView) {
			proxyView.finish();
		}
	}

	/**
	 * Shares the showBackArrow tag name with the browser command, but each view state keeps its
	 * own queue, so the two do not replace each other. Calling showBackArrow(true) and then
	 * showBackArrow(false) leaves only the false command queued.
	 */
	public class ShowBackArrowCommand extends ViewCommand<TabsView> {

		public final boolean show;

		ShowBackArrowCommand(boolean show) {
			super("showBackArrow", AddToEndSingleStrategy.class);
			this.show = show;
		}

		@Override
		public void apply(TabsView proxyView) {
			proxyView.showBackArrow(show);
		}
	}
}
