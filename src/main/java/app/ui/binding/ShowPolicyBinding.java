/*
 * Binds the activity_show_policy layout: a WebView, a progress bar, a floating download button and
 * a toolbar wrapped in its own ToolbarBinding. The one-argument inflate fills in a null parent and
 * no attaching. The three-argument inflate inflates the layout and calls bind. bind resolves the
 * children in order, descending into the toolbar before checking the WebView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rostaxes.android.R;

public final class ShowPolicyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FloatingActionButton fabDownload;

  public final ProgressBar progressBar;

  /**
   * This field holds a nested binding rather than a view: the result of ToolbarBinding.bind
   * applied to the view with ID toolbar.
   */
  public final ToolbarBinding toolbar;

  public final WebView webView;

  private ShowPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabDownload, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fabDownload = fabDownload;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabDownload;
      FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call runs before the webView lookup. If ToolbarBinding.bind throws, that exception
      // leaves this method directly and bypasses the missing-ID message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ShowPolicyBinding((ConstraintLayout) rootView, fabDownload, progressBar,
          binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShowPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false never reaches parent.addView, so this overload works without any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
