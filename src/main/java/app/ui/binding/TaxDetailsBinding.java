/*
 * Binds the fragment_tax_details layout, whose root is a FrameLayout, to thirty-one typed child
 * references: app bar and toolbar, scroll and list containers, two constraint Groups, icons, text
 * fields and two custom widgets. inflate builds the tree detached, optionally adds it to parent,
 * then calls bind. bind resolves the children one by one in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a layout with several absent ids
 * reports only the earliest. On success every field is set once in the private constructor, and
 * getRoot returns the FrameLayout passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.syredex.android.common.ui.widget.RoundedButton;
import ru.rostaxes.android.R;

/**
 * Only bind constructs instances, because the constructor is private and takes the views in the
 * order bind finds them.
 */
public final class TaxDetailsBinding implements ViewBinding {

  /**
   * The FrameLayout given to bind. It is never among the looked-up children, since every lookup
   * searches below it.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final RoundedButton backToPrepayButton;

  /**
   * Found by id under the root, unlike the container fields of the dialog and auto-payment
   * bindings, which are the root itself.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ConstraintLayout header;

  @NonNull public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull public final CardView paidByServiceCard;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references, so this
   * field and unitedTaxGroup can show or hide their sets of views together.
   */
  @NonNull public final Group defaultTaxGroup;

  @NonNull public final Group unitedTaxGroup;

  @NonNull public final ImageView arrowIcon;

  @NonNull public final ImageView giftIcon;

  @NonNull public final ImageView typeIcon;

  @NonNull public final ImageView unitedHeaderIcon;

  @NonNull public final LinearLayout paymentDescriptionLayout;

  @NonNull public final NestedScrollView scrollContainer;

  /**
   * A CoordinatorLayout below rootView, not the root itself; getRoot returns the FrameLayout, so
   * the two are separate objects.
   */
  @NonNull public final CoordinatorLayout rootLayout;

  @NonNull public final RecyclerView detailsList;

  /**
   * Bound without an adapter or layout manager, as is detailsList; the caller must set both before
   * either list shows items.
   */
  @NonNull public final RecyclerView statusesList;

  @NonNull public final TextView amount;

  @NonNull public final TextView docName;

  @NonNull public final TextView paidByServiceText;

  @NonNull public final TextView paidByServiceTitle;

  @NonNull public final TextView paymentDescriptionStatus;

  @NonNull public final TextView paymentDescriptionText;

  @NonNull public final TextView paymentDescriptionTitle;

  @NonNull public final TextView type;

  @NonNull public final TextView unitedAmount;

  @NonNull public final TextView unitedHeaderLabel1;

  @NonNull public final TextView unitedHeaderLabel2;

  @NonNull public final TextView unitedTitle;

  /**
   * A custom widget class resolved like any other view. A view with this id but of another class
   * fails with ClassCastException in bind.
   */
  @NonNull public final PayButtonsView payButtons;

  /**
   * Parameters arrive in the same order bind resolves them. Adding a view means adding it here, to
   * the field list and to bind, in matching positions.
   */
  private TaxDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull RoundedButton backToPrepayButton, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout header, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CardView paidByServiceCard, @NonNull Group defaultTaxGroup,
      @NonNull Group unitedTaxGroup, @NonNull ImageView arrowIcon, @NonNull ImageView giftIcon,
      @NonNull ImageView typeIcon, @NonNull ImageView unitedHeaderIcon,
      @NonNull LinearLayout paymentDescriptionLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull CoordinatorLayout rootLayout, @NonNull RecyclerView detailsList,
      @NonNull RecyclerView statusesList, @NonNull TextView amount, @NonNull TextView docName,
      @NonNull TextView paidByServiceText, @NonNull TextView paidByServiceTitle,
      @NonNull TextView paymentDescriptionStatus, @NonNull TextView paymentDescriptionText,
      @NonNull TextView paymentDescriptionTitle, @NonNull TextView type,
      @NonNull TextView unitedAmount, @NonNull TextView unitedHeaderLabel1,
      @NonNull TextView unitedHeaderLabel2, @NonNull TextView unitedTitle,
      @NonNull PayButtonsView payButtons) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.backToPrepayButton = backToPrepayButton;
    this.container = container;
    this.header = header;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.paidByServiceCard = paidByServiceCard;
    this.defaultTaxGroup = defaultTaxGroup;
    this.unitedTaxGroup = unitedTaxGroup;
    this.arrowIcon = arrowIcon;
    this.giftIcon = giftIcon;
    this.typeIcon = typeIcon;
    this.unitedHeaderIcon = unitedHeaderIcon;
    this.paymentDescriptionLayout = paymentDescriptionLayout;
    this.scrollContainer = scrollContainer;
    this.rootLayout = rootLayout;
    this.detailsList = detailsList;
    this.statusesList = statusesList;
    this.amount = amount;
    this.docName = docName;
    this.paidByServiceText = paidByServiceText;
    this.paidByServiceTitle = paidByServiceTitle;
    this.paymentDescriptionStatus = paymentDescriptionStatus;
    this.paymentDescriptionText = paymentDescriptionText;
    this.paymentDescriptionTitle = paymentDescriptionTitle;
    this.type = type;
    this.unitedAmount = unitedAmount;
    this.unitedHeaderLabel1 = unitedHeaderLabel1;
    this.unitedHeaderLabel2 = unitedHeaderLabel2;
    this.unitedTitle = unitedTitle;
    this.payButtons = payButtons;
  }

  /**
   * Covariant return type, so callers get the FrameLayout directly without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate returns the layout's root rather than parent, while a non-null parent
    // still provides layout params. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_tax_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs thirty-one lookups. Each one searches the root's children in order and returns the
   * first match, so a duplicated id binds the copy in the earliest child subtree.
   */
  @NonNull
  public static TaxDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // A root that is not a ViewGroup makes this first lookup return null, so the exception then
      // names appBarLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case (app_toolbar, cl_header, root_layout). Each R field
      // name comes from the layout's id, so both must stay exactly in step.
      id = R.id.app_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnBackToPrepay;
      // The assignment carries an unchecked cast from the generic lookup, so a view here that is
      // not a RoundedButton throws ClassCastException rather than being reported as missing.
      RoundedButton backToPrepayButton = ViewBindings.findChildViewById(rootView, id);
      if (backToPrepayButton == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cvPaidByService;
      // Resolved separately from paidByServiceTitle and paidByServiceText. Every lookup starts
      // from the root, never from a view found earlier.
      CardView paidByServiceCard = ViewBindings.findChildViewById(rootView, id);
      if (paidByServiceCard == null) {
        break missingId;
      }

      id = R.id.grDefaultTax;
      // Groups are views in the hierarchy and are looked up the same way, so a missing Group
      // aborts binding just like a missing visible view.
      Group defaultTaxGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultTaxGroup == null) {
        break missingId;
      }

      id = R.id.grUnitedTax;
      Group unitedTaxGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitedTaxGroup == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.ivTypeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.ivUnitedHeader;
      ImageView unitedHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitedHeaderIcon == null) {
        break missingId;
      }

      id = R.id.llPaymentDescription;
      // Each lookup is a tree search, so binding once and keeping the holder avoids repeating
      // thirty-one searches.
      LinearLayout paymentDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // Found only if it sits below the FrameLayout root, because the lookup never matches the
      // root itself.
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView statusesList = ViewBindings.findChildViewById(rootView, id);
      if (statusesList == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tvDocName;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.tvPaidByServiceText;
      TextView paidByServiceText = ViewBindings.findChildViewById(rootView, id);
      if (paidByServiceText == null) {
        break missingId;
      }

      id = R.id.tvPaidByServiceTitle;
      TextView paidByServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (paidByServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentDescriptionStatus;
      TextView paymentDescriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionStatus == null) {
        break missingId;
      }

      id = R.id.tvPaymentDescriptionText;
      TextView paymentDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvPaymentDescriptionTitle;
      TextView paymentDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.tvUnitedAmount;
      TextView unitedAmount = ViewBindings.findChildViewById(rootView, id);
      if (unitedAmount == null) {
        break missingId;
      }

      id = R.id.tvUnitedHeaderLabel1;
      TextView unitedHeaderLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (unitedHeaderLabel1 == null) {
        break missingId;
      }

      id = R.id.tvUnitedHeaderLabel2;
      TextView unitedHeaderLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (unitedHeaderLabel2 == null) {
        break missingId;
      }

      id = R.id.tvUnitedTitle;
      TextView unitedTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitedTitle == null) {
        break missingId;
      }

      id = R.id.viewPayButtons;
      // This is the last lookup; reaching the return below means every one of the thirty-one
      // children was found.
      PayButtonsView payButtons = ViewBindings.findChildViewById(rootView, id);
      if (payButtons == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all lookups, so a root of another ViewGroup
      // type fails with ClassCastException rather than with a missing-id message.
      return new TaxDetailsBinding((FrameLayout) rootView, appBarLayout, toolbar,
          backToPrepayButton, container, header, collapsingToolbarLayout, paidByServiceCard,
          defaultTaxGroup, unitedTaxGroup, arrowIcon, giftIcon, typeIcon, unitedHeaderIcon,
          paymentDescriptionLayout, scrollContainer, rootLayout, detailsList, statusesList, amount,
          docName, paidByServiceText, paidByServiceTitle, paymentDescriptionStatus,
          paymentDescriptionText, paymentDescriptionTitle, type, unitedAmount, unitedHeaderLabel1,
          unitedHeaderLabel2, unitedTitle, payButtons);
    }
    // Runs only after a break, with id holding the failed lookup. For example, if tvAmount is
    // absent, id is R.id.tvAmount and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
