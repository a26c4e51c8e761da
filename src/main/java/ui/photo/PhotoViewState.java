/*
 * Moxy view state standing between a photo screen's presenter and its attached views: each
 * PhotoView call is wrapped in a ViewCommand, offered to the command queue, forwarded to every
 * attached view, then reported back to the queue. The queue's strategy decides what is kept for
 * views that attach later. Commands using AddToEndSingleStrategy keep only their latest instance,
 * so a re-attached view gets the last policy and photo list again; commands using
 * OneExecutionStateStrategy are dropped after reaching a view, or held until one attaches. The
 * order beforeApply, delivery, afterApply is kept in every method.
 */
package ui.photo;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Policy;

public class PhotoViewState extends MvpViewState<PhotoView> implements PhotoView {
  @Override
  public void showPolicy(Policy policy) {
    // beforeApply runs first so the command is queued even when no view is attached; the early
    // return then leaves it in the queue for replay on the next attach and skips afterApply.
    PhotoViewState.ShowPolicyCommand command = new PhotoViewState.ShowPolicyCommand(policy);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    // Every attached view gets the call, not just the first.
    for (PhotoView view : views) {
      view.showPolicy(policy);
    }

    // afterApply lets the strategy finish; for AddToEndSingleStrategy the command stays stored, so
    // the policy is shown again when a view re-attaches.
    viewCommands.afterApply(command);
  }

  @Override
  public void updatePhotos(List<Object> list) {
    // Replaces any earlier UpdatePhotosCommand in the queue, e.g. two updates while detached
    // deliver only the second list on attach.
    PhotoViewState.UpdatePhotosCommand command = new PhotoViewState.UpdatePhotosCommand(list);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.updatePhotos(list);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openPhotos(List<String> list, int position) {
    // List and position travel together so the view opens the same photo set at the same index
    // even when the command runs later.
    PhotoViewState.OpenPhotosCommand command = new PhotoViewState.OpenPhotosCommand(list, position);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.openPhotos(list, position);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void requestPermission() {
    // One-shot: a permission request issued while detached waits for the next view, runs once and
    // is then removed.
    PhotoViewState.RequestPermissionCommand command = new PhotoViewState.RequestPermissionCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.requestPermission();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showDeleteDialog() {
    PhotoViewState.ShowDeleteDialogCommand command = new PhotoViewState.ShowDeleteDialogCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showDeleteDialog();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showPhotoMenu(long id) {
    PhotoViewState.ShowPhotoMenuCommand command = new PhotoViewState.ShowPhotoMenuCommand(id);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showPhotoMenu(id);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void exit() {
    // Exit is one-shot as well, so a view attaching after it has run is not told to exit again.
    PhotoViewState.ExitCommand command = new PhotoViewState.ExitCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.exit();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showPermissionDeniedError() {
    PhotoViewState.ShowPermissionDeniedErrorCommand command = new PhotoViewState.ShowPermissionDeniedErrorCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showPermissionDeniedError();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    // showLoading, showError and showContent are not declared in PhotoView itself; they come from
    // its parent interface and pass through the same queue.
    PhotoViewState.ShowLoadingCommand command = new PhotoViewState.ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Bundle bundle) {
    // The command keeps the same Bundle object, so changes made to it before delivery are seen
    // when it runs.
    PhotoViewState.ShowErrorCommand command = new PhotoViewState.ShowErrorCommand(bundle);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showError(bundle);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openChooser(Intent intent) {
    PhotoViewState.OpenChooserCommand command = new PhotoViewState.OpenChooserCommand(intent);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.openChooser(intent);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openAppSettings() {
    PhotoViewState.OpenAppSettingsCommand command = new PhotoViewState.OpenAppSettingsCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.openAppSettings();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showPermissionDeniedDialog() {
    PhotoViewState.ShowPermissionDeniedDialogCommand command = new PhotoViewState.ShowPermissionDeniedDialogCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showPermissionDeniedDialog();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showContent() {
    // With OneExecutionStateStrategy a view that re-attaches after this ran gets neither
    // showContent nor an earlier showLoading replayed.
    PhotoViewState.ShowContentCommand command = new PhotoViewState.ShowContentCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (PhotoView view : views) {
      view.showContent();
    }

    viewCommands.afterApply(command);
  }

  /**
   * Inner command classes keep a reference to the enclosing view state; each stores its arguments
   * so the call can be replayed through applyTo.
   */
  public class ShowPolicyCommand extends ViewCommand {
    public final Policy policy;

    ShowPolicyCommand(Policy policy) {
      // The tag differs from the method name, but AddToEndSingleStrategy matches earlier commands
      // by class, so only the latest ShowPolicyCommand is kept.
      super("fillData", AddToEndSingleStrategy.class);
      this.policy = policy;
    }

    public void applyTo(PhotoView view) {
      view.showPolicy(this.policy);
    }

    @Override
    public void apply(MvpView view) {
      // The cast holds because this state manages only PhotoView instances.
      applyTo((PhotoView) view);
    }
  }

  public class UpdatePhotosCommand extends ViewCommand {
    public final List<Object> list;

    UpdatePhotosCommand(List<Object> list) {
      // Same strategy as ShowPolicyCommand, so a view attaching later receives just the newest
      // photo list.
      super("updatePhotos", AddToEndSingleStrategy.class);
      this.list = list;
    }

    public void applyTo(PhotoView view) {
      view.updatePhotos(this.list);
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class OpenChooserCommand extends ViewCommand {
    public final Intent intent;

    OpenChooserCommand(Intent intent) {
      // One-shot: the chooser intent reaches a view once and is dropped, so a re-attached view
      // does not open it again.
      super("openChooser", OneExecutionStateStrategy.class);
      this.intent = intent;
    }

    public void applyTo(PhotoView view) {
      view.openChooser(this.intent);
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowPhotoMenuCommand extends ViewCommand {
    public final long imageId;

    /**
     * The field is named imageId but holds the id passed to showPhotoMenu.
     */
    ShowPhotoMenuCommand(long imageId) {
      super("showPhotoMenu", OneExecutionStateStrategy.class);
      this.imageId = imageId;
    }

    public void applyTo(PhotoView view) {
      view.showPhotoMenu(this.imageId);
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class RequestPermissionCommand extends ViewCommand {
    RequestPermissionCommand() {
      super("requestPermission", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.requestPermission();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class OpenPhotosCommand extends ViewCommand {
    public final List<String> list;

    public final int position;

    OpenPhotosCommand(List<String> list, int position) {
      // Both arguments are captured so a delayed delivery opens the intended photo.
      super("openPhotos", OneExecutionStateStrategy.class);
      this.list = list;
      this.position = position;
    }

    public void applyTo(PhotoView view) {
      view.openPhotos(this.list, this.position);
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowDeleteDialogCommand extends ViewCommand {
    ShowDeleteDialogCommand() {
      // One-shot, so the delete confirmation appears at most once per request.
      super("showDeleteDialog", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.showDeleteDialog();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowPermissionDeniedErrorCommand extends ViewCommand {
    ShowPermissionDeniedErrorCommand() {
      super("showPermissionDeniedError", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.showPermissionDeniedError();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowPermissionDeniedDialogCommand extends ViewCommand {
    ShowPermissionDeniedDialogCommand() {
      // Kept separate from ShowPermissionDeniedErrorCommand; each is queued and dropped on its
      // own.
      super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.showPermissionDeniedDialog();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class OpenAppSettingsCommand extends ViewCommand {
    OpenAppSettingsCommand() {
      // One-shot, so settings are not reopened when a view re-attaches.
      super("openAppSettings", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.openAppSettings();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ExitCommand extends ViewCommand {
    ExitCommand() {
      super("exit", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.exit();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowLoadingCommand extends ViewCommand {
    ShowLoadingCommand() {
      // Dropped after delivery, so a re-attached view does not see loading restored.
      super("showLoading", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.showLoading();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowContentCommand extends ViewCommand {
    ShowContentCommand() {
      super("showContent", OneExecutionStateStrategy.class);
    }

    public void applyTo(PhotoView view) {
      view.showContent();
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }

  public class ShowErrorCommand extends ViewCommand {
    public final Bundle bundle;

    ShowErrorCommand(Bundle bundle) {
      // One-shot, so an error is shown to a view once and not replayed after re-attach.
      super("showError", OneExecutionStateStrategy.class);
      this.bundle = bundle;
    }

    public void applyTo(PhotoView view) {
      view.showError(this.bundle);
    }

    @Override
    public void apply(MvpView view) {
      applyTo((PhotoView) view);
    }
  }
}
