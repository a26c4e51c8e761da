/*
 * Holds typed references to the views of the dialog_add_galmelor_policy layout, whose root is a
 * ConstraintLayout. inflate creates that layout without attaching it, adds it to a parent when
 * asked, and hands the new root to bind. bind can also be called alone on a view that already has
 * this layout. It looks up nine required child views by id in a fixed order and builds the binding
 * only if every one is found; otherwise it throws a NullPointerException naming the first id it
 * could not find. All fields are final and set once in the private constructor, so a binding keeps
 * pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

/**
 * Binding for dialog_add_galmelor_policy: text inputs with their TextInputLayout wrappers, a progress
 * bar, and add and close controls.
 */
public final class AddGalmelorPolicyDialogBinding implements ViewBinding {

    /**
     * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final TextInputEditText expirationDateInput;

    @NonNull
    public final TextInputEditText seriesInput;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputLayout expirationDateLayout;

    /**
     * Only the wrapper layout for the number field is bound here, so the typed text of that field
     * is reached through this TextInputLayout's own edit-text accessor.
     */
    @NonNull
    public final TextInputLayout numberLayout;

    @NonNull
    public final TextInputLayout seriesLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, directly or through inflate, and every field is
     * therefore non-null.
     */
    private AddGalmelorPolicyDialogBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MaterialButton addButton,
                                        @NonNull TextInputEditText expirationDateInput,
                                        @NonNull TextInputEditText seriesInput,
                                        @NonNull ImageView closeIcon,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull TextInputLayout expirationDateLayout,
                                        @NonNull TextInputLayout numberLayout,
                                        @NonNull TextInputLayout seriesLayout,
                                        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.expirationDateInput = expirationDateInput;
        this.seriesInput = seriesInput;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.expirationDateLayout = expirationDateLayout;
        this.numberLayout = numberLayout;
        this.seriesLayout = seriesLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * attachToParent is false, parent may be null and only lends layout parameters to the inflated
     * root.
     */
    @NonNull
    public static AddGalmelorPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted, because inflate then returns the
        // layout's own root rather than parent, and that root is what bind needs.
        @NonNull View root = inflater.inflate(R.layout.dialog_add_galmelor_policy, parent, false);
        // Adding after inflation attaches the same root view that is later passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view must be the root of this layout. It must be a ConstraintLayout or the cast at
     * the end throws ClassCastException, and every id below must exist among its descendants.
     */
    @NonNull
    public static AddGalmelorPolicyDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups run in this fixed order, so only the first missing view is ever reported.
            // For example, if tilNumber and tvTitle are both absent, the break at tilNumber ends
            // the block before tvTitle is tried, and the message names tilNumber.
            id = R.id.btnAdd;
            @Nullable MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.etExpirationDate;
            @Nullable TextInputEditText expirationDateInput = ViewBindings.findChildViewById(rootView, id);
            if (expirationDateInput == null) {
                break missingId;
            }

            id = R.id.etSeries;
            @Nullable TextInputEditText seriesInput = ViewBindings.findChildViewById(rootView, id);
            if (seriesInput == null) {
                break missingId;
            }

            id = R.id.ivClose;
            @Nullable ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.pdLoading;
            @Nullable ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tilExpirationDate;
            @Nullable TextInputLayout expirationDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (expirationDateLayout == null) {
                break missingId;
            }

            id = R.id.tilNumber;
            @Nullable TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberLayout == null) {
                break missingId;
            }

            id = R.id.tilSeries;
            @Nullable TextInputLayout seriesLayout = ViewBindings.findChildViewById(rootView, id);
            if (seriesLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root cast happens here, after the
            // lookups, so a root of the wrong type with every id present fails with
            // ClassCastException instead of the NullPointerException below.
            return new AddGalmelorPolicyDialogBinding((ConstraintLayout) rootView, addButton,
                    expirationDateInput, seriesInput, closeIcon, progressBar, expirationDateLayout,
                    numberLayout, seriesLayout, titleText);
        }
        // Reached only through a break, with id still holding the value of the lookup that failed.
        // getResourceName turns that number into the readable resource name used in the message.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
