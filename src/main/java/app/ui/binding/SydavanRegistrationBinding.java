/*
 * Finds the registration form's four TextInputLayout fields, the offer text and the submit button
 * under a ScrollView root and keeps them in final fields. inflate inflates
 * R.layout.fragment_sydavan_registration and calls bind, so a layout without one of these ids
 * fails at creation with a NullPointerException naming the first missing id, instead of later on
 * use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

/**
 * Binding for fragment_sydavan_registration: the four form fields, the offer text and the submit
 * button.
 */
public final class SydavanRegistrationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilSurname;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextView tvOffer;

  /**
   * Field and id names differ: submitButton is bound from R.id.btnSubmit.
   */
  @NonNull
  public final AppCompatButton submitButton;

  private SydavanRegistrationBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilSurname, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilEmail, @NonNull TextView tvOffer,
      @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.tilName = tilName;
    this.tilSurname = tilSurname;
    this.tilPhone = tilPhone;
    this.tilEmail = tilEmail;
    this.tvOffer = tvOffer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SydavanRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root; the root is attached only through
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_sydavan_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SydavanRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is name, surname, phone, email, offer text, submit button; when several views
      // are missing, the earliest in this order is reported.
      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilSurname;
      TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
      if (tilSurname == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException even though
      // all six children were found.
      return new SydavanRegistrationBinding((ScrollView) rootView, tilName, tilSurname, tilPhone,
          tilEmail, tvOffer, submitButton);
    }
    // getResourceName gives the full resource name for id, for example the name of R.id.btnSubmit
    // rather than submitButton when the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
