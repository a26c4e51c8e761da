/*
 * Binds the item layout with a bank logo, a progress bar and two text views under a
 * ConstraintLayout root. It offers only bind, not inflate, so callers inflate the view themselves
 * and pass its root in. bind checks four ids in order and throws with the first missing one's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder built only by bind.
 */
public final class ItemBankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bankLogo;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView text;

    /**
     * The parameter order is bankLogo, progressBar, text, bankName, which differs from the field
     * declaration order. bind passes the views in this parameter order.
     */
    private ItemBankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bankLogo,
            @NonNull ProgressBar progressBar, @NonNull TextView text,
            @NonNull TextView bankName) {
        this.rootView = rootView;
        this.bankLogo = bankLogo;
        this.bankName = bankName;
        this.progressBar = progressBar;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBankBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        missingId: {
            // Fills bankLogo.
            id = R.id.ivBankLogo;
            ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBankLogo == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar pbLogoLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLogoLoading == null) {
                break missingId;
            }

            // The textView id fills the text field; the local variable is named slogan.
            id = R.id.textView;
            TextView slogan = ViewBindings.findChildViewById(rootView, id);
            if (slogan == null) {
                break missingId;
            }

            // The tvBankName id fills the bankName field; the local variable is named title.
            id = R.id.tvBankName;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemBankBinding((ConstraintLayout) rootView, ivBankLogo, pbLogoLoading,
                    slogan, title);
        }
        // Converts the id of the failed lookup into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
