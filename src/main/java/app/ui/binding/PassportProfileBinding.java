/*
 * Binds a screen that nests two other bindings. bind finds a save button, then locates two
 * included sub-layouts as plain Views. It hands each sub-layout to the bind method of its own
 * binding class and stores the resulting binding objects rather than the raw views. Any failure
 * aborts before a binding is created, whether it is a missing id here or an exception thrown by a
 * nested bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PassportProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * A separate binding object for the toolbar sub-layout, not a view; the views inside it are
     * reached through that object's own fields.
     */
    @NonNull
    public final ToolbarBinding inToolbar;

    @NonNull
    public final CredentialsBinding llSearchByPassport;

    private PassportProfileBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnSave,
            @NonNull ToolbarBinding inToolbar,
            @NonNull CredentialsBinding llSearchByPassport
    ) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.inToolbar = inToolbar;
        this.llSearchByPassport = llSearchByPassport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PassportProfileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_profile_passport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassportProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.inToolbar;
            // Looked up as a plain View because only its id is checked here; what the sub-layout
            // must contain is left to ToolbarBinding.bind.
            View inToolbar = ViewBindings.findChildViewById(rootView, id);
            if (inToolbar == null) {
                break missingId;
            }
            // The nested bind runs before the next lookup, so any exception from it propagates
            // before llSearchByPassport is searched.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(inToolbar);
            id = R.id.llSearchByPassport;
            View llSearchByPassport = ViewBindings.findChildViewById(rootView, id);
            if (llSearchByPassport == null) {
                break missingId;
            }
            CredentialsBinding credentialsBinding = CredentialsBinding.bind(llSearchByPassport);
            // The cast requires a LinearLayout root; the two nested bindings are stored in place
            // of the sub-layout views.
            return new PassportProfileBinding((LinearLayout) rootView, btnSave, toolbarBinding, credentialsBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
