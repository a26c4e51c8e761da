/*
 * Implements ActivityView as a Moxy view state, so a presenter can issue view calls whether or not
 * a view is attached. showSuccessView and close come from ActivityView, and the other three
 * overrides come from BaseView. All five follow one pattern: they queue a command, then apply it
 * directly when views exist. Each nested command class carries a tag string and
 * OneExecutionStateStrategy, and its apply method replays the call on a view that attaches later.
 * ShowErrorCommand is the only command that carries data, its Bundle.
 */
package app.view;

import android.os.Bundle;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Each call is recorded as a one-shot command and forwarded to every attached view.
public class ActivityViewState extends MvpViewState<ActivityView> implements ActivityView {
   @Override
   public void showSuccessView() {
      ActivityViewState.ShowSuccessCommand command = new ActivityViewState.ShowSuccessCommand();
      this.viewCommands.beforeApply(command);
      // With no view attached, the command stays in the queue from beforeApply, so Moxy replays it
      // once a view attaches. The early return skips afterApply.
      if(this.hasNotView()) {
         return;
      } else {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            ((ActivityView)iterator.next()).showSuccessView();
         }

         // Under OneExecutionStateStrategy, afterApply removes the command after this delivery, so
         // a view attached later does not receive it again.
         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void close() {
      ActivityViewState.CloseCommand command = new ActivityViewState.CloseCommand();
      this.viewCommands.beforeApply(command);
      if(this.hasNotView()) {
         return;
      } else {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            ((ActivityView)iterator.next()).close();
         }

         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void showLoading() {
      ActivityViewState.ShowLoadingCommand command = new ActivityViewState.ShowLoadingCommand();
      this.viewCommands.beforeApply(command);
      if(this.hasNotView()) {
         return;
      } else {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            ((ActivityView)iterator.next()).showLoading();
         }

         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void showError(Bundle bundle) {
      // The command keeps this Bundle reference, so a replay delivers the same object, including
      // any changes made to it after this call.
      ActivityViewState.ShowErrorCommand command = new ActivityViewState.ShowErrorCommand(bundle);
      this.viewCommands.beforeApply(command);
      if(this.hasNotView()) {
         return;
      } else {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            ((ActivityView)iterator.next()).showError(bundle);
         }

         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void showContent() {
      ActivityViewState.ShowContentCommand command = new ActivityViewState.ShowContentCommand();
      this.viewCommands.beforeApply(command);
      if(this.hasNotView()) {
         return;
      } else {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            ((ActivityView)iterator.next()).showContent();
         }

         this.viewCommands.afterApply(command);
      }
   }

   /**
    * Moxy calls apply when it replays a queued command, and apply only delegates to invokeClose.
    */
   public class CloseCommand extends ViewCommand<ActivityView> {
      CloseCommand() {
         // The tag and strategy class are fixed for each command type, and the tag matches the
         // name of the method it replays.
         super("close", OneExecutionStateStrategy.class);
      }

      public void invokeClose(ActivityView view) {
         view.close();
      }

      @Override
      public void apply(ActivityView view) {
         this.invokeClose(view);
      }
   }

   public class ShowSuccessCommand extends ViewCommand<ActivityView> {
      ShowSuccessCommand() {
         super("showSuccessView", OneExecutionStateStrategy.class);
      }

      public void invokeShowSuccess(ActivityView view) {
         view.showSuccessView();
      }

      @Override
      public void apply(ActivityView view) {
         this.invokeShowSuccess(view);
      }
   }

   public class ShowLoadingCommand extends ViewCommand<ActivityView> {
      ShowLoadingCommand() {
         super("showLoading", OneExecutionStateStrategy.class);
      }

      public void invokeShowLoading(ActivityView view) {
         view.showLoading();
      }

      @Override
      public void apply(ActivityView view) {
         this.invokeShowLoading(view);
      }
   }

   public class ShowContentCommand extends ViewCommand<ActivityView> {
      ShowContentCommand() {
         super("showContent", OneExecutionStateStrategy.class);
      }

      public void invokeShowContent(ActivityView view) {
         view.showContent();
      }

      @Override
      public void apply(ActivityView view) {
         this.invokeShowContent(view);
      }
   }

   public class ShowErrorCommand extends ViewCommand<ActivityView> {
      /**
       * Holds the argument captured at call time, which apply later passes to showError.
       */
      public final Bundle bundle;

      ShowErrorCommand(Bundle bundle) {
         super("showError", OneExecutionStateStrategy.class);
         this.bundle = bundle;
      }

      public void invokeShowError(ActivityView view) {
         view.showError(this.bundle);
      }

      @Override
      public void apply(ActivityView view) {
         this.invokeShowError(view);
      }
   }
}
