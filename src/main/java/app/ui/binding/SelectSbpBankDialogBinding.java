/*
 * Binds the dialog_select_sbp_bank layout, rooted at a ConstraintLayout, to typed fields. These
 * are a constraint Group, two images, a RecyclerView, a TextView and a nested ItemBankBinding
 * built from an included view. Resource ids come from two R classes: the imported one supplies
 * only the Group's id, while the layout and every other id are named through the fully qualified R
 * class. inflate creates the view unattached and passes it to bind. bind resolves the six ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class SelectSbpBankDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Group only controls the visibility of the views it references; here it is found and held
     * like any other child.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView sbpIcon;

    /**
     * A nested binding created from the view with id ltAppLoading, so its fields follow
     * ItemBankBinding's layout rather than this dialog's.
     */
    @NonNull
    public final ItemBankBinding loadingView;

    @NonNull
    public final RecyclerView banksList;

    @NonNull
    public final TextView titleText;

    private SelectSbpBankDialogBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Group contentGroup,
                                       @NonNull ImageView closeIcon,
                                       @NonNull ImageView sbpIcon,
                                       @NonNull ItemBankBinding loadingView,
                                       @NonNull RecyclerView banksList,
                                       @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.closeIcon = closeIcon;
        this.sbpIcon = sbpIcon;
        this.loadingView = loadingView;
        this.banksList = banksList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static SelectSbpBankDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Qualified because the unqualified R in this class is the imported one. A plain R.layout
        // here would refer to that other class.
        @NonNull View root = inflater.inflate(ru.rostaxes.android.R.layout.dialog_select_sbp_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectSbpBankDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // This id alone comes from the imported R class; every later id uses the fully
            // qualified one.
            id = R.id.content;
            @Nullable Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = ru.rostaxes.android.R.id.ivClose;
            @Nullable ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ru.rostaxes.android.R.id.ivSbp;
            @Nullable ImageView sbpIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpIcon == null) {
                break missingId;
            }

            id = ru.rostaxes.android.R.id.ltAppLoading;
            @Nullable View ltAppLoading = ViewBindings.findChildViewById(rootView, id);
            if (ltAppLoading == null) {
                break missingId;
            }
            // Reached only after ltAppLoading was found to be non-null.
            ItemBankBinding loadingView = ItemBankBinding.bind(ltAppLoading);

            id = ru.rostaxes.android.R.id.rvBanks;
            @Nullable RecyclerView banksList = ViewBindings.findChildViewById(rootView, id);
            if (banksList == null) {
                break missingId;
            }

            id = ru.rostaxes.android.R.id.tvTitle;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs after all six lookups, so a wrong root type
            // surfaces here as ClassCastException.
            return new SelectSbpBankDialogBinding((ConstraintLayout) rootView, contentGroup,
                    closeIcon, sbpIcon, loadingView, banksList, titleText);
        }
        // id holds the value of the failed lookup, from whichever R class supplied it.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
