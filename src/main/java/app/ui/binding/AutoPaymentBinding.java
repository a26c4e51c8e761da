/*
 * Wraps a ConstraintLayout row holding a check box, an info icon, two text views and a divider,
 * and exposes each as a final field. bind walks the ids in a fixed order, stops at the first one
 * not found under the root and throws naming it; otherwise it builds the holder. The container
 * field is not looked up: it is the root itself, so container and getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class AutoPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox autoPaymentCheckBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View dividerView;

  private AutoPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox autoPaymentCheckBox, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView infoIcon, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.autoPaymentCheckBox = autoPaymentCheckBox;
    this.container = container;
    this.infoIcon = infoIcon;
    this.title = title;
    this.subtitle = subtitle;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoPaymentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cbAutoPayment;
      AppCompatCheckBox autoPaymentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (autoPaymentCheckBox == null) {
        break missingId;
      }

      // Cast here, after only the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before ivInfo and the later ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tvAutoPayment;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAutoPaymentSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.viewSaveCardDivider;
      // Declared as plain View, so any widget class with this id is accepted without a type check.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new AutoPaymentBinding((ConstraintLayout) rootView, autoPaymentCheckBox, container,
          infoIcon, title, subtitle, dividerView);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, a
    // missing tvAutoPayment leaves id at R.id.tvAutoPayment, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
