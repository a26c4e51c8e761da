/*
 * Inflates or wraps the fragment_web_view_feature layout under a FrameLayout root. It exposes the
 * WebView, a SmartRefreshLayout, the progress views, a back-arrow click area and a nested
 * ErrorStateBinding. inflate builds the root and passes it to bind, which looks up each child by
 * id in a fixed order. The error view is found as a plain View and handed to
 * ErrorStateBinding.bind. The holder is built only when every lookup succeeds, and the first
 * failure becomes a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.rostaxes.android.R;

public final class WebViewFeatureFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built from the view with id clError, so a missing error layout is reported as clError rather
   * than errorView.
   */
  @NonNull
  public final ErrorStateBinding errorView;

  @NonNull
  public final FrameLayout flBackArrowClickArea;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is its only caller.
   */
  private WebViewFeatureFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorStateBinding errorView, @NonNull FrameLayout flBackArrowClickArea,
      @NonNull FrameLayout flProgress, @NonNull ProgressBar progressBar,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flBackArrowClickArea = flBackArrowClickArea;
    this.flProgress = flProgress;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFeatureFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The error view comes first, so its nested binding is created before any of the five later
      // lookups are checked.
      id = R.id.clError;
      View clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }
      // This nested bind runs inside the labeled block, and its result is kept only if all later
      // lookups succeed.
      ErrorStateBinding binding_errorView = ErrorStateBinding.bind(clError);

      id = R.id.flBackArrowClickArea;
      FrameLayout flBackArrowClickArea = ViewBindings.findChildViewById(rootView, id);
      if (flBackArrowClickArea == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webView;
      // The WebView is the last lookup; a layout missing only webView still runs every earlier
      // lookup and the nested bind before failing.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class fails on this cast with
      // ClassCastException.
      return new WebViewFeatureFragmentBinding((FrameLayout) rootView, binding_errorView,
          flBackArrowClickArea, flProgress, progressBar, swipeRefresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebViewFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view_feature, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
