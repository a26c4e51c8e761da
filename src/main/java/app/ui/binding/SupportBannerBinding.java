/*
 * Wraps a FrameLayout that contains two included layouts, the banner item and its loading
 * placeholder, each handed to its own binding class so their inner views are reachable through
 * viewItem and viewLoading. bind finds both includes by id, binds the item before looking up the
 * loader, and throws a NullPointerException naming the first include it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Holds the views of layout_support_banner: the loading placeholder and the banner item, each an
 * included layout with its own binding.
 */
public final class SupportBannerBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SupportBannerItemBinding viewItem;

  @NonNull
  public final BannerItemLoaderBinding viewLoading;

  private SupportBannerBinding(@NonNull FrameLayout rootView, @NonNull SupportBannerItemBinding viewItem,
      @NonNull BannerItemLoaderBinding viewLoading) {
    this.rootView = rootView;
    this.viewItem = viewItem;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_support_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }
      // Binding the item before looking up viewLoading means a missing child inside the item
      // surfaces first, from SupportBannerItemBinding, even when viewLoading is also absent.
      SupportBannerItemBinding viewItemBinding = SupportBannerItemBinding.bind(viewItem);
      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      BannerItemLoaderBinding viewLoadingBinding = BannerItemLoaderBinding.bind(viewLoading);
      // Both nested bindings have succeeded here; only the root cast to FrameLayout can still
      // throw.
      return new SupportBannerBinding((FrameLayout) rootView, viewItemBinding, viewLoadingBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
