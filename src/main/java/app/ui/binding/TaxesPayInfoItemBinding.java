/*
 * Binds the item_taxes_united_details_pay_info layout, rooted in a ForegroundConstraintLayout, to
 * its title and description text views. inflate builds the tree, and bind finds both children by
 * id, throwing a NullPointerException that names whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.ForegroundConstraintLayout;
import ru.rostaxes.android.R;

public final class TaxesPayInfoItemBinding implements ViewBinding {
    @NonNull
    private final ForegroundConstraintLayout rootView;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private TaxesPayInfoItemBinding(
        @NonNull ForegroundConstraintLayout rootView,
        @NonNull TextView tvDescription,
        @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ForegroundConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxesPayInfoItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent lends layout params to the root without receiving it; the root is added only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_taxes_united_details_pay_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TaxesPayInfoItemBinding bind(@NonNull View view) {
        // Updated before each lookup so the exception can name the view that was not found.
        int id;
        missingId:
        {
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(view, id);
            if (tvDescription == null) break missingId;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;

            // The root is cast only once both texts are found; a root of another type then throws
            // ClassCastException.
            return new TaxesPayInfoItemBinding((ForegroundConstraintLayout) view, tvDescription, tvTitle);
        }

        // Example: if tvDescription is missing, tvTitle is never looked up and the message names
        // tvDescription's resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
