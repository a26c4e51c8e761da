/*
 * Binds the fragment_taxes_welcome_tab layout, rooted at a ConstraintLayout, to typed fields.
 * These are a nested ToolbarBinding, a button, a HorizontalScrollView, an image, a RecyclerView, a
 * ScrollView, a TextView and two plain views. inflate builds the layout detached, adds it to
 * parent when asked, and passes the root to bind. bind checks nine ids in a fixed order and binds
 * the toolbar as soon as its view is found. It constructs the object only when all nine are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class TaxesWelcomeTabBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a view but a nested binding over the included app_toolbar view.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final AppCompatButton acceptButton;

    /**
     * imageScroll and image are looked up independently by id; bind does not check how they are
     * nested.
     */
    @NonNull
    public final HorizontalScrollView imageScroll;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView featuresList;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView titleText;

    /**
     * backgroundColorView and backgroundTextureView are plain Views, so only View methods are
     * available on them without a cast.
     */
    @NonNull
    public final View backgroundColorView;

    @NonNull
    public final View backgroundTextureView;

    private TaxesWelcomeTabBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ToolbarBinding toolbar,
                                   @NonNull AppCompatButton acceptButton,
                                   @NonNull HorizontalScrollView imageScroll,
                                   @NonNull ImageView image,
                                   @NonNull RecyclerView featuresList,
                                   @NonNull ScrollView scrollContainer,
                                   @NonNull TextView titleText,
                                   @NonNull View backgroundColorView,
                                   @NonNull View backgroundTextureView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.acceptButton = acceptButton;
        this.imageScroll = imageScroll;
        this.image = image;
        this.featuresList = featuresList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.backgroundColorView = backgroundColorView;
        this.backgroundTextureView = backgroundTextureView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; with
     * false, parent may be null.
     */
    @NonNull
    public static TaxesWelcomeTabBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which is the view bind
        // expects.
        @NonNull View root = inflater.inflate(R.layout.fragment_taxes_welcome_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxesWelcomeTabBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.app_toolbar;
            @Nullable View app_toolbar = ViewBindings.findChildViewById(rootView, id);
            if (app_toolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs before the remaining lookups. Its work is already done even
            // if a later id turns out to be missing and the whole bind throws.
            ToolbarBinding toolbar = ToolbarBinding.bind(app_toolbar);

            // Order matters for the report: if btnAccept and rvFeatures are both absent, the block
            // exits at btnAccept and only that id is named.
            id = R.id.btnAccept;
            @Nullable AppCompatButton acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.hsvImageContainer;
            @Nullable HorizontalScrollView imageScroll = ViewBindings.findChildViewById(rootView, id);
            if (imageScroll == null) {
                break missingId;
            }

            id = R.id.ivImage;
            @Nullable ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.rvFeatures;
            @Nullable RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
            if (featuresList == null) {
                break missingId;
            }

            id = R.id.svContainer;
            @Nullable ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.vImageBackgroundColor;
            @Nullable View backgroundColorView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundColorView == null) {
                break missingId;
            }

            id = R.id.vImageBackgroundTexture;
            @Nullable View backgroundTextureView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundTextureView == null) {
                break missingId;
            }

            // Reached only with all nine lookups successful. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new TaxesWelcomeTabBinding((ConstraintLayout) rootView, toolbar, acceptButton,
                    imageScroll, image, featuresList, scrollContainer, titleText,
                    backgroundColorView, backgroundTextureView);
        }
        // id still holds the value of the failing lookup, which getResourceName converts into a
        // readable name for the message.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
