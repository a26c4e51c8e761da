/*
 * Binds the fragment_user_notifications layout: a WebView plus a progress bar, a background view
 * and a ConstraintLayout Group. inflate creates the tree and calls bind. bind checks all four ids
 * in order and only then builds the object; the first missing id aborts with a
 * NullPointerException naming it. References are final and tied to this one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class UserNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so callers can toggle
   * those views through this one reference; the layout decides which views it covers.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLoadingBackground;

  @NonNull
  public final WebView webView;

  private UserNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupLoading, @NonNull ProgressBar pbLoading,
      @NonNull View viewLoadingBackground, @NonNull WebView webView) {
    this.rootView = rootView;
    this.groupLoading = groupLoading;
    this.pbLoading = pbLoading;
    this.viewLoadingBackground = viewLoadingBackground;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable here, but addView is called on it when attachToParent is true.
   */
  @NonNull
  public static UserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order groupLoading, pbLoading, viewLoadingBackground, webView decides which id is
    // reported when more than one is absent.
    missingId: {
      id = R.id.groupLoading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.viewLoadingBackground;
      View viewLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingBackground == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new UserNotificationsBinding((ConstraintLayout) rootView, groupLoading, pbLoading,
          viewLoadingBackground, webView);
    }
    // id holds the constant of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
