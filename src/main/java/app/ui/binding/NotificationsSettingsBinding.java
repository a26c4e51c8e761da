/*
 * Binds a settings screen on a ConstraintLayout root. Its children are a Toolbar, a RecyclerView
 * list and a FrameLayout found under the progressBar id. inflate loads
 * fragment_notifications_settings and passes the root to bind. bind looks up the three children in
 * order and either constructs the binding or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.rostaxes.android.R;

public final class NotificationsSettingsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as FrameLayout, not ProgressBar. The view with the progressBar id must be
   * a FrameLayout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final Toolbar toolbar;

  private NotificationsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressBar, @NonNull RecyclerView rvNotifications,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvNotifications = rvNotifications;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the inflated root layout params from the
    // parent, yet returns that root, which bind needs. Attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_notifications_settings, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsSettingsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The checks run in the order progressBar, rvNotifications, toolbar, and this order decides
      // which id is reported when more than one is missing.
      id = R.id.progressBar;
      FrameLayout progressBar = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvNotifications);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new NotificationsSettingsBinding((ConstraintLayout) rootView, progressBar,
          rvNotifications, toolbar);
    }
    // For example, with the list absent, id holds R.id.rvNotifications and the toolbar lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
