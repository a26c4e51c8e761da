/*
 * Holds the views of one inflated form screen in final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from a layout resource and hands its root to
 * bind. bind finds each required child by id and stops at the first one that is absent, throwing
 * with that id's resource name. If every child is found, bind calls the private constructor. The
 * binding keeps no other state, and each field is set once to a view inside the tree given to
 * bind.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class AddOrganizationManualBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final AppCompatEditText etInn;

    @NonNull
    public final AppCompatEditText etKpp;

    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final TextInputLayout tilInn;

    @NonNull
    public final TextInputLayout tilKpp;

    @NonNull
    public final TextInputLayout tilName;

    @NonNull
    public final TextInputLayout tilType;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDescriptionUpdate;

    /**
     * Parameters are positional, and their order differs from the field order (svContent comes
     * after etName here). Three AppCompatEditText and four TextInputLayout parameters share a
     * type, so swapping any two of them still compiles and binds the wrong view without any error.
     */
    private AddOrganizationManualBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnSave,
            @NonNull AppCompatEditText etInn,
            @NonNull AppCompatEditText etKpp,
            @NonNull AppCompatEditText etName,
            @NonNull ScrollView svContent,
            @NonNull TextInputLayout tilInn,
            @NonNull TextInputLayout tilKpp,
            @NonNull TextInputLayout tilName,
            @NonNull TextInputLayout tilType,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvDescription,
            @NonNull TextView tvDescriptionUpdate
    ) {
        this.rootView = rootView;
        this.svContent = svContent;
        this.btnSave = btnSave;
        this.etInn = etInn;
        this.etKpp = etKpp;
        this.etName = etName;
        this.tilInn = tilInn;
        this.tilKpp = tilKpp;
        this.tilName = tilName;
        this.tilType = tilType;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvDescriptionUpdate = tvDescriptionUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is
     * dereferenced in that case; with false, a null parent is accepted.
     */
    @NonNull
    public static AddOrganizationManualBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed with attach set to false so the inflater can build the root's
        // layout params from it without adding it. Adding happens separately below, so the root is
        // attached at most once.
        View root = inflater.inflate(R.layout.fragment_add_organization_manual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child still throws even though the root may
        // already sit inside parent.
        return bind(root);
    }

    @NonNull
    public static AddOrganizationManualBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when the labeled block is left by break it
        // still holds the id that failed, and the code after the block can name it.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and stop at the first null. For example, if etKpp is
            // absent, id is R.id.etKpp when the break fires, and etName and every later view are
            // never searched.
            id = R.id.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.etInn;
            AppCompatEditText etInn = ViewBindings.findChildViewById(rootView, id);
            if (etInn == null) {
                break missingId;
            }
            id = R.id.etKpp;
            AppCompatEditText etKpp = ViewBindings.findChildViewById(rootView, id);
            if (etKpp == null) {
                break missingId;
            }
            id = R.id.etName;
            AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }
            id = R.id.tilInn;
            TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
            if (tilInn == null) {
                break missingId;
            }
            id = R.id.tilKpp;
            TextInputLayout tilKpp = ViewBindings.findChildViewById(rootView, id);
            if (tilKpp == null) {
                break missingId;
            }
            id = R.id.tilName;
            TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
            if (tilName == null) {
                break missingId;
            }
            id = R.id.tilType;
            TextInputLayout tilType = ViewBindings.findChildViewById(rootView, id);
            if (tilType == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvDescriptionUpdate;
            TextView tvDescriptionUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionUpdate == null) {
                break missingId;
            }
            // Reached only when all twelve lookups returned non-null. The cast throws
            // ClassCastException if the root passed in is not a ConstraintLayout.
            return new AddOrganizationManualBinding((ConstraintLayout) rootView, btnSave, etInn, etKpp, etName, svContent, tilInn, tilKpp, tilName, tilType, toolbar, tvDescription, tvDescriptionUpdate);
        }
        // getResourceName turns the failed numeric id back into its resource name for the message;
        // it throws Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
