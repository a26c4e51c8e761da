/*
 * Binds a list-item view whose root is a FrameLayout. bind locates four children by id and throws,
 * naming the first id it cannot find; otherwise it stores them together with the root. The root is
 * kept twice, as rootView and as container, so both references point at the same view. No inflate
 * method exists, so callers supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.AddDocumentLayout;
import ru.rostaxes.android.R;

public final class DocumentItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AddDocumentLayout adlDc;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ConstraintLayout llExistsDc;

    @NonNull
    public final TextView tvDcNumber;

    /**
     * Stores references only and checks nothing. Non-null values rely on bind, the only caller
     * shown, having rejected every missing view first.
     */
    private DocumentItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull AddDocumentLayout adlDc,
            @NonNull FrameLayout container,
            @NonNull ImageView ivIcon,
            @NonNull ConstraintLayout llExistsDc,
            @NonNull TextView tvDcNumber
    ) {
        this.rootView = rootView;
        this.adlDc = adlDc;
        this.container = container;
        this.ivIcon = ivIcon;
        this.llExistsDc = llExistsDc;
        this.tvDcNumber = tvDcNumber;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each null lookup leaves through break with id still naming the absent view; for
            // example, id is R.id.llExistsDc when only that child is missing.
            id = R.id.adlDc;
            AddDocumentLayout adlDc = ViewBindings.findChildViewById(rootView, id);
            if (adlDc == null) {
                break missingId;
            }
            // Cast once here to fill container. The constructor call casts rootView again, giving
            // two references to one object.
            FrameLayout container = (FrameLayout) rootView;
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.llExistsDc;
            ConstraintLayout llExistsDc = ViewBindings.findChildViewById(rootView, id);
            if (llExistsDc == null) {
                break missingId;
            }
            id = R.id.tvDcNumber;
            TextView tvDcNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvDcNumber == null) {
                break missingId;
            }
            return new DocumentItemBinding((FrameLayout) rootView, adlDc, container, ivIcon, llExistsDc, tvDcNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
