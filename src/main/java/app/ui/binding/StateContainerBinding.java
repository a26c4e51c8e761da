/*
 * Wraps a FrameLayout containing three included sub-layouts, each exposed through its own binding
 * class: one under viewError, one under viewItem and one under viewLoading. bind finds each
 * container and passes it straight to the matching nested bind. It throws NullPointerException
 * naming the first id it cannot find. There is no inflate method; FinesBinding obtains this
 * binding by calling bind on its viewSlimBanner view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class StateContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built from the view with id viewError. The two fields below also differ from their ids, which
   * are viewItem and viewLoading.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final IconTitleBinding itemState;

  @NonNull
  public final BannerItemLoaderBinding loadingState;

  private StateContainerBinding(@NonNull FrameLayout rootView, @NonNull ErrorStateBinding errorState,
      @NonNull IconTitleBinding itemState, @NonNull BannerItemLoaderBinding loadingState) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.itemState = itemState;
    this.loadingState = loadingState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nested binds run in the order error, item, loading, each right after its own lookup,
      // so a failure inside one stops the later lookups.
      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(viewError);

      id = R.id.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }
      IconTitleBinding binding_itemState = IconTitleBinding.bind(viewItem);

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      BannerItemLoaderBinding binding_loadingState = BannerItemLoaderBinding.bind(viewLoading);

      // The root must be a FrameLayout for this cast to succeed.
      return new StateContainerBinding((FrameLayout) rootView, binding_errorState, binding_itemState,
          binding_loadingState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
