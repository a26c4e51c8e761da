/*
 * Binds the dialog_galmelor_widget_settings layout: two material buttons, a close icon and a title
 * inside a ConstraintLayout root. inflate produces the view tree and delegates to bind. bind
 * checks each of the four IDs in order and fails with a NullPointerException naming the first
 * absent one; otherwise every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rostaxes.android.R;

/**
 * Binding for dialog_galmelor_widget_settings with a ConstraintLayout root. There is no inflate
 * overload without a parent, so callers pass null and false explicitly.
 */
public final class GalmelorWidgetSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnIncorrectPolicyInfo;

  public final MaterialButton btnNotificationsSettings;

  public final ImageView ivClose;

  public final TextView tvTitle;

  private GalmelorWidgetSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnIncorrectPolicyInfo,
      @NonNull MaterialButton btnNotificationsSettings, @NonNull ImageView ivClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIncorrectPolicyInfo = btnIncorrectPolicyInfo;
    this.btnNotificationsSettings = btnNotificationsSettings;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalmelorWidgetSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor to the throw, so no partly filled instance is
    // created. For example, a layout lacking ivClose reaches the throw with id equal to
    // R.id.ivClose.
    missingId: {
      id = R.id.btnIncorrectPolicyInfo;
      MaterialButton btnIncorrectPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnIncorrectPolicyInfo == null) {
        break missingId;
      }

      id = R.id.btnNotificationsSettings;
      MaterialButton btnNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new GalmelorWidgetSettingsBinding((ConstraintLayout) rootView, btnIncorrectPolicyInfo,
          btnNotificationsSettings, ivClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GalmelorWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps bind working on the inflated root
    // rather than on the parent. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_galmelor_widget_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
