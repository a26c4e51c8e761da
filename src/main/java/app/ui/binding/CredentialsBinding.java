/*
 * View binding for a LinearLayout that holds a nested name-fields block, a birth-date
 * TextInputLayout and a passport-number TextInputLayout. It has no inflate(), so callers pass an
 * already inflated view to bind(). bind() finds each child in a fixed order and fails on the first
 * absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CredentialsBinding implements ViewBinding {
    public final TextInputLayout birthDateLayout;
    public final NameFieldsBinding credentialsInputs;
    public final TextInputLayout passportNumberLayout;
    private final LinearLayout rootView;

    private CredentialsBinding(LinearLayout linearLayout, NameFieldsBinding nameFieldsBinding, TextInputLayout birthDateLayout, TextInputLayout passportNumberLayout) {
        this.rootView = linearLayout;
        this.credentialsInputs = nameFieldsBinding;
        this.birthDateLayout = birthDateLayout;
        this.passportNumberLayout = passportNumberLayout;
    }

    public static CredentialsBinding bind(View view) {
        // i always holds the id currently being looked up, so the error thrown at the end names
        // the first missing child.
        int i = R.id.inCredentials;
        View credentialsView = ViewBindings.findChildViewById(view, R.id.inCredentials);
        if (credentialsView != null) {
            // The inCredentials child is wrapped in a nested NameFieldsBinding rather than kept as
            // a plain View.
            NameFieldsBinding credentialsInputs = NameFieldsBinding.bind(credentialsView);
            i = R.id.tilBirthDate;
            TextInputLayout birthDateLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilBirthDate);
            if (birthDateLayout != null) {
                i = R.id.tilPassportNumber;
                TextInputLayout passportNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilPassportNumber);
                if (passportNumberLayout != null) {
                    return new CredentialsBinding((LinearLayout) view, credentialsInputs, birthDateLayout, passportNumberLayout);
                }
            }
        }
        // Example: if inCredentials exists but tilBirthDate does not, i is R.id.tilBirthDate here
        // and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
