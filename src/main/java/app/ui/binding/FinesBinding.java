/*
 * Binds the fragment_fines layout: a list, a refresh container, a pay buttons view and three
 * included sub-layouts, each wrapped in its own binding class. inflate creates the tree and calls
 * bind. bind looks up each id in a fixed order and wraps each included root by calling that nested
 * binding's bind as soon as it is found. It stops at the first missing id with a
 * NullPointerException that names it. The resulting object exposes only final references, so a
 * rebuilt view tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.rostaxes.android.R;

public final class FinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under id clError; the field name differs from the layout id.
   */
  @NonNull
  public final UpdateBannerBinding errorLayout;

  /**
   * Found under id rvList, not list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final PayButtonsView viewPayButtons;

  /**
   * Nested binding over the included view with id viewSbpPayButtons.
   */
  @NonNull
  public final PaymentSummaryBinding viewSbpPayButtons;

  @NonNull
  public final StateContainerBinding viewSlimBanner;

  private FinesBinding(@NonNull ConstraintLayout rootView, @NonNull UpdateBannerBinding errorLayout,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull PayButtonsView viewPayButtons, @NonNull PaymentSummaryBinding viewSbpPayButtons,
      @NonNull StateContainerBinding viewSlimBanner) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.viewPayButtons = viewPayButtons;
    this.viewSbpPayButtons = viewSbpPayButtons;
    this.viewSlimBanner = viewSlimBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is declared non-null here. The inflater uses it for root's layout params, and addView
   * runs on it when attachToParent is true.
   */
  @NonNull
  public static FinesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clError;
      View clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found and before the later lookups, so
      // if it throws, rvList and the views after it are never searched.
      UpdateBannerBinding binding_errorLayout = UpdateBannerBinding.bind(clError);

      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewPayButtons;
      PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewPayButtons == null) {
        break missingId;
      }

      id = R.id.viewSbpPayButtons;
      View viewSbpPayButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewSbpPayButtons == null) {
        break missingId;
      }
      PaymentSummaryBinding binding_viewSbpPayButtons = PaymentSummaryBinding.bind(viewSbpPayButtons);

      id = R.id.viewSlimBanner;
      View viewSlimBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewSlimBanner == null) {
        break missingId;
      }
      StateContainerBinding binding_viewSlimBanner = StateContainerBinding.bind(viewSlimBanner);

      // Passes the nested bindings rather than the raw container views, and requires a
      // ConstraintLayout root for the cast.
      return new FinesBinding((ConstraintLayout) rootView, binding_errorLayout, list, swipeRefresh,
          viewPayButtons, binding_viewSbpPayButtons, binding_viewSlimBanner);
    }
    // id still holds the last constant assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
