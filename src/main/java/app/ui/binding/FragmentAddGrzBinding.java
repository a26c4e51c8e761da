/*
 * Connects the add-number screen layout to code. inflate inflates fragment_add_grz against an
 * optional parent, and bind collects nine required views into final fields, two of them custom
 * widgets from the common UI widget package. bind checks the views in declaration order and fails
 * on the first one that is absent. As a result, a returned binding always holds non-null
 * references for all nine.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

/**
 * Binds R.layout.fragment_add_grz: a ConstraintLayout root holding the toolbar, the organization
 * switch, the three transport type views, the number field, the offer text, the accept button and
 * the custom keyboard, all required.
 */
public final class FragmentAddGrzBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchCompat swOrganizationCar;

    @NonNull
    public final TextView tvAuto;

    @NonNull
    public final TextView tvMoto;

    @NonNull
    public final TextView tvTrailer;

    /**
     * findChildViewById is generic, so the view found under R.id.etGrz is cast to NewGrzEditText
     * at the assignment in bind. A view of another class under that id fails there with
     * ClassCastException.
     */
    @NonNull
    public final NewGrzEditText etGrz;

    @NonNull
    public final TextView tvOffer;

    @NonNull
    public final AppCompatButton btnAccept;

    @NonNull
    public final CustomKeyboardView keyboard;

    private FragmentAddGrzBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull SwitchCompat swOrganizationCar,
        @NonNull TextView tvAuto,
        @NonNull TextView tvMoto,
        @NonNull TextView tvTrailer,
        @NonNull NewGrzEditText etGrz,
        @NonNull TextView tvOffer,
        @NonNull AppCompatButton btnAccept,
        @NonNull CustomKeyboardView keyboard
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swOrganizationCar = swOrganizationCar;
        this.tvAuto = tvAuto;
        this.tvMoto = tvMoto;
        this.tvTrailer = tvTrailer;
        this.etGrz = etGrz;
        this.tvOffer = tvOffer;
        this.btnAccept = btnAccept;
        this.keyboard = keyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddGrzBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false, so the inflater uses parent only for layout params. If
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_add_grz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddGrzBinding bind(@NonNull View view) {
        // id holds the last id tried, so after a break it names the view that failed.
        int id;
        // In this labeled block, each failed lookup breaks past the return to the error path. For
        // example, a layout missing tvMoto stops at the fourth check, and tvTrailer through
        // keyboard are skipped.
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            id = R.id.swOrganizationCar;
            SwitchCompat swOrganizationCar = ViewBindings.findChildViewById(view, id);
            if (swOrganizationCar == null) break missingId;

            id = R.id.tvAuto;
            TextView tvAuto = ViewBindings.findChildViewById(view, id);
            if (tvAuto == null) break missingId;

            id = R.id.tvMoto;
            TextView tvMoto = ViewBindings.findChildViewById(view, id);
            if (tvMoto == null) break missingId;

            id = R.id.tvTrailer;
            TextView tvTrailer = ViewBindings.findChildViewById(view, id);
            if (tvTrailer == null) break missingId;

            id = R.id.etGrz;
            NewGrzEditText etGrz = ViewBindings.findChildViewById(view, id);
            if (etGrz == null) break missingId;

            id = R.id.tvOffer;
            TextView tvOffer = ViewBindings.findChildViewById(view, id);
            if (tvOffer == null) break missingId;

            id = R.id.btnAccept;
            AppCompatButton btnAccept = ViewBindings.findChildViewById(view, id);
            if (btnAccept == null) break missingId;

            id = R.id.keyboard;
            CustomKeyboardView keyboard = ViewBindings.findChildViewById(view, id);
            if (keyboard == null) break missingId;

            // All nine views exist at this point. The root is cast last, so a root of the wrong
            // type throws ClassCastException here.
            return new FragmentAddGrzBinding(
                (ConstraintLayout) view,
                toolbar,
                swOrganizationCar,
                tvAuto,
                tvMoto,
                tvTrailer,
                etGrz,
                tvOffer,
                btnAccept,
                keyboard
            );
        }
        // A missing view reaches the caller as NullPointerException, with the failing id in
        // package:type/entry form from getResourceName.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
