/*
 * Binds a bottom dialog layout whose views fall into sets gathered under ConstraintLayout Group
 * helpers: rating, like, dislike, a message form, progress and a request status. inflate builds
 * the layout and hands its root to bind. bind resolves 25 children in order of their ids, stopping
 * at the first one not found and throwing with its resource name. Each view is kept as a final
 * field. A Group applies its visibility to all views it references, so one field can show or hide
 * a whole set at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class ReviewDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Four plain Buttons, all of the same type; this class only holds them and attaches no
     * behaviour.
     */
    @NonNull
    public final Button btnNotRate;

    @NonNull
    public final Button btnRate;

    @NonNull
    public final Button btnRequest;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final AppCompatEditText etMessage;

    /**
     * Six Group helpers. A Group draws nothing itself but passes its visibility and elevation to
     * the views it references. Setting a referenced view's visibility directly can be overridden
     * by its Group on the next layout pass, so change visibility through the Group field.
     */
    @NonNull
    public final Group groupDislike;

    @NonNull
    public final Group groupForm;

    @NonNull
    public final Group groupLike;

    @NonNull
    public final Group groupProgress;

    @NonNull
    public final Group groupRate;

    @NonNull
    public final Group groupRequestStatus;

    /**
     * Six ImageViews sharing one type; the constructor order decides which view lands in which
     * field.
     */
    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDislike;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivRequestStatus;

    @NonNull
    public final ImageView ivStatus;

    /**
     * A ProgressBar, held as found; this class neither starts nor stops it.
     */
    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextInputLayout tilMessage;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvRequestMessage;

    @NonNull
    public final TextView tvRequestTitle;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as a plain View, so any view type with this id passes bind, and widget-specific methods
     * need a cast.
     */
    @NonNull
    public final View viewBackground;

    /**
     * Parameters follow the field declaration order exactly. With four Buttons, six Groups, six
     * ImageViews and five TextViews sharing types, a swapped argument still compiles and binds the
     * wrong view.
     */
    private ReviewDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnNotRate,
            @NonNull Button btnRate,
            @NonNull Button btnRequest,
            @NonNull Button btnSend,
            @NonNull AppCompatEditText etMessage,
            @NonNull Group groupDislike,
            @NonNull Group groupForm,
            @NonNull Group groupLike,
            @NonNull Group groupProgress,
            @NonNull Group groupRate,
            @NonNull Group groupRequestStatus,
            @NonNull ImageView ivAppIcon,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivDislike,
            @NonNull ImageView ivLike,
            @NonNull ImageView ivRequestStatus,
            @NonNull ImageView ivStatus,
            @NonNull ProgressBar pbLoading,
            @NonNull TextInputLayout tilMessage,
            @NonNull TextView tvLoading,
            @NonNull TextView tvRequestMessage,
            @NonNull TextView tvRequestTitle,
            @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle,
            @NonNull View viewBackground
    ) {
        this.rootView = rootView;
        this.btnNotRate = btnNotRate;
        this.btnRate = btnRate;
        this.btnRequest = btnRequest;
        this.btnSend = btnSend;
        this.etMessage = etMessage;
        this.groupDislike = groupDislike;
        this.groupForm = groupForm;
        this.groupLike = groupLike;
        this.groupProgress = groupProgress;
        this.groupRate = groupRate;
        this.groupRequestStatus = groupRequestStatus;
        this.ivAppIcon = ivAppIcon;
        this.ivClose = ivClose;
        this.ivDislike = ivDislike;
        this.ivLike = ivLike;
        this.ivRequestStatus = ivRequestStatus;
        this.ivStatus = ivStatus;
        this.pbLoading = pbLoading;
        this.tilMessage = tilMessage;
        this.tvLoading = tvLoading;
        this.tvRequestMessage = tvRequestMessage;
        this.tvRequestTitle = tvRequestTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.viewBackground = viewBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // When attachToParent is true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_bottom_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewDialogBinding bind(@NonNull View rootView) {
        // id always holds the most recently tried resource id, so after a break it names the
        // lookup that returned null.
        int id;
        missingId:
        {
            // Lookups run one after another. For example, if only groupLike is missing, seven
            // views are found first, the eighth lookup breaks, and the remaining seventeen are
            // never searched.
            id = R.id.btnNotRate;
            Button btnNotRate = ViewBindings.findChildViewById(rootView, id);
            if (btnNotRate == null) {
                break missingId;
            }
            id = R.id.btnRate;
            Button btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }
            id = R.id.btnRequest;
            Button btnRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnRequest == null) {
                break missingId;
            }
            id = R.id.btnSend;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            id = R.id.etMessage;
            AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.groupDislike;
            // A Group is returned like any other child because it is a View placed in the
            // ConstraintLayout, even though nothing is drawn for it.
            Group groupDislike = ViewBindings.findChildViewById(rootView, id);
            if (groupDislike == null) {
                break missingId;
            }
            id = R.id.groupForm;
            Group groupForm = ViewBindings.findChildViewById(rootView, id);
            if (groupForm == null) {
                break missingId;
            }
            id = R.id.groupLike;
            Group groupLike = ViewBindings.findChildViewById(rootView, id);
            if (groupLike == null) {
                break missingId;
            }
            id = R.id.groupProgress;
            Group groupProgress = ViewBindings.findChildViewById(rootView, id);
            if (groupProgress == null) {
                break missingId;
            }
            id = R.id.groupRate;
            Group groupRate = ViewBindings.findChildViewById(rootView, id);
            if (groupRate == null) {
                break missingId;
            }
            id = R.id.groupRequestStatus;
            Group groupRequestStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupRequestStatus == null) {
                break missingId;
            }
            id = R.id.ivAppIcon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivDislike;
            ImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
            if (ivDislike == null) {
                break missingId;
            }
            id = R.id.ivLike;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }
            id = R.id.ivRequestStatus;
            ImageView ivRequestStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivRequestStatus == null) {
                break missingId;
            }
            id = R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.tilMessage;
            TextInputLayout tilMessage = ViewBindings.findChildViewById(rootView, id);
            if (tilMessage == null) {
                break missingId;
            }
            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }
            id = R.id.tvRequestMessage;
            TextView tvRequestMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestMessage == null) {
                break missingId;
            }
            id = R.id.tvRequestTitle;
            TextView tvRequestTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestTitle == null) {
                break missingId;
            }
            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.viewBackground;
            // The last required lookup; it accepts a view of any class, since the variable is
            // typed View.
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }
            // Runs only after all 25 lookups succeed; the cast throws ClassCastException if the
            // dialog root is not a ConstraintLayout.
            return new ReviewDialogBinding((ConstraintLayout) rootView, btnNotRate, btnRate, btnRequest, btnSend, etMessage, groupDislike, groupForm, groupLike, groupProgress, groupRate, groupRequestStatus, ivAppIcon, ivClose, ivDislike, ivLike, ivRequestStatus, ivStatus, pbLoading, tilMessage, tvLoading, tvRequestMessage, tvRequestTitle, tvSubTitle, tvTitle, viewBackground);
        }
        // Converts the failed id to its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
