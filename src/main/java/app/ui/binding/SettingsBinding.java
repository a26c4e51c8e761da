/*
 * Binds the settings menu under a LinearLayout root: three rows (auto payments, notifications,
 * user transfer), each with a ConstraintLayout container, an icon and a title. inflate produces
 * the layout and delegates to bind. bind resolves the nine child views in a fixed order
 * (containers, then icons, then titles) and constructs the binding only when each is present. The
 * first absent view stops the chain, and its ID is named in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout autoPaymentsContainer;
    public final ImageView autoPaymentsIcon;
    public final TextView autoPaymentsTitle;
    public final ConstraintLayout notificationContainer;
    public final ImageView notificationIcon;
    public final TextView notificationTitle;
    private final LinearLayout rootView;
    public final ConstraintLayout userTransferContainer;
    public final ImageView userTransferIcon;
    public final TextView userTransferTitle;

    /**
     * Parameters are grouped by type rather than by row: three containers, three icons, three
     * titles, each group in auto payments, notification, user transfer order. Each group shares a
     * type, so a swap compiles and wires one row's field to another row's view.
     */
    private SettingsBinding(LinearLayout rootView, ConstraintLayout autoPaymentsContainer, ConstraintLayout notificationContainer, ConstraintLayout userTransferContainer, ImageView autoPaymentsIcon, ImageView notificationIcon, ImageView userTransferIcon, TextView autoPaymentsTitle, TextView notificationTitle, TextView userTransferTitle) {
        this.rootView = rootView;
        this.autoPaymentsContainer = autoPaymentsContainer;
        this.notificationContainer = notificationContainer;
        this.userTransferContainer = userTransferContainer;
        this.autoPaymentsIcon = autoPaymentsIcon;
        this.notificationIcon = notificationIcon;
        this.userTransferIcon = userTransferIcon;
        this.autoPaymentsTitle = autoPaymentsTitle;
        this.notificationTitle = notificationTitle;
        this.userTransferTitle = userTransferTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with attachToRoot false returns the LinearLayout root itself. When attachToParent
     * is true, parent must be non-null for addView.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View rootView) {
        // Lookup order matches the constructor groups, and id is set before each lookup. For
        // example, if the three containers and the auto payments icon resolve but
        // ivNotificationIcon does not, the message names ivNotificationIcon.
        int id = R.id.clAutoPayments;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clAutoPayments);
        if (constraintLayout != null) {
            id = R.id.clNotification;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clNotification);
            if (constraintLayout2 != null) {
                id = R.id.clUserTransfer;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clUserTransfer);
                if (constraintLayout3 != null) {
                    id = R.id.ivAutoPaymentsIcon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAutoPaymentsIcon);
                    if (imageView != null) {
                        id = R.id.ivNotificationIcon;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNotificationIcon);
                        if (imageView2 != null) {
                            // The user transfer icon's ID is ivUserTransfer, without the Icon
                            // suffix the other two icon IDs carry.
                            id = R.id.ivUserTransfer;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserTransfer);
                            if (imageView3 != null) {
                                id = R.id.tvAutoPaymentsTitle;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAutoPaymentsTitle);
                                if (textView != null) {
                                    id = R.id.tvNotificationTitle;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNotificationTitle);
                                    if (textView2 != null) {
                                        id = R.id.tvUserTransferTitle;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUserTransferTitle);
                                        if (textView3 != null) {
                                            // The root is cast to LinearLayout only after all nine
                                            // lookups succeed, so a wrongly typed root surfaces
                                            // here as ClassCastException.
                                            return new SettingsBinding((LinearLayout) rootView, constraintLayout, constraintLayout2, constraintLayout3, imageView, imageView2, imageView3, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of id. An ID unknown to these
        // resources throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
