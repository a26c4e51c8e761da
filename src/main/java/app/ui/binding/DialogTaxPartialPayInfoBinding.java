/*
 * Holds typed references to the thirteen child views of the dialog_tax_partial_pay_info layout,
 * whose root is a NestedScrollView. inflate builds the view tree, attaches it to the parent only
 * on request, and passes the root to bind. bind looks up each child by id in a fixed order. It
 * either builds the holder with every reference set or throws an exception that names the first id
 * it could not find. All fields are final and set once in the private constructor, so an instance
 * never has a null reference.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder; create it with inflate or bind, never directly.
 */
public final class DialogTaxPartialPayInfoBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnPay;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCommission;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivPeny;

    @NonNull
    public final ImageView ivSettings;

    @NonNull
    public final TextView tvCommissionText;

    @NonNull
    public final TextView tvCommissionTitle;

    @NonNull
    public final TextView tvPenyText;

    @NonNull
    public final TextView tvPenyTitle;

    @NonNull
    public final TextView tvSettingsText;

    @NonNull
    public final TextView tvSettingsTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only after all thirteen lookups succeeded. The argument order must
     * match the order bind passes them in.
     */
    private DialogTaxPartialPayInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatButton btnPay, @NonNull ImageView ivClose,
            @NonNull ImageView ivCommission, @NonNull ImageView ivHeader,
            @NonNull ImageView ivPeny, @NonNull ImageView ivSettings,
            @NonNull TextView tvCommissionText, @NonNull TextView tvCommissionTitle,
            @NonNull TextView tvPenyText, @NonNull TextView tvPenyTitle,
            @NonNull TextView tvSettingsText, @NonNull TextView tvSettingsTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.ivClose = ivClose;
        this.ivCommission = ivCommission;
        this.ivHeader = ivHeader;
        this.ivPeny = ivPeny;
        this.ivSettings = ivSettings;
        this.tvCommissionText = tvCommissionText;
        this.tvCommissionTitle = tvCommissionTitle;
        this.tvPenyText = tvPenyText;
        this.tvPenyTitle = tvPenyTitle;
        this.tvSettingsText = tvSettingsText;
        this.tvSettingsTitle = tvSettingsTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTaxPartialPayInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag lets the inflater use the parent to build layout params without adding
        // the view. Attaching is done explicitly below, so the same code path serves both cases.
        View root = inflater.inflate(R.layout.dialog_tax_partial_pay_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding goes through the same checks as for an externally inflated view, so a layout
        // missing an id fails here rather than at first use.
        return bind(root);
    }

    /**
     * Works on any view tree inflated from this layout. Lookups go through
     * ViewBindings.findChildViewById on rootView, and a null result ends the search early.
     */
    @NonNull
    public static DialogTaxPartialPayInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Any null result breaks out of this labeled block to the throw below. Only the path where
        // every view is found reaches the return inside it.
        missingId: {
            id = R.id.btnPay;
            AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivCommission;
            ImageView ivCommission = ViewBindings.findChildViewById(rootView, id);
            if (ivCommission == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivPeny;
            ImageView ivPeny = ViewBindings.findChildViewById(rootView, id);
            if (ivPeny == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.tvCommissionText;
            TextView tvCommissionText = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionText == null) {
                break missingId;
            }

            id = R.id.tvCommissionTitle;
            TextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionTitle == null) {
                break missingId;
            }

            id = R.id.tvPenyText;
            TextView tvPenyText = ViewBindings.findChildViewById(rootView, id);
            if (tvPenyText == null) {
                break missingId;
            }

            id = R.id.tvPenyTitle;
            TextView tvPenyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPenyTitle == null) {
                break missingId;
            }

            id = R.id.tvSettingsText;
            TextView tvSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsText == null) {
                break missingId;
            }

            id = R.id.tvSettingsTitle;
            TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root of another type fails with
            // ClassCastException, not the missing-view message.
            return new DialogTaxPartialPayInfoBinding((NestedScrollView) rootView, btnPay, ivClose,
                    ivCommission, ivHeader, ivPeny, ivSettings, tvCommissionText, tvCommissionTitle,
                    tvPenyText, tvPenyTitle, tvSettingsText, tvSettingsTitle, tvTitle);
        }
        // id still holds the value of the lookup that failed. For example, if tvPenyTitle is
        // absent, the message ends with the full resource name of that id in
        // package:id/tvPenyTitle form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
