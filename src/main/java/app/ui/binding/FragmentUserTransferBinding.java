/*
 * Binds the fragment_user_transfer layout, a ConstraintLayout root holding a button, a code input
 * field, a help icon, a custom keyboard view and three text views. The container field is not a
 * separate child: bind fills it with the root itself. inflate creates the tree, optionally
 * attaches it, and delegates to bind. bind resolves ids in a fixed order and throws with the name
 * of the first id it cannot find.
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

import ru.syredex.android.common.ui.widget.UserTransferCodeEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

/**
 * Immutable; all references are set together in the private constructor.
 */
public final class FragmentUserTransferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAccept;

    /**
     * Refers to the same object as the root, because bind casts rootView instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * A widget type from a shared UI library, found by id like the platform views.
     */
    @NonNull
    public final UserTransferCodeEditText etTransferCode;

    @NonNull
    public final ImageView ivUserTransferHelp;

    /**
     * The keyboard is a view in the layout, looked up by id like the others.
     */
    @NonNull
    public final CustomKeyboardView keyboard;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvOffer;

    @NonNull
    public final TextView tvPlate;

    /**
     * Called only from bind. The container and rootView arguments are the same instance.
     */
    private FragmentUserTransferBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnAccept, @NonNull ConstraintLayout container,
            @NonNull UserTransferCodeEditText etTransferCode,
            @NonNull ImageView ivUserTransferHelp, @NonNull CustomKeyboardView keyboard,
            @NonNull TextView tvDescription, @NonNull TextView tvOffer,
            @NonNull TextView tvPlate) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.container = container;
        this.etTransferCode = etTransferCode;
        this.ivUserTransferHelp = ivUserTransferHelp;
        this.keyboard = keyboard;
        this.tvDescription = tvDescription;
        this.tvOffer = tvOffer;
        this.tvPlate = tvPlate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent layout params apply; addView runs only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_user_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserTransferBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        missingId: {
            id = R.id.btnAccept;
            AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            // No id is assigned here, so a failed cast throws ClassCastException rather than the
            // missing-view exception. A later failure still reports the id of the lookup that
            // failed.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.etTransferCode;
            UserTransferCodeEditText etTransferCode = ViewBindings.findChildViewById(rootView, id);
            if (etTransferCode == null) {
                break missingId;
            }

            id = R.id.ivUserTransferHelp;
            ImageView ivUserTransferHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivUserTransferHelp == null) {
                break missingId;
            }

            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvOffer;
            TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
            if (tvOffer == null) {
                break missingId;
            }

            id = R.id.tvPlate;
            TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
            if (tvPlate == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument; both casts yield the same
            // object.
            return new FragmentUserTransferBinding((ConstraintLayout) rootView, btnAccept,
                    container, etTransferCode, ivUserTransferHelp, keyboard, tvDescription, tvOffer,
                    tvPlate);
        }
        // Builds the message from the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
