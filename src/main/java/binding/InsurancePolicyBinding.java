/*
 * Binds a row whose one required child is itself a nested layout, bound in turn by
 * InsurancePolicyItemBinding.bind, so the whole row is reached through one object.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binding of item_insurance_policy: a FrameLayout whose policy row (R.id.policyItem) is bound as
 * InsurancePolicyItemBinding.
 */
public final class InsurancePolicyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final InsurancePolicyItemBinding policyItem;

  private InsurancePolicyBinding(@NonNull FrameLayout rootView,
      @NonNull InsurancePolicyItemBinding policyItem) {
    this.rootView = rootView;
    this.policyItem = policyItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsurancePolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.policyItem;
      // Only the nested row's root is located here. Its own children are checked by the nested
      // bind, which throws its own message for them.
      View policyItem = ViewBindings.findChildViewById(rootView, id);
      if (policyItem == null) {
        break missingId;
      }
      InsurancePolicyItemBinding binding_policyItem = InsurancePolicyItemBinding.bind(policyItem);

      return new InsurancePolicyBinding((FrameLayout) rootView, binding_policyItem);
    }
    // Reached only through the break, with id still holding R.id.policyItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
