/*
 * Wraps an inflated fragment_feed view tree and exposes its toolbar, app bar, error banner,
 * loading placeholders, widget list and refresh layout as typed final fields. inflate creates the
 * tree and hands it to bind. bind looks up each required child by id, wraps the banner and
 * placeholder subtrees in their own bindings, and builds the instance through the private
 * constructor. A missing child stops bind with a NullPointerException naming the id, so a binding
 * either holds every view or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.rostaxes.android.R;

/**
 * Binding for fragment_feed. The toolbar field is found under the id app_toolbar and appBar under
 * appbar; the other fields carry their view ids. Renaming a field or an id must keep that mapping.
 */
public final class FeedFragmentBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind casts the passed view to CoordinatorLayout, so the layout's
   * root must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding over the clBannerError subtree, built by BannerErrorBinding.bind from the found
   * view rather than holding the view itself.
   */
  @NonNull
  public final BannerErrorBinding clBannerError;

  @NonNull
  public final FakeLoadersBinding clFakeFeed;

  @NonNull
  public final RecyclerView rvWidgets;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FeedFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar, @NonNull BannerErrorBinding bannerError,
      @NonNull FakeLoadersBinding fakeFeed, @NonNull RecyclerView widgets,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.clBannerError = bannerError;
    this.clFakeFeed = fakeFeed;
    this.rvWidgets = widgets;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so parent only supplies layout params; when attachment is
    // asked for, the view is added by hand afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // holding the failing id for the message below.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clBannerError;
      View clBannerError = ViewBindings.findChildViewById(rootView, id);
      if (clBannerError == null) {
        break missingId;
      }
      // The nested bind runs right after its null check, so any failure inside it propagates
      // before clFakeFeed and later ids are looked up.
      BannerErrorBinding binding_clBannerError = BannerErrorBinding.bind(clBannerError);

      id = R.id.clFakeFeed;
      View clFakeFeed = ViewBindings.findChildViewById(rootView, id);
      if (clFakeFeed == null) {
        break missingId;
      }
      FakeLoadersBinding binding_clFakeFeed = FakeLoadersBinding.bind(clFakeFeed);

      id = R.id.rvWidgets;
      RecyclerView widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FeedFragmentBinding((CoordinatorLayout) rootView, toolbar, appBar,
          binding_clBannerError, binding_clFakeFeed, widgets, swipeRefresh);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the id's
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
