/*
 * Binds the item_taxes_banner_single_text layout, a FrameLayout root with an image, a text view
 * and an inner ConstraintLayout. inflate creates and optionally attaches the tree, then passes the
 * root to bind. bind checks the three ids in order and throws with the first missing one's
 * resource name. When all three are found, it returns a holder with no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder; instances come only from inflate or bind.
 */
public final class ItemTaxesBannerSingleTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iv;

    /**
     * A ConstraintLayout despite its name; the type comes from the layout, not the id.
     */
    @NonNull
    public final ConstraintLayout linearLayout2;

    @NonNull
    public final TextView tv;

    private ItemTaxesBannerSingleTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv,
            @NonNull ConstraintLayout linearLayout2, @NonNull TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.linearLayout2 = linearLayout2;
        this.tv = tv;
    }

    /**
     * Narrowed to FrameLayout so callers can use it without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaxesBannerSingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below when requested.
        View root = inflater.inflate(R.layout.item_taxes_banner_single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaxesBannerSingleTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Any null lookup breaks to the throw after this block; only a full set of three views
        // reaches the return.
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemTaxesBannerSingleTextBinding((FrameLayout) rootView, iv, linearLayout2, tv);
        }
        // Names the id that failed in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
