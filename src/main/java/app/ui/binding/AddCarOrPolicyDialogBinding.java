package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rostaxes.android.R;

/**
 * A view binding for the add car or policy dialog. This binding provides access to the views in
 * the dialog and allows for inflation of the dialog view.
 */
public final class AddCarOrPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The add car button of the dialog.
   */
  @NonNull
  public final MaterialButton addCarButton;

  /**
   * The add policy button of the dialog.
   */
  @NonNull
  public final MaterialButton addPolicyButton;

  /**
   * The close icon of the dialog.
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * The title of the dialog.
   */
  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only caller, and it checks each view for null first.
   */
  private AddCarOrPolicyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addCarButton, @NonNull MaterialButton addPolicyButton,
      @NonNull ImageView closeIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.addPolicyButton = addPolicyButton;
    this.closeIcon = closeIcon;
    this.title = title;
  }

  /**
   * <p>
   * This method returns the root view of this dialog, which is a ConstraintLayout that serves as
   * the base for all other views in the binding.
   * </p>
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog layout and returns a new AddCarOrPolicyDialogBinding instance.
   * <p>
   * If {@code attachToParent} is {@code true}, the inflated view is added to {@code parent}.
   */
  @NonNull
  public static AddCarOrPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root, not
    // parent. Passing parent still gives the root layout params from it.
    View root = inflater.inflate(R.layout.dialog_add_car_or_policy, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required view is missing it stays in parent
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to an {@link AddCarOrPolicyDialogBinding} instance.
   * <p>
   * This method binds the given root view and returns an instance of the
   * {@link AddCarOrPolicyDialogBinding} class, which holds the views of the add car or policy dialog.
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static AddCarOrPolicyDialogBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    missingId: {
      // Field names differ from ids: addCarButton is btnAddCar, closeIcon is ivClose and title is
      // tvTitle. The error message names the id.
      id = R.id.btnAddCar;
      MaterialButton addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.btnAddPolicy;
      MaterialButton addPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (addPolicyButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes only after all four lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new AddCarOrPolicyDialogBinding((ConstraintLayout) rootView, addCarButton,
          addPolicyButton, closeIcon, title);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
