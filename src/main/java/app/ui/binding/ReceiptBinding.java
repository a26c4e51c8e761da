/*
 * Finds the receipt screen's buttons, success row, progress bar, web view and toolbar under a
 * LinearLayout root and keeps them in final fields. Lookups run in a fixed order inside a labeled
 * block; the first one that returns null breaks out, and the code after the block turns that
 * view's id into a NullPointerException. The toolbar is not kept as a bare view but wrapped by
 * LayoutToolbarTitleBinding, so its Toolbar is reached as toolbar.toolbarTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binds R.layout.fragment_receipt: the included toolbar, the web view with its progress, the
 * success row with save and share, and the bottom bar. All views are required.
 */
public final class ReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomBar;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button shareButton;

  /**
   * Nested binding for the included toolbar; its getRoot and toolbarTitle both return the same
   * Toolbar found under R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarTitleBinding toolbar;

  @NonNull
  public final WebView webView;

  private ReceiptBinding(@NonNull LinearLayout rootView, @NonNull Button bottomBar,
      @NonNull LinearLayout llSuccess, @NonNull ProgressBar progressView, @NonNull Button saveButton,
      @NonNull Button shareButton, @NonNull LayoutToolbarTitleBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.llSuccess = llSuccess;
    this.progressView = progressView;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates detached; the root is added only when attachToParent is true. */
  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The exception names the first missing id in lookup order. */
  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      Button bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the cast to Toolbar happens inside
      // LayoutToolbarTitleBinding.bind, which throws ClassCastException rather than the missing-id
      // exception if the view has another type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before webView is searched, so a wrongly typed toolbar fails even
      // when webView is also absent.
      LayoutToolbarTitleBinding binding_toolbar = LayoutToolbarTitleBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All seven children are non-null here; only the cast of the root to LinearLayout can still
      // fail.
      return new ReceiptBinding((LinearLayout) rootView, bottomBar, llSuccess, progressView,
          saveButton, shareButton, binding_toolbar, webView);
    }
    // id holds the last assigned lookup, for example R.id.webView when only the web view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
