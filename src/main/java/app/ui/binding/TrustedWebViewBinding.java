/*
 * Binds the activity_trusted_webview layout: a close image, a progress bar, a toolbar and a web
 * view under a ConstraintLayout. Two inflate overloads build the layout and delegate to bind. bind
 * resolves the four ids in order and builds the binding only when all are found, otherwise it
 * throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class TrustedWebViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private TrustedWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull ProgressBar loadingProgress, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustedWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The short overload passes a null parent and false, so the root has no parent layout params
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustedWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; when a parent is given, it only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_trusted_webview, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustedWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The close image is looked up first, so if it and the web view are both absent, the message
      // names ivClose.
      id = R.id.ivClose;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all four children are found, so a root of another
      // class fails here with ClassCastException.
      return new TrustedWebViewBinding((ConstraintLayout) rootView, closeImage, loadingProgress,
          toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
