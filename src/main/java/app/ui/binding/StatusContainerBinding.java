/*
 * Binds a LinearLayoutCompat root that holds four included layouts and a FrameLayout. Each
 * included layout is found by its id and handed to its own binding class's bind, so the result
 * nests four bindings beside one plain view. Lookups run in a fixed order, and the first absent id
 * is reported in a NullPointerException. A nested bind is called right after its view is found,
 * before the next lookup runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class StatusContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding, not a view; its widgets are reached through that binding's fields.
   */
  @NonNull
  public final PolicyItemBinding clPolicy;

  @NonNull
  public final ItemIconLogoTitleBinding clStatusCalculationOffers;

  @NonNull
  public final PolicyStatusBinding clStatusOfferUnpaid;

  @NonNull
  public final ProlongItemBinding clStatusProlongation;

  @NonNull
  public final FrameLayout flStatus;

  private StatusContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PolicyItemBinding clPolicy,
      @NonNull ItemIconLogoTitleBinding clStatusCalculationOffers,
      @NonNull PolicyStatusBinding clStatusOfferUnpaid,
      @NonNull ProlongItemBinding clStatusProlongation, @NonNull FrameLayout flStatus) {
    this.rootView = rootView;
    this.clPolicy = clPolicy;
    this.clStatusCalculationOffers = clStatusCalculationOffers;
    this.clStatusOfferUnpaid = clStatusOfferUnpaid;
    this.clStatusProlongation = clStatusProlongation;
    this.flStatus = flStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusContainerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups of included layouts are left uncast, because each nested bind accepts a plain
      // View.
      id = R.id.clPolicy;
      View clPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPolicy == null) {
        break missingId;
      }
      // Runs before the next id is searched. Anything PolicyItemBinding.bind throws leaves this
      // method at once and is not turned into this method's missing-view message.
      PolicyItemBinding binding_clPolicy = PolicyItemBinding.bind(clPolicy);

      id = R.id.clStatusCalculationOffers;
      View clStatusCalculationOffers = ViewBindings.findChildViewById(rootView, id);
      if (clStatusCalculationOffers == null) {
        break missingId;
      }
      ItemIconLogoTitleBinding binding_clStatusCalculationOffers = ItemIconLogoTitleBinding.bind(clStatusCalculationOffers);

      id = R.id.clStatusOfferUnpaid;
      View clStatusOfferUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (clStatusOfferUnpaid == null) {
        break missingId;
      }
      PolicyStatusBinding binding_clStatusOfferUnpaid = PolicyStatusBinding.bind(clStatusOfferUnpaid);

      id = R.id.clStatusProlongation;
      View clStatusProlongation = ViewBindings.findChildViewById(rootView, id);
      if (clStatusProlongation == null) {
        break missingId;
      }
      ProlongItemBinding binding_clStatusProlongation = ProlongItemBinding.bind(clStatusProlongation);

      id = R.id.flStatus;
      // No explicit cast is written; the generic return type is inferred as FrameLayout, so a view
      // of another type under this id still throws ClassCastException at this assignment.
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat is checked only here, after all five lookups and the
      // four nested binds have succeeded.
      return new StatusContainerBinding((LinearLayoutCompat) rootView, binding_clPolicy,
          binding_clStatusCalculationOffers, binding_clStatusOfferUnpaid,
          binding_clStatusProlongation, flStatus);
    }
    // The message names the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
