/*
 * Holds typed references to the ConstraintLayout root and five child views of the
 * fragment_add_only_grz layout, so callers reach the button, the NewGrzEditText, the close image,
 * the CustomKeyboardView and the text label without looking them up again. inflate creates the
 * view tree and hands its root to bind. bind looks up each child by id in a fixed order and builds
 * the object only when all five are found. Otherwise it throws for the first id it cannot find.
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

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

public final class AddOnlyGrzFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAdd;

    @NonNull
    public final NewGrzEditText etGrz;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final CustomKeyboardView keyboard;

    @NonNull
    public final TextView tvGrz;

    private AddOnlyGrzFragmentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton btnAdd,
        @NonNull NewGrzEditText etGrz,
        @NonNull ImageView ivClose,
        @NonNull CustomKeyboardView keyboard,
        @NonNull TextView tvGrz
    ) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.etGrz = etGrz;
        this.ivClose = ivClose;
        this.keyboard = keyboard;
        this.tvGrz = tvGrz;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated against parent without attaching, so parent can supply layout params
     * for the root; the root is then added by hand. When attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    @NonNull
    public static AddOnlyGrzFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_add_only_grz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AddOnlyGrzFragmentBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so when a check breaks out of the
        // block it still names the missing view.
        int id;
        missingId:
        {
            id = R.id.btnAdd;
            AppCompatButton btnAdd = ViewBindings.findChildViewById(view, id);
            if (btnAdd == null) break missingId;

            id = R.id.etGrz;
            NewGrzEditText etGrz = ViewBindings.findChildViewById(view, id);
            if (etGrz == null) break missingId;

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose == null) break missingId;

            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(view, id);
            if (keyboard == null) break missingId;

            id = R.id.tvGrz;
            TextView tvGrz = ViewBindings.findChildViewById(view, id);
            if (tvGrz == null) break missingId;

            // The root is cast only after all five children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error.
            return new AddOnlyGrzFragmentBinding(
                (ConstraintLayout) view,
                btnAdd,
                etGrz,
                ivClose,
                keyboard,
                tvGrz
            );
        }

        // Example: if etGrz is absent, the block exits with id set to R.id.etGrz and the message
        // ends with that id's full resource name. ivClose and the later ids are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
