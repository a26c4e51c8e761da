/*
 * Holds typed references to a feedback layout: message input, submit button, close icon, image,
 * title, subtitle, scroll container, content group, progress bar and loading text. inflate builds
 * the layout from its resource and hands the root to bind. bind resolves ten ids in id-name order.
 * It either builds the holder through the private constructor or throws NullPointerException
 * naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class FeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatEditText messageInput;

    /**
     * A ConstraintLayout Group. Changing its visibility applies to every view it references, and
     * those references are listed in the layout, not in this class.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * A NestedScrollView here, while PrepayAutopaymentInfoBinding binds the same svContainer id as
     * a plain ScrollView. Each bind assigns the view to the type its own layout needs.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Private and reached only from bind. The argument order there must match this parameter list,
     * because several parameters share a type and a swap would still compile.
     */
    private FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton submitButton,
            @NonNull AppCompatEditText messageInput, @NonNull Group contentGroup, @NonNull ImageView closeIcon,
            @NonNull ImageView image, @NonNull ProgressBar loadingProgress, @NonNull NestedScrollView scrollContainer,
            @NonNull TextView loadingText, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.messageInput = messageInput;
        this.contentGroup = contentGroup;
        this.closeIcon = closeIcon;
        this.image = image;
        this.loadingProgress = loadingProgress;
        this.scrollContainer = scrollContainer;
        this.loadingText = loadingText;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent but never lets the inflater attach the view, so parent can supply
     * layout parameters. When attachToParent is true, parent must be non-null, because addView is
     * called on it.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the inflated layout's own root; with true it would
        // return parent, which bind could not use.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a view is missing, bind throws after the root
            // is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from btnAction to tvTitle in that order. The first null ends the labeled block,
     * and the id it holds is the one reported.
     */
    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnAction;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.etMessage;
            AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.groupContent;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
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

            id = R.id.pbLoading;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.svContainer;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.tvLoading;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Every lookup succeeded. The root is cast to ConstraintLayout only now, so a wrong
            // root type shows up as ClassCastException.
            return new FeedbackBinding((ConstraintLayout) rootView, submitButton, messageInput, contentGroup,
                    closeIcon, image, loadingProgress, scrollContainer, loadingText, subtitle, title);
        }
        // id still holds the first id not found; for example, R.id.etMessage if only the input is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
