/*
 * Binds the fragment_user_transfer_process layout, a ConstraintLayout root with an action button,
 * an error icon, a status container, a progress bar and a status text. inflate creates and
 * optionally attaches the tree, then calls bind. bind checks the five ids in order, stops at the
 * first one absent, and throws with its resource name. When all five are found, it returns a
 * holder whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder; instances come only from inflate or bind.
 */
public final class FragmentUserTransferProcessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAction;

    @NonNull
    public final ImageView ivError;

    /**
     * Holds the LinearLayout under the llStatusWidget id; its inner children are not bound here.
     */
    @NonNull
    public final LinearLayout llStatusWidget;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvStatusDescription;

    /**
     * Receives arguments in the order bind resolved them.
     */
    private FragmentUserTransferProcessBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnAction, @NonNull ImageView ivError,
            @NonNull LinearLayout llStatusWidget, @NonNull ProgressBar pbLoading,
            @NonNull TextView tvStatusDescription) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivError = ivError;
        this.llStatusWidget = llStatusWidget;
        this.pbLoading = pbLoading;
        this.tvStatusDescription = tvStatusDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserTransferProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the parent only for layout params during inflation; attaching is done explicitly
        // afterwards when requested.
        View root = inflater.inflate(R.layout.fragment_user_transfer_process, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserTransferProcessBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Any lookup returning null breaks out of this block, skipping the return and reaching the
        // throw.
        missingId: {
            id = R.id.btnAction;
            AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.ivError;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.llStatusWidget;
            LinearLayout llStatusWidget = ViewBindings.findChildViewById(rootView, id);
            if (llStatusWidget == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tvStatusDescription;
            TextView tvStatusDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusDescription == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout;
            // otherwise ClassCastException is thrown.
            return new FragmentUserTransferProcessBinding((ConstraintLayout) rootView, btnAction,
                    ivError, llStatusWidget, pbLoading, tvStatusDescription);
        }
        // id holds the last attempted lookup, which is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
