/*
 * Holds typed references to a layout with a toolbar, a scroll container and five numbered rows.
 * Each row has a ConstraintLayout background, an icon background view, an icon, a title and a
 * subtitle. inflate builds the layout from its resource and hands the root to bind. bind resolves
 * twenty-seven ids in id-name order, not row order. It either builds the holder through the
 * private constructor or throws NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Fields, constructor parameters and lookups all follow id-name order, so fifth appears before
 * first: ivFifthIcon sorts ahead of ivFirstIcon.
 */
public final class PrepayAutopaymentInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Row icons, with the row number part of each id. All five share one type, so mixing them up
     * in the constructor call would still compile.
     */
    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * A plain android.widget.ScrollView, so this layout's svContainer must be that class or a
     * subclass. A NestedScrollView does not extend ScrollView and would fail the assignment in
     * bind with ClassCastException.
     */
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * The appcompat Toolbar. A framework android.widget.Toolbar with this id is a different class
     * and would throw ClassCastException in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Title and subtitle texts for each row, declared in the same id-name order as the lookups.
     */
    @NonNull
    public final TextView fifthSubtitle;

    @NonNull
    public final TextView fifthTitle;

    @NonNull
    public final TextView firstSubtitle;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView fourthSubtitle;

    @NonNull
    public final TextView fourthTitle;

    @NonNull
    public final TextView secondSubtitle;

    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final TextView thirdSubtitle;

    @NonNull
    public final TextView thirdTitle;

    /**
     * Row containers are typed as ConstraintLayout, while the icon backgrounds are plain Views.
     * Changing either kind of view in the layout means changing its type here, in the constructor
     * and in bind.
     */
    @NonNull
    public final ConstraintLayout fifthBackground;

    @NonNull
    public final View fifthIconBackground;

    @NonNull
    public final ConstraintLayout firstBackground;

    @NonNull
    public final View firstIconBackground;

    @NonNull
    public final ConstraintLayout fourthBackground;

    @NonNull
    public final View fourthIconBackground;

    @NonNull
    public final ConstraintLayout secondBackground;

    @NonNull
    public final View secondIconBackground;

    @NonNull
    public final ConstraintLayout thirdBackground;

    @NonNull
    public final View thirdIconBackground;

    /**
     * Private, called only from bind with twenty-seven views in this exact order. Many parameters
     * share a type, so the compiler would not catch two swapped arguments.
     */
    private PrepayAutopaymentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fifthIcon,
            @NonNull ImageView firstIcon, @NonNull ImageView fourthIcon, @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon, @NonNull ScrollView scrollContainer, @NonNull Toolbar toolbar,
            @NonNull TextView fifthSubtitle, @NonNull TextView fifthTitle, @NonNull TextView firstSubtitle,
            @NonNull TextView firstTitle, @NonNull TextView fourthSubtitle, @NonNull TextView fourthTitle,
            @NonNull TextView secondSubtitle, @NonNull TextView secondTitle, @NonNull TextView thirdSubtitle,
            @NonNull TextView thirdTitle, @NonNull ConstraintLayout fifthBackground, @NonNull View fifthIconBackground,
            @NonNull ConstraintLayout firstBackground, @NonNull View firstIconBackground,
            @NonNull ConstraintLayout fourthBackground, @NonNull View fourthIconBackground,
            @NonNull ConstraintLayout secondBackground, @NonNull View secondIconBackground,
            @NonNull ConstraintLayout thirdBackground, @NonNull View thirdIconBackground) {
        this.rootView = rootView;
        this.fifthIcon = fifthIcon;
        this.firstIcon = firstIcon;
        this.fourthIcon = fourthIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.scrollContainer = scrollContainer;
        this.toolbar = toolbar;
        this.fifthSubtitle = fifthSubtitle;
        this.fifthTitle = fifthTitle;
        this.firstSubtitle = firstSubtitle;
        this.firstTitle = firstTitle;
        this.fourthSubtitle = fourthSubtitle;
        this.fourthTitle = fourthTitle;
        this.secondSubtitle = secondSubtitle;
        this.secondTitle = secondTitle;
        this.thirdSubtitle = thirdSubtitle;
        this.thirdTitle = thirdTitle;
        this.fifthBackground = fifthBackground;
        this.fifthIconBackground = fifthIconBackground;
        this.firstBackground = firstBackground;
        this.firstIconBackground = firstIconBackground;
        this.fourthBackground = fourthBackground;
        this.fourthIconBackground = fourthIconBackground;
        this.secondBackground = secondBackground;
        this.secondIconBackground = secondIconBackground;
        this.thirdBackground = thirdBackground;
        this.thirdIconBackground = thirdIconBackground;
    }

    /**
     * Returns the outer root, not any of the five row ConstraintLayouts that share its type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without letting the inflater attach, so parent only lends layout parameters. When
     * attachToParent is true, parent must be non-null, because addView is then called on it before
     * bind runs.
     */
    @NonNull
    public static PrepayAutopaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is the view bind expects.
        View root = inflater.inflate(R.layout.dialog_prepay_fake_autopayment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all twenty-seven ids below rootView. Views nested inside the row ConstraintLayouts
     * are still found, because the search reaches past direct children.
     */
    @NonNull
    public static PrepayAutopaymentInfoBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Order is by id name: iv ids, then svContainer and toolbar, then tv ids, then view
            // ids. Example: if tvFirstTitle and ivSecondIcon are both absent, the break happens at
            // ivSecondIcon and only that id is reported.
            id = R.id.ivFifthIcon;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.ivFirstIcon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.ivFourthIcon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.ivSecondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.ivThirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            // svContainer also appears in FeedbackBinding with another type. The lookup is
            // confined to this root, so only this layout's view matters.
            id = R.id.svContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvFifthSubtitle;
            TextView fifthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (fifthSubtitle == null) {
                break missingId;
            }

            id = R.id.tvFifthTitle;
            TextView fifthTitle = ViewBindings.findChildViewById(rootView, id);
            if (fifthTitle == null) {
                break missingId;
            }

            id = R.id.tvFirstSubtitle;
            TextView firstSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (firstSubtitle == null) {
                break missingId;
            }

            id = R.id.tvFirstTitle;
            TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) {
                break missingId;
            }

            id = R.id.tvFourthSubtitle;
            TextView fourthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (fourthSubtitle == null) {
                break missingId;
            }

            id = R.id.tvFourthTitle;
            TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
            if (fourthTitle == null) {
                break missingId;
            }

            id = R.id.tvSecondSubtitle;
            TextView secondSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (secondSubtitle == null) {
                break missingId;
            }

            id = R.id.tvSecondTitle;
            TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) {
                break missingId;
            }

            id = R.id.tvThirdSubtitle;
            TextView thirdSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdSubtitle == null) {
                break missingId;
            }

            id = R.id.tvThirdTitle;
            TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitle == null) {
                break missingId;
            }

            id = R.id.viewFifthBackground;
            // A row background must be a ConstraintLayout, or this assignment throws
            // ClassCastException instead of reaching the null check.
            ConstraintLayout fifthBackground = ViewBindings.findChildViewById(rootView, id);
            if (fifthBackground == null) {
                break missingId;
            }

            id = R.id.viewFifthIconBackground;
            View fifthIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (fifthIconBackground == null) {
                break missingId;
            }

            id = R.id.viewFirstBackground;
            ConstraintLayout firstBackground = ViewBindings.findChildViewById(rootView, id);
            if (firstBackground == null) {
                break missingId;
            }

            id = R.id.viewFirstIconBackground;
            View firstIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (firstIconBackground == null) {
                break missingId;
            }

            id = R.id.viewFourthBackground;
            ConstraintLayout fourthBackground = ViewBindings.findChildViewById(rootView, id);
            if (fourthBackground == null) {
                break missingId;
            }

            id = R.id.viewFourthIconBackground;
            View fourthIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (fourthIconBackground == null) {
                break missingId;
            }

            id = R.id.viewSecondBackground;
            ConstraintLayout secondBackground = ViewBindings.findChildViewById(rootView, id);
            if (secondBackground == null) {
                break missingId;
            }

            id = R.id.viewSecondIconBackground;
            View secondIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (secondIconBackground == null) {
                break missingId;
            }

            id = R.id.viewThirdBackground;
            ConstraintLayout thirdBackground = ViewBindings.findChildViewById(rootView, id);
            if (thirdBackground == null) {
                break missingId;
            }

            id = R.id.viewThirdIconBackground;
            View thirdIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (thirdIconBackground == null) {
                break missingId;
            }

            // Reached only when all twenty-seven views exist. The root cast runs last, so a root
            // that is not a ConstraintLayout throws ClassCastException rather than a missing-id
            // error.
            return new PrepayAutopaymentInfoBinding((ConstraintLayout) rootView, fifthIcon, firstIcon, fourthIcon,
                    secondIcon, thirdIcon, scrollContainer, toolbar, fifthSubtitle, fifthTitle, firstSubtitle,
                    firstTitle, fourthSubtitle, fourthTitle, secondSubtitle, secondTitle, thirdSubtitle, thirdTitle,
                    fifthBackground, fifthIconBackground, firstBackground, firstIconBackground, fourthBackground,
                    fourthIconBackground, secondBackground, secondIconBackground, thirdBackground,
                    thirdIconBackground);
        }
        // id holds the first absent id in the order above, and its full resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind either returns a complete holder or throws; it never returns a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
