/*
 * Inflates and binds the fragment_taxes_list layout: a ConstraintLayout root holding a list, a
 * pay-buttons view and three included sub-layouts. bind finds the root view of each included
 * sub-layout by id and passes it to that sub-layout's own binding class. Fields such as
 * blYearInfoTooltip are therefore nested bindings rather than plain views. All five children must
 * be present; the first one missing aborts with an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.rostaxes.android.R;

public final class FragmentTaxesListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TryBubbleBinding blPartialPaymentTooltip;

  public final TextBubbleBinding blYearInfoTooltip;

  public final ItemTitleSubtitleBinding layoutLoading;

  public final RecyclerView rvTaxes;

  public final PayButtonsView viewPayButtons;

  private FragmentTaxesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryBubbleBinding blPartialPaymentTooltip,
      @NonNull TextBubbleBinding blYearInfoTooltip,
      @NonNull ItemTitleSubtitleBinding layoutLoading, @NonNull RecyclerView rvTaxes,
      @NonNull PayButtonsView viewPayButtons) {
    this.rootView = rootView;
    this.blPartialPaymentTooltip = blPartialPaymentTooltip;
    this.blYearInfoTooltip = blYearInfoTooltip;
    this.layoutLoading = layoutLoading;
    this.rvTaxes = rvTaxes;
    this.viewPayButtons = viewPayButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_taxes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxesListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.blPartialPaymentTooltip;
      // An included layout is looked up as a plain View and only converted after the null check,
      // so the nested binding never receives null.
      View blPartialPaymentTooltip = ViewBindings.findChildViewById(rootView, id);
      if (blPartialPaymentTooltip == null) {
        break missingId;
      }
      // Runs before the next lookup, so each nested binding is built as soon as its root is found
      // and in the same order as the fields.
      TryBubbleBinding binding_blPartialPaymentTooltip = TryBubbleBinding.bind(blPartialPaymentTooltip);

      id = R.id.blYearInfoTooltip;
      View blYearInfoTooltip = ViewBindings.findChildViewById(rootView, id);
      if (blYearInfoTooltip == null) {
        break missingId;
      }
      TextBubbleBinding binding_blYearInfoTooltip = TextBubbleBinding.bind(blYearInfoTooltip);

      id = R.id.layoutLoading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      ItemTitleSubtitleBinding binding_layoutLoading = ItemTitleSubtitleBinding.bind(layoutLoading);

      id = R.id.rvTaxes;
      RecyclerView rvTaxes = ViewBindings.findChildViewById(rootView, id);
      if (rvTaxes == null) {
        break missingId;
      }

      id = R.id.viewPayButtons;
      // PayButtonsView is looked up by its concrete type, so the view with this id must be that
      // class for the typed result to be usable.
      PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewPayButtons == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; otherwise ClassCastException is thrown
      // after all children were found.
      return new FragmentTaxesListBinding((ConstraintLayout) rootView,
          binding_blPartialPaymentTooltip, binding_blYearInfoTooltip, binding_layoutLoading,
          rvTaxes, viewPayButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if rvTaxes is missing, the three nested bindings have already been built, id equals
    // R.id.rvTaxes, and the message ends with "id/rvTaxes".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
