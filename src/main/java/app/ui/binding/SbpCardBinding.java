/*
 * Binds a ConstraintLayout that contains a divider and two included sub-layouts, each wrapped in
 * its own binding class. bind finds each include root by id and hands it to that class's bind. The
 * outer holder therefore exposes nested holders rather than the include roots.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class SbpCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final IconTitleItemBinding cardBinding;

  @NonNull
  public final IconBackgroundBinding sbpBinding;

  private SbpCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull IconTitleItemBinding cardBinding, @NonNull IconBackgroundBinding sbpBinding) {
    this.rootView = rootView;
    this.divider = divider;
    this.cardBinding = cardBinding;
    this.sbpBinding = sbpBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.viewCard;
      View viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }
      // Runs before viewSbp is looked up. Nothing here catches exceptions, so any exception from
      // the nested bind propagates unchanged and is reported ahead of anything missing further
      // down.
      IconTitleItemBinding cardBinding = IconTitleItemBinding.bind(viewCard);

      id = R.id.viewSbp;
      View viewSbp = ViewBindings.findChildViewById(rootView, id);
      if (viewSbp == null) {
        break missingId;
      }
      IconBackgroundBinding sbpBinding = IconBackgroundBinding.bind(viewSbp);

      // The root cast comes last, after both nested binds have succeeded, so a wrong root type
      // only surfaces once every child is in place.
      return new SbpCardBinding((ConstraintLayout) rootView, divider, cardBinding, sbpBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
