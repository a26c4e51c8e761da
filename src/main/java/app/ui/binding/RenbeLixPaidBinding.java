/*
 * Holds typed references to a layout with an OK button, a placeholder image, a title and a
 * description. inflate builds the layout from its resource and passes the root to bind. bind finds
 * the four views in the order btnOk, ivPlaceholder, tvDescription, tvTitle. It then either builds
 * the holder or throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class RenbeLixPaidBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton okButton;

    @NonNull
    public final ImageView placeholderIcon;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    private RenbeLixPaidBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton okButton,
            @NonNull ImageView placeholderIcon, @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.placeholderIcon = placeholderIcon;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With true, addView is called on parent
     * after inflating without attaching.
     */
    @NonNull
    public static RenbeLixPaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pay_by_uin_paid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if tvDescription is absent, id is R.id.tvDescription at the break and tvTitle is
     * never looked up.
     */
    @NonNull
    public static RenbeLixPaidBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnOk;
            AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.ivPlaceholder;
            ImageView placeholderIcon = ViewBindings.findChildViewById(rootView, id);
            if (placeholderIcon == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All four views exist. The root is cast to ConstraintLayout only here, so a different
            // root type throws ClassCastException.
            return new RenbeLixPaidBinding((ConstraintLayout) rootView, okButton, placeholderIcon, description,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
