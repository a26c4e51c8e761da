/*
 * Binds a dialog layout with a toolbar, a plate text and an included restrictions block, which is
 * itself wrapped by AllowanceItemBinding. bind first finds the included block and binds it, then
 * looks up the toolbar and the text. It throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class GalmelorRestrictionDialogBinding implements ViewBinding {
    public final TextView plateText;
    /**
     * Nested binding for the included block. Its views are reached through this object, not
     * through fields of this class.
     */
    public final AllowanceItemBinding restrictionsInfo;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private GalmelorRestrictionDialogBinding(ConstraintLayout rootView, AllowanceItemBinding restrictionsInfo, Toolbar toolbar, TextView plateText) {
        this.rootView = rootView;
        this.restrictionsInfo = restrictionsInfo;
        this.toolbar = toolbar;
        this.plateText = plateText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GalmelorRestrictionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_galmelor_restriction_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalmelorRestrictionDialogBinding bind(View rootView) {
        // id tracks the pending lookup. For example, when the block and the toolbar are found but
        // tvGrz is not, the message names tvGrz.
        int id = R.id.clGalmelorPolicyRestrictionsInfo;
        View child = ViewBindings.findChildViewById(rootView, R.id.clGalmelorPolicyRestrictionsInfo);
        if (child != null) {
            // The nested bind runs before the toolbar and text lookups. Any exception it throws
            // therefore surfaces first, even when those later views are also missing.
            AllowanceItemBinding restrictionsInfo = AllowanceItemBinding.bind(child);
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.tvGrz;
                TextView tvGrz = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvGrz);
                if (tvGrz != null) {
                    return new GalmelorRestrictionDialogBinding((ConstraintLayout) rootView, restrictionsInfo, toolbar, tvGrz);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
