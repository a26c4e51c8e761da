/*
 * Binds the fragment_help layout, whose root is a FrameLayout, to typed fields. Some fields are
 * plain child views and some are nested bindings, for two tooltips, two app-version blocks and the
 * toolbar. inflate creates the tree and passes its root to bind. bind finds each child by id,
 * wraps the nested ones through the bind method of their own binding class, and builds the object
 * only when every lookup succeeds. The first id that cannot be found ends the search and is
 * reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commit451.foregroundviews.ForegroundLinearLayout;

import ru.rostaxes.android.R;

public final class HelpFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested bindings are built from views found by id in this layout; what they expose is defined
     * by their own classes.
     */
    @NonNull
    public final TooltipBinding blUserTransferTooltip;

    @NonNull
    public final TooltipBinding blUserTransferTooltipNew;

    /**
     * Same object as rootView, because bind passes the cast root for both; either reference
     * reaches the one FrameLayout.
     */
    @NonNull
    public final FrameLayout rootContainer;

    @NonNull
    public final ImageView ivUserTransfer;

    @NonNull
    public final AppVersionBinding llAppInfo;

    @NonNull
    public final AppVersionBinding llAppInfoNew;

    @NonNull
    public final ForegroundLinearLayout llGuarantee;

    @NonNull
    public final ForegroundLinearLayout llPersonalData;

    @NonNull
    public final ForegroundLinearLayout llPrivacyPolicy;

    @NonNull
    public final ForegroundLinearLayout llUserAgreement;

    @NonNull
    public final ForegroundLinearLayout llUserTransfer;

    @NonNull
    public final ScrollView svMainContent;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvUserTransferTitle;

    @NonNull
    public final TextView tvYear;

    /**
     * Private, so instances come only from bind, which has checked every looked-up argument for
     * null.
     */
    private HelpFragmentBinding(
        @NonNull FrameLayout rootView,
        @NonNull TooltipBinding blUserTransferTooltip,
        @NonNull TooltipBinding blUserTransferTooltipNew,
        @NonNull FrameLayout rootContainer,
        @NonNull ImageView ivUserTransfer,
        @NonNull AppVersionBinding llAppInfo,
        @NonNull AppVersionBinding llAppInfoNew,
        @NonNull ForegroundLinearLayout llGuarantee,
        @NonNull ForegroundLinearLayout llPersonalData,
        @NonNull ForegroundLinearLayout llPrivacyPolicy,
        @NonNull ForegroundLinearLayout llUserAgreement,
        @NonNull ForegroundLinearLayout llUserTransfer,
        @NonNull ScrollView svMainContent,
        @NonNull ToolbarBinding toolbar,
        @NonNull TextView tvUserTransferTitle,
        @NonNull TextView tvYear
    ) {
        this.rootView = rootView;
        this.blUserTransferTooltip = blUserTransferTooltip;
        this.blUserTransferTooltipNew = blUserTransferTooltipNew;
        this.rootContainer = rootContainer;
        this.ivUserTransfer = ivUserTransfer;
        this.llAppInfo = llAppInfo;
        this.llAppInfoNew = llAppInfoNew;
        this.llGuarantee = llGuarantee;
        this.llPersonalData = llPersonalData;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llUserAgreement = llUserAgreement;
        this.llUserTransfer = llUserTransfer;
        this.svMainContent = svMainContent;
        this.toolbar = toolbar;
        this.tvUserTransferTitle = tvUserTransferTitle;
        this.tvYear = tvYear;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent is used only so it can supply layout params for the root, and the root is
        // attached afterwards if asked. A true attachToParent needs a non-null parent, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static HelpFragmentBinding bind(@NonNull View view) {
        // id tracks the current lookup, so after a break it still identifies the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.blUserTransferTooltip;
            View blUserTransferTooltip = ViewBindings.findChildViewById(view, id);
            if (blUserTransferTooltip == null) break missingId;

            // The tooltip view is wrapped right after it is found, so any exception from
            // TooltipBinding.bind surfaces before the remaining ids are checked.
            TooltipBinding _blUserTransferTooltip = TooltipBinding.bind(blUserTransferTooltip);

            id = R.id.blUserTransferTooltipNew;
            View blUserTransferTooltipNew = ViewBindings.findChildViewById(view, id);
            if (blUserTransferTooltipNew == null) break missingId;

            TooltipBinding _blUserTransferTooltipNew = TooltipBinding.bind(blUserTransferTooltipNew);

            // The root itself serves as rootContainer and is cast rather than searched for,
            // because findChildViewById looks only at descendants. The cast runs before
            // ivUserTransfer is checked, so a root of another type throws ClassCastException ahead
            // of any later missing-view error.
            FrameLayout rootContainer = (FrameLayout) view;

            id = R.id.ivUserTransfer;
            ImageView ivUserTransfer = ViewBindings.findChildViewById(view, id);
            if (ivUserTransfer == null) break missingId;

            id = R.id.llAppInfo;
            View llAppInfo = ViewBindings.findChildViewById(view, id);
            if (llAppInfo == null) break missingId;

            // Two views of the same AppVersionBinding type are looked up under separate ids and
            // wrapped separately, giving two independent nested bindings.
            AppVersionBinding _llAppInfo = AppVersionBinding.bind(llAppInfo);

            id = R.id.llAppInfoNew;
            View llAppInfoNew = ViewBindings.findChildViewById(view, id);
            if (llAppInfoNew == null) break missingId;

            AppVersionBinding _llAppInfoNew = AppVersionBinding.bind(llAppInfoNew);

            id = R.id.llGuarantee;
            ForegroundLinearLayout llGuarantee = ViewBindings.findChildViewById(view, id);
            if (llGuarantee == null) break missingId;

            id = R.id.llPersonalData;
            ForegroundLinearLayout llPersonalData = ViewBindings.findChildViewById(view, id);
            if (llPersonalData == null) break missingId;

            id = R.id.llPrivacyPolicy;
            ForegroundLinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(view, id);
            if (llPrivacyPolicy == null) break missingId;

            id = R.id.llUserAgreement;
            ForegroundLinearLayout llUserAgreement = ViewBindings.findChildViewById(view, id);
            if (llUserAgreement == null) break missingId;

            id = R.id.llUserTransfer;
            ForegroundLinearLayout llUserTransfer = ViewBindings.findChildViewById(view, id);
            if (llUserTransfer == null) break missingId;

            id = R.id.svMainContent;
            ScrollView svMainContent = ViewBindings.findChildViewById(view, id);
            if (svMainContent == null) break missingId;

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            // The toolbar field holds a ToolbarBinding built from the found view, not the view
            // itself.
            ToolbarBinding _toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvUserTransferTitle;
            TextView tvUserTransferTitle = ViewBindings.findChildViewById(view, id);
            if (tvUserTransferTitle == null) break missingId;

            id = R.id.tvYear;
            TextView tvYear = ViewBindings.findChildViewById(view, id);
            if (tvYear == null) break missingId;

            // rootContainer is passed twice, once as rootView and once for the rootContainer
            // field, so getRoot() and rootContainer return the same FrameLayout.
            return new HelpFragmentBinding(
                rootContainer,
                _blUserTransferTooltip,
                _blUserTransferTooltipNew,
                rootContainer,
                ivUserTransfer,
                _llAppInfo,
                _llAppInfoNew,
                llGuarantee,
                llPersonalData,
                llPrivacyPolicy,
                llUserAgreement,
                llUserTransfer,
                svMainContent,
                _toolbar,
                tvUserTransferTitle,
                tvYear
            );
        }

        // Example: with both tooltips, ivUserTransfer and both app-version blocks present but no
        // llGuarantee, the block is left with id equal to R.id.llGuarantee and the exception names
        // that resource. llPersonalData and every id after it are not looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
