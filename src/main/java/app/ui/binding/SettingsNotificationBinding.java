/*
 * Binds the notification settings layout under a LinearLayout root: email and phone containers
 * with their TextInputLayouts, plus a notification container and its text. inflate produces the
 * layout and delegates to bind. bind finds the six child views in a fixed order and builds the
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class SettingsNotificationBinding implements ViewBinding {
    public final LinearLayout emailContainer;
    public final TextInputLayout emailLayout;
    public final LinearLayout notificationContainer;
    public final TextView notificationText;
    public final LinearLayout phoneContainer;
    public final TextInputLayout phoneLayout;
    private final LinearLayout rootView;

    /**
     * Three LinearLayout parameters and two TextInputLayout parameters share types. Their order
     * (email, notification, phone; then email, phone) must match the call in bind, or fields point
     * at the wrong views.
     */
    private SettingsNotificationBinding(LinearLayout rootView, LinearLayout emailContainer, LinearLayout notificationContainer, LinearLayout phoneContainer, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextView notificationText) {
        this.rootView = rootView;
        this.emailContainer = emailContainer;
        this.notificationContainer = notificationContainer;
        this.phoneContainer = phoneContainer;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.notificationText = notificationText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot false makes the inflater return the layout root for bind. parent must be
     * non-null when attachToParent is true.
     */
    public static SettingsNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsNotificationBinding bind(View rootView) {
        // id names the lookup in progress. For example, if the three containers resolve but
        // tilEmail does not, the exception message names tilEmail.
        int id = R.id.llEmail;
        LinearLayout llEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llEmail);
        if (llEmail != null) {
            id = R.id.llNotification;
            LinearLayout llNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llNotification);
            if (llNotification != null) {
                id = R.id.llPhone;
                LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llPhone);
                if (llPhone != null) {
                    // The IDs tilEmail and tilPhone feed the emailLayout and phoneLayout fields.
                    id = R.id.tilEmail;
                    TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.tilEmail);
                    if (tilEmail != null) {
                        id = R.id.tilPhone;
                        TextInputLayout tilPhone = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.tilPhone);
                        if (tilPhone != null) {
                            id = R.id.tvNotification;
                            TextView tvNotification = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNotification);
                            if (tvNotification != null) {
                                // The cast to LinearLayout happens only once every child is found.
                                return new SettingsNotificationBinding((LinearLayout) rootView, llEmail, llNotification, llPhone, tilEmail, tilPhone, tvNotification);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
