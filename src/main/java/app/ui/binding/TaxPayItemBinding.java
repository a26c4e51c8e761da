/*
 * Binds one pay-item row: a status icon and four text views under a ForegroundConstraintLayout
 * root. inflate builds the row from its layout resource, and bind fetches the children by id,
 * throwing with the resource name of the first one that is missing. Field names drop the layout id
 * prefixes, so tvAmount is stored as amount and ivStatus as statusIcon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.ForegroundConstraintLayout;
import ru.rostaxes.android.R;

public final class TaxPayItemBinding implements ViewBinding {
    @NonNull
    private final ForegroundConstraintLayout rootView;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView more;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView statusIcon;

    /**
     * statusIcon is the first parameter although it is declared last among the fields. The four
     * TextView parameters share a type, so bind must pass them as amount, date, more, title, or
     * texts would land in the wrong views without a compile error.
     */
    private TaxPayItemBinding(
            @NonNull ForegroundConstraintLayout rootView,
            @NonNull ImageView statusIcon,
            @NonNull TextView amount,
            @NonNull TextView date,
            @NonNull TextView more,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.amount = amount;
        this.date = date;
        this.more = more;
        this.title = title;
        this.statusIcon = statusIcon;
    }

    @Override
    @NonNull
    public ForegroundConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxPayItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params only. With attachToParent true it must be non-null,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.item_taxes_united_details_pay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxPayItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The first lookup; if ivStatus is absent, the break leaves id at R.id.ivStatus and
            // the four text views are never searched.
            id = R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast requires a ForegroundConstraintLayout root; a root of any other class
            // throws ClassCastException after all five children were found.
            return new TaxPayItemBinding((ForegroundConstraintLayout) rootView, ivStatus, tvAmount, tvDate, tvMore, tvTitle);
        }
        // Builds the message from the resource name of the id left in id by the last, failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
