/*
 * Holds typed references to the views of the contact form: two edit texts with their input
 * layouts, a save button, close and image icons, and title, subtitle and agreement texts. inflate
 * creates the layout and hands the root to bind; callers with an already inflated root call bind
 * directly. bind looks up the ten child views in a fixed order and builds the binding only when
 * all of them are found. Otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class ContactFormBinding implements ViewBinding {
    public final TextView tvAgreement;
    public final AppCompatButton saveButton;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Root of the layout, exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatEditText emailInput;
    public final TextInputLayout tilEmail;
    public final AppCompatEditText phoneInput;
    public final TextInputLayout tilPhone;
    public final ImageView closeIcon;
    public final ImageView image;

    /**
     * Several parameters share a type (two edit texts, two input layouts, three text views).
     * Passing them in the wrong order still compiles and wires fields to the wrong views, so keep
     * the order used by bind.
     */
    private ContactFormBinding(ConstraintLayout rootView, AppCompatButton saveButton, AppCompatEditText emailInput, AppCompatEditText phoneInput, ImageView closeIcon, ImageView image, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextView agreementText, TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.closeIcon = closeIcon;
        this.image = image;
        this.tilEmail = emailLayout;
        this.tilPhone = phoneLayout;
        this.tvAgreement = agreementText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is false, so the inflater returns the form root rather than parent, and bind
     * needs that root; parent still supplies layout params. When attachToParent is true, parent
     * must be non-null or addView throws.
     */
    public static ContactFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactFormBinding bind(View rootView) {
        // id is set to the ID of each lookup just before it runs, so the exception after the
        // nested checks names the first view not found. Example: if btnSave and etEmail are found
        // but etPhone is not, id is R.id.etPhone when control falls through, and the message ends
        // with that resource's full name.
        int id = R.id.btnSave;
        AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnSave);
        if (btnSave != null) {
            id = R.id.etEmail;
            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.etEmail);
            if (appCompatEditText != null) {
                id = R.id.etPhone;
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.etPhone);
                if (appCompatEditText2 != null) {
                    id = R.id.ivClose;
                    ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
                    if (ivClose != null) {
                        id = R.id.ivImage;
                        ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage);
                        if (ivImage != null) {
                            id = R.id.tilEmail;
                            TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.tilEmail);
                            if (tilEmail != null) {
                                id = R.id.tilPhone;
                                TextInputLayout tilPhone = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.tilPhone);
                                if (tilPhone != null) {
                                    id = R.id.tvAgreement;
                                    TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAgreement);
                                    if (tvAgreement != null) {
                                        id = R.id.tvSubtitle;
                                        TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
                                        if (tvSubtitle != null) {
                                            id = R.id.tvTitle;
                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                            if (tvTitle != null) {
                                                // The root is cast to ConstraintLayout only here, so
                                                // a root of another type fails with
                                                // ClassCastException after all the lookups succeed.
                                                return new ContactFormBinding((ConstraintLayout) rootView, btnSave, appCompatEditText, appCompatEditText2, ivClose, ivImage, tilEmail, tilPhone, tvAgreement, tvSubtitle, tvTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns a package:type/entry name. An ID unknown to these resources
        // throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
