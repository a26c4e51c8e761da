/*
 * Holds typed references to a popup layout with an action button, a close icon, an image, a title
 * and body text. inflate builds it from its resource and passes the root to bind. bind resolves
 * five ids in order and builds the holder only when all are found; otherwise it throws
 * NullPointerException with the first missing id's name.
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

/**
 * Shares the ids btnAction, ivClose, ivImage and tvTitle with FeedbackBinding. bind searches only
 * under the root it is given, so the same id in another layout does not interfere.
 */
public final class SimplePopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private SimplePopupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton,
            @NonNull ImageView closeIcon, @NonNull ImageView image, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
        this.image = image;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so parent only supplies layout parameters. It then adds the root
     * itself when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static SimplePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_simple_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run btnAction, ivClose, ivImage, tvText, tvTitle. If both ivImage and tvTitle are
     * missing, only ivImage is reported.
     */
    @NonNull
    public static SimplePopupBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnAction;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root's type is checked only by this cast, so a root that is not a
            // ConstraintLayout throws ClassCastException after all lookups succeed.
            return new SimplePopupBinding((ConstraintLayout) rootView, actionButton, closeIcon, image, text, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
