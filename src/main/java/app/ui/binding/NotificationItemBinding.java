/*
 * Binds a row layout whose ConstraintLayout root holds a SwitchCompat and a title TextView. There
 * is no inflate method, so callers inflate the row elsewhere and pass its root to bind. Only two
 * lookups are needed. rootContainer is the root view itself, so rootView and rootContainer are the
 * same object, and that one can never be reported as missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class NotificationItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final TextView tvTitle;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull SwitchCompat swNotification,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.swNotification = swNotification;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException, before id is ever assigned.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.swNotification;
      SwitchCompat swNotification = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.swNotification);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotificationItemBinding((ConstraintLayout) rootView, rootContainer, swNotification,
          tvTitle);
    }
    // Reached only after one of the two lookups returned null. For example, a missing switch gives
    // a message ending in the swNotification resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
