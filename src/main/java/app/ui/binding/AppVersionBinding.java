package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.rostaxes.android.R;

/**
 * Holds the version and user id texts, plus the root itself exposed again as content.
 */
public final class AppVersionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView userId;

  private AppVersionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView appVersion, @NonNull TextView userId) {
    this.rootView = rootView;
    this.content = content;
    this.appVersion = appVersion;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // content is the root itself, not a child, so content and getRoot() return the same
      // LinearLayout.
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than a missing-view message.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tvAppVersion;
      TextView appVersion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView userId = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new AppVersionBinding((LinearLayout) rootView, content, appVersion, userId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
