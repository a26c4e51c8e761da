/*
 * Collects eighteen child views of a ConstraintLayout root, among them a button, a Group, images,
 * two RecyclerViews and several texts. There is no inflate method, so a caller must pass a root
 * that was inflated elsewhere to bind. bind looks up each id in turn and throws at the first one
 * that is absent, naming it. Only after all eighteen are found does it build the binding through
 * the positional constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import ru.rostaxes.android.R;

public final class PolicyDetailsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnButton;

  @NonNull
  public final View gradient;

  @NonNull
  public final Group groupAddCarPolicy;

  @NonNull
  public final ImageView addCarPolicyImage;

  @NonNull
  public final ImageView ivBigPolicy;

  @NonNull
  public final ImageView ivInfoImage;

  @NonNull
  public final ImageView ivPolicyInfo;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView widgetSettingsImage;

  @NonNull
  public final RecyclerView rvPlates;

  @NonNull
  public final RecyclerView rvPolicyOffers;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvPlatesComment;

  @NonNull
  public final TextView tvPolicyNumber;

  @NonNull
  public final TextView tvPolicyNumberComment;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are assigned by position, and several parameter names differ from the fields they
   * fill: policyGroup fills groupAddCarPolicy, platesList fills rvPlates and title fills tvTitle.
   * The argument order in bind must therefore match this parameter list exactly, or views land in
   * the wrong fields, and the compiler only catches a mix-up between different types.
   */
  private PolicyDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull View gradient, @NonNull Group policyGroup, @NonNull ImageView addCarPolicyImage,
      @NonNull ImageView bigPolicyImage, @NonNull ImageView infoImage,
      @NonNull ImageView policyInfoImage, @NonNull ImageView topLeftImage,
      @NonNull ImageView widgetSettingsImage, @NonNull RecyclerView platesList,
      @NonNull RecyclerView policyOffersList, @NonNull TextView infoText,
      @NonNull TextView infoTitle, @NonNull TextView platesComment, @NonNull TextView policyNumber,
      @NonNull TextView policyNumberComment, @NonNull TextView secondTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnButton = button;
    this.gradient = gradient;
    this.groupAddCarPolicy = policyGroup;
    this.addCarPolicyImage = addCarPolicyImage;
    this.ivBigPolicy = bigPolicyImage;
    this.ivInfoImage = infoImage;
    this.ivPolicyInfo = policyInfoImage;
    this.ivTopLeft = topLeftImage;
    this.widgetSettingsImage = widgetSettingsImage;
    this.rvPlates = platesList;
    this.rvPolicyOffers = policyOffersList;
    this.tvInfoText = infoText;
    this.tvInfoTitle = infoTitle;
    this.tvPlatesComment = platesComment;
    this.tvPolicyNumber = policyNumber;
    this.tvPolicyNumberComment = policyNumberComment;
    this.tvSecondTitle = secondTitle;
    this.tvTitle = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; the binding keeps no other state about
    // it.
    return rootView;
  }

  /**
   * This is the only way to build the binding; it attaches nothing and inflates nothing.
   */
  @NonNull
  public static PolicyDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The eighteen lookups run in the order written, and the first null skips all later ones. A
      // layout missing both btnButton and tvTitle therefore reports only btnButton.
      id = R.id.btnButton;
      AppCompatButton button = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.gradient;
      // No cast is applied, so any View type is accepted under this id.
      View gradient = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.groupAddCarPolicy;
      // The Group is stored as a view like the others. The views it refers to are not gathered
      // through it here, and each needed one is looked up by its own id.
      Group policyGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (policyGroup == null) {
        break missingId;
      }

      id = R.id.ivAddCarPolicy;
      ImageView addCarPolicyImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addCarPolicyImage == null) {
        break missingId;
      }

      id = R.id.ivBigPolicy;
      ImageView bigPolicyImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bigPolicyImage == null) {
        break missingId;
      }

      id = R.id.ivInfoImage;
      ImageView infoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.ivPolicyInfo;
      ImageView policyInfoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (policyInfoImage == null) {
        break missingId;
      }

      id = R.id.ivTopLeft;
      ImageView topLeftImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topLeftImage == null) {
        break missingId;
      }

      id = R.id.ivWidgetSettings;
      ImageView widgetSettingsImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingsImage == null) {
        break missingId;
      }

      id = R.id.rvPlates;
      // Only the RecyclerView instances are fetched; no adapter or layout manager is set in this
      // class.
      RecyclerView platesList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (platesList == null) {
        break missingId;
      }

      id = R.id.rvPolicyOffers;
      RecyclerView policyOffersList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (policyOffersList == null) {
        break missingId;
      }

      id = R.id.tvInfoText;
      TextView infoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView infoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.tvPlatesComment;
      TextView platesComment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (platesComment == null) {
        break missingId;
      }

      id = R.id.tvPolicyNumber;
      TextView policyNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (policyNumber == null) {
        break missingId;
      }

      id = R.id.tvPolicyNumberComment;
      TextView policyNumberComment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (policyNumberComment == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView secondTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // If the layout holds more than one view with this id, only the first one the search reaches
      // is bound.
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class fails with ClassCastException only
      // after every child has been found.
      return new PolicyDetailsBinding((ConstraintLayout) rootView, button, gradient, policyGroup,
          addCarPolicyImage, bigPolicyImage, infoImage, policyInfoImage, topLeftImage,
          widgetSettingsImage, platesList, policyOffersList, infoText, infoTitle, platesComment,
          policyNumber, policyNumberComment, secondTitle, title);
    }
    // The id still holds the value set just before the failing lookup, so the resolved name is
    // that of the missing view, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
