/*
 * Binds the fragment_profile_menu layout, a LinearLayout root holding a toolbar, a scroll area,
 * several ForegroundLinearLayout entries, image badges, a rating bar and texts, to seventeen typed
 * fields. inflate creates the tree and passes its root to bind. bind checks each id in a fixed
 * order and takes the root itself as contentLayout. It constructs the binding only when every
 * child is present. The first id not found is named in a NullPointerException, and no later id is
 * checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commit451.foregroundviews.ForegroundLinearLayout;

import ru.rostaxes.android.R;

public final class ProfileMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind requires only that a view with this id exists, whatever its
     * class.
     */
    @NonNull
    public final View meldetroDivider;

    /**
     * Same object as rootView; both references come from the same root.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ForegroundLinearLayout fllMeldetroProfile;

    @NonNull
    public final ForegroundLinearLayout fllDocuments;

    @NonNull
    public final ForegroundLinearLayout fllOtherProfile;

    @NonNull
    public final ForegroundLinearLayout fllShare;

    @NonNull
    public final ForegroundLinearLayout fllSupport;

    @NonNull
    public final ImageView ivDocumentsBadge;

    @NonNull
    public final ImageView ivOtherProfile;

    @NonNull
    public final ForegroundLinearLayout llAppRate;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    /**
     * Also a plain View, so any widget class under this id is accepted.
     */
    @NonNull
    public final View ratingBarShadow;

    @NonNull
    public final ScrollView svMainContent;

    /**
     * The appcompat Toolbar widget itself, not a nested binding.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvFooter;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvUserTransferTitle;

    /**
     * Private, so every instance comes from bind with all children already found.
     */
    private ProfileMenuBinding(
        @NonNull LinearLayout rootView,
        @NonNull View meldetroDivider,
        @NonNull LinearLayout contentLayout,
        @NonNull ForegroundLinearLayout fllMeldetroProfile,
        @NonNull ForegroundLinearLayout fllDocuments,
        @NonNull ForegroundLinearLayout fllOtherProfile,
        @NonNull ForegroundLinearLayout fllShare,
        @NonNull ForegroundLinearLayout fllSupport,
        @NonNull ImageView ivDocumentsBadge,
        @NonNull ImageView ivOtherProfile,
        @NonNull ForegroundLinearLayout llAppRate,
        @NonNull AppCompatRatingBar ratingBar,
        @NonNull View ratingBarShadow,
        @NonNull ScrollView svMainContent,
        @NonNull Toolbar toolbar,
        @NonNull TextView tvFooter,
        @NonNull TextView tvHeader,
        @NonNull TextView tvUserTransferTitle
    ) {
        this.rootView = rootView;
        this.meldetroDivider = meldetroDivider;
        this.contentLayout = contentLayout;
        this.fllMeldetroProfile = fllMeldetroProfile;
        this.fllDocuments = fllDocuments;
        this.fllOtherProfile = fllOtherProfile;
        this.fllShare = fllShare;
        this.fllSupport = fllSupport;
        this.ivDocumentsBadge = ivDocumentsBadge;
        this.ivOtherProfile = ivOtherProfile;
        this.llAppRate = llAppRate;
        this.ratingBar = ratingBar;
        this.ratingBarShadow = ratingBarShadow;
        this.svMainContent = svMainContent;
        this.toolbar = toolbar;
        this.tvFooter = tvFooter;
        this.tvHeader = tvHeader;
        this.tvUserTransferTitle = tvUserTransferTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileMenuBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent is given only so it can create layout params for the root; attaching is done
        // separately. A true attachToParent needs a non-null parent, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.fragment_profile_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ProfileMenuBinding bind(@NonNull View view) {
        // Always holds the id being looked up, so a break leaves it naming the view that was
        // missing.
        int id;
        missingId:
        {
            // meldetroDivider is checked first; later lookups run in the written order and stop at
            // the first miss.
            id = R.id.meldetroDivider;
            View meldetroDivider = ViewBindings.findChildViewById(view, id);
            if (meldetroDivider == null) break missingId;

            // contentLayout is the root itself, so it is cast instead of looked up, because
            // findChildViewById searches only descendants. A root that is not a LinearLayout
            // throws ClassCastException here, after meldetroDivider was found.
            LinearLayout contentLayout = (LinearLayout) view;

            id = R.id.fllMeldetroProfile;
            ForegroundLinearLayout fllMeldetroProfile = ViewBindings.findChildViewById(view, id);
            if (fllMeldetroProfile == null) break missingId;

            id = R.id.fllDocuments;
            ForegroundLinearLayout fllDocuments = ViewBindings.findChildViewById(view, id);
            if (fllDocuments == null) break missingId;

            id = R.id.fllOtherProfile;
            ForegroundLinearLayout fllOtherProfile = ViewBindings.findChildViewById(view, id);
            if (fllOtherProfile == null) break missingId;

            id = R.id.fllShare;
            ForegroundLinearLayout fllShare = ViewBindings.findChildViewById(view, id);
            if (fllShare == null) break missingId;

            id = R.id.fllSupport;
            ForegroundLinearLayout fllSupport = ViewBindings.findChildViewById(view, id);
            if (fllSupport == null) break missingId;

            id = R.id.ivDocumentsBadge;
            ImageView ivDocumentsBadge = ViewBindings.findChildViewById(view, id);
            if (ivDocumentsBadge == null) break missingId;

            id = R.id.ivOtherProfile;
            ImageView ivOtherProfile = ViewBindings.findChildViewById(view, id);
            if (ivOtherProfile == null) break missingId;

            id = R.id.llAppRate;
            ForegroundLinearLayout llAppRate = ViewBindings.findChildViewById(view, id);
            if (llAppRate == null) break missingId;

            id = R.id.ratingBar;
            // The generic result is cast to AppCompatRatingBar. A view under this id of another
            // class throws ClassCastException instead of the missing-view error.
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar == null) break missingId;

            id = R.id.ratingBarShadow;
            View ratingBarShadow = ViewBindings.findChildViewById(view, id);
            if (ratingBarShadow == null) break missingId;

            id = R.id.svMainContent;
            ScrollView svMainContent = ViewBindings.findChildViewById(view, id);
            if (svMainContent == null) break missingId;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            id = R.id.tvFooter;
            TextView tvFooter = ViewBindings.findChildViewById(view, id);
            if (tvFooter == null) break missingId;

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(view, id);
            if (tvHeader == null) break missingId;

            id = R.id.tvUserTransferTitle;
            TextView tvUserTransferTitle = ViewBindings.findChildViewById(view, id);
            if (tvUserTransferTitle == null) break missingId;

            // The root is cast again for rootView. contentLayout already holds the same reference,
            // so both fields point at one LinearLayout.
            return new ProfileMenuBinding(
                (LinearLayout) view,
                meldetroDivider,
                contentLayout,
                fllMeldetroProfile,
                fllDocuments,
                fllOtherProfile,
                fllShare,
                fllSupport,
                ivDocumentsBadge,
                ivOtherProfile,
                llAppRate,
                ratingBar,
                ratingBarShadow,
                svMainContent,
                toolbar,
                tvFooter,
                tvHeader,
                tvUserTransferTitle
            );
        }

        // Example: if fllShare is absent, the block is left after meldetroDivider,
        // fllMeldetroProfile, fllDocuments and fllOtherProfile were found, with id equal to
        // R.id.fllShare. The message names that resource, and fllSupport onward are never looked
        // up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
