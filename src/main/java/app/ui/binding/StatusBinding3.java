/*
 * Wraps a FrameLayout row whose only bound child is the status block found under R.id.clStatus,
 * handing that block to OfferUnpaidStatusBinding for its own lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binding of item_policy_offer_unpaid: a FrameLayout whose status block (R.id.clStatus) is bound
 * as OfferUnpaidStatusBinding.
 */
public final class StatusBinding3 implements ViewBinding {
  private final FrameLayout rootView;

  public final OfferUnpaidStatusBinding status;

  private StatusBinding3(@NonNull FrameLayout rootView, @NonNull OfferUnpaidStatusBinding status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clStatus;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, naming the inner missing id such as
      // R.id.title rather than R.id.clStatus; it also requires the block to be a ConstraintLayout.
      OfferUnpaidStatusBinding binding_status = OfferUnpaidStatusBinding.bind(status);

      return new StatusBinding3((FrameLayout) rootView, binding_status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
