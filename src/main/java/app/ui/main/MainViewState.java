/*
 * Moxy view state for MainView. Each view method builds a ViewCommand, records it in viewCommands,
 * forwards the call to every attached view and then lets the command's strategy settle it.
 * Recording comes before the attached-view check, so a call made while no view is attached stays
 * queued and is replayed to a view that attaches later. The back-arrow command uses
 * AddToEndSingleStrategy and keeps only its latest copy for later attaches. The other five use
 * OneExecutionStateStrategy and are dropped once delivered.
 */
package app.ui.main;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainViewState extends MvpViewState
    implements MainView
{

    /**
     * With AddToEndSingleStrategy a new instance replaces any queued one, so the arrow is shown
     * again on each reattach.
     */
    public class ShowBackArrowCommand extends ViewCommand
    {

        public void dispatch(MainView mainview)
        {
            mainview.showBackArrow();
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        ShowBackArrowCommand()
        {
            super("showBackArrow", AddToEndSingleStrategy.class);
        }
    }

    /**
     * Keeps the url so that a queued command replays the same address to a view that attaches
     * later.
     */
    public class OpenUrlCommand extends ViewCommand
    {

        public final String url;

        public void dispatch(MainView mainview)
        {
            mainview.openUrl(url);
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        OpenUrlCommand(String url)
        {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }
    }

    public class OpenFileChooserCommand extends ViewCommand
    {

        public void dispatch(MainView mainview)
        {
            mainview.openFileChooser();
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        OpenFileChooserCommand()
        {
            super("openFileChooser", OneExecutionStateStrategy.class);
        }
    }

    public class ShowStartDownloadingToastCommand extends ViewCommand
    {

        public void dispatch(MainView mainview)
        {
            mainview.showStartDownloadingToast();
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        ShowStartDownloadingToastCommand()
        {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }
    }

    public class CheckWriteStoragePermissionCommand extends ViewCommand
    {

        public void dispatch(MainView mainview)
        {
            mainview.checkWriteStoragePermission();
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        CheckWriteStoragePermissionCommand()
        {
            super("checkWriteStoragePermission", OneExecutionStateStrategy.class);
        }
    }

    public class CheckReadStoragePermissionCommand extends ViewCommand
    {

        public void dispatch(MainView mainview)
        {
            mainview.checkReadStoragePermission();
        }

        @Override
        public void apply(MvpView mvpview)
        {
            dispatch((MainView)mvpview);
        }

        CheckReadStoragePermissionCommand()
        {
            super("checkReadStoragePermission", OneExecutionStateStrategy.class);
        }
    }


    /**
     * Holds no state of its own; views and viewCommands come from MvpViewState.
     */
    public MainViewState()
    {
    }

    @Override
    public void showBackArrow()
    {
        ShowBackArrowCommand showbackarrowcommand = new ShowBackArrowCommand();
        // Recorded before the view check, so the command survives when no view is attached.
        viewCommands.beforeApply(showbackarrowcommand);
        // With no views the method stops here, leaving the command queued and skipping afterApply.
        if(hasNotView())
        {
            return;
        }
        // Views are called directly; the command object serves only for queue bookkeeping.
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).showBackArrow());
        // afterApply lets the strategy decide whether the delivered command stays queued; under
        // AddToEndSingleStrategy it stays.
        viewCommands.afterApply(showbackarrowcommand);
    }

    @Override
    public void openUrl(String url)
    {
        OpenUrlCommand openurlcommand = new OpenUrlCommand(url);
        // Queued with its url before the check, so a later attach still opens the same address.
        viewCommands.beforeApply(openurlcommand);
        if(hasNotView())
        {
            return;
        }
        // Views receive url directly; the recorded command carries the same value.
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).openUrl(url));
        // OneExecutionStateStrategy removes the command here, so a view attaching later does not
        // open the url again.
        viewCommands.afterApply(openurlcommand);
    }

    @Override
    public void showStartDownloadingToast()
    {
        ShowStartDownloadingToastCommand showstartdownloadingtoastcommand = new ShowStartDownloadingToastCommand();
        // Follows the same order as showBackArrow: queued first, and kept if no view is attached.
        viewCommands.beforeApply(showstartdownloadingtoastcommand);
        if(hasNotView())
        {
            return;
        }
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).showStartDownloadingToast());
        // Dropped after this delivery, so the toast is not shown again on reattach.
        viewCommands.afterApply(showstartdownloadingtoastcommand);
    }

    @Override
    public void checkWriteStoragePermission()
    {
        CheckWriteStoragePermissionCommand checkwritestoragepermissioncommand = new CheckWriteStoragePermissionCommand();
        // Queued before the check, so a view attaching later still gets the permission request.
        viewCommands.beforeApply(checkwritestoragepermissioncommand);
        if(hasNotView())
        {
            return;
        }
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).checkWriteStoragePermission());
        // Removed once delivered; a view attaching afterwards is not asked again.
        viewCommands.afterApply(checkwritestoragepermissioncommand);
    }

    @Override
    public void openFileChooser()
    {
        OpenFileChooserCommand openfilechoosercommand = new OpenFileChooserCommand();
        // Queued before the check, so the chooser opens on the next attach if no view is present
        // now.
        viewCommands.beforeApply(openfilechoosercommand);
        if(hasNotView())
        {
            return;
        }
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).openFileChooser());
        // Dropped after delivery, so the chooser does not reopen on reattach.
        viewCommands.afterApply(openfilechoosercommand);
    }

    @Override
    public void checkReadStoragePermission()
    {
        CheckReadStoragePermissionCommand checkreadstoragepermissioncommand = new CheckReadStoragePermissionCommand();
        // Queued first so that the request survives a missing view.
        viewCommands.beforeApply(checkreadstoragepermissioncommand);
        if(hasNotView())
        {
            return;
        }
        for(Iterator iterator = views.iterator(); iterator.hasNext(); ((MainView)iterator.next()).checkReadStoragePermission());
        // Removed after delivery; it is not replayed.
        viewCommands.afterApply(checkreadstoragepermissioncommand);
    }
}
