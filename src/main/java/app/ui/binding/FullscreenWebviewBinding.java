/*
 * Binds the fragment_fullscreen_webview layout: a FrameLayout used as the click area for a back
 * arrow, a loading ProgressBar and a WebView, under a ConstraintLayout root. inflate creates the
 * tree and optionally attaches it. bind then looks up the three IDs in order and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class FullscreenWebviewBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.FullscreenWebviewBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.flBackArrowClickArea;
      android.widget.FrameLayout backArrowArea = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (backArrowArea == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      android.widget.ProgressBar loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.webView;
      // A WebView subclass with this ID is also accepted, because the lookup result only has to be
      // assignable to android.webkit.WebView.
      android.webkit.WebView webView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a missing child is reported before a wrong root
      // type would be.
      return new app.ui.binding.FullscreenWebviewBinding((androidx.constraintlayout.widget.ConstraintLayout) view,
          backArrowArea, loadingBar, webView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.FullscreenWebviewBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.fragment_fullscreen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.FullscreenWebviewBinding.bind(root);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public final android.widget.FrameLayout backArrowArea;

  public final android.widget.ProgressBar loadingBar;

  public final android.webkit.WebView webView;

  private FullscreenWebviewBinding(androidx.constraintlayout.widget.ConstraintLayout root,
      android.widget.FrameLayout backArrowArea, android.widget.ProgressBar loadingBar,
      android.webkit.WebView webView) {
    this.root = root;
    this.backArrowArea = backArrowArea;
    this.loadingBar = loadingBar;
    this.webView = webView;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
