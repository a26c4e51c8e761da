/*
 * Binds an already inflated policy card root into a ConstraintLayout container, an icon and four
 * text views. bind first takes the root itself as container, then finds each child by id; any
 * missing child stops the lookups and throws a NullPointerException naming that id. Field names
 * differ from the ids they come from, such as icon from ivIcon.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PolicyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView openPolicy;

  @NonNull
  public final TextView policyEndDate;

  @NonNull
  public final TextView policyNumber;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all four text views and the icon were found.
   */
  private PolicyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView openPolicy,
      @NonNull TextView policyEndDate, @NonNull TextView policyNumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.openPolicy = openPolicy;
    this.policyEndDate = policyEndDate;
    this.policyNumber = policyNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException even when
      // every child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvOpenPolicy;
      TextView openPolicy = ViewBindings.findChildViewById(rootView, id);
      if (openPolicy == null) {
        break missingId;
      }

      id = R.id.tvPolicyEndDate;
      TextView policyEndDate = ViewBindings.findChildViewById(rootView, id);
      if (policyEndDate == null) {
        break missingId;
      }

      id = R.id.tvPolicyNumber;
      TextView policyNumber = ViewBindings.findChildViewById(rootView, id);
      if (policyNumber == null) {
        break missingId;
      }

      // The field title comes from R.id.tvTitle; an error message names the id, tvTitle, not the
      // field.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PolicyCardBinding((ConstraintLayout) rootView, container, icon, openPolicy,
          policyEndDate, policyNumber, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
