/*
 * Binds an already inflated offer card: two buttons, an image and four text views become final
 * fields of one object. There is no inflate here, so callers inflate the layout elsewhere and pass
 * its root to bind. bind looks up the seven ids in declaration order and returns only when all are
 * found; otherwise it throws a NullPointerException naming the first id that was missing. The root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class OfferCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field and id share the name btnFirstActionAction, so bind looks up R.id.btnFirstActionAction
   * for it.
   */
  @NonNull
  public final AppCompatButton btnFirstActionAction;

  @NonNull
  public final AppCompatButton btnSecondAction;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final TextView tvBadgeFirst;

  @NonNull
  public final TextView tvBadgeSecond;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private OfferCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFirstActionAction, @NonNull AppCompatButton btnSecondAction,
      @NonNull ImageView ivTopLeft, @NonNull TextView tvBadgeFirst,
      @NonNull TextView tvBadgeSecond, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFirstActionAction = btnFirstActionAction;
    this.btnSecondAction = btnSecondAction;
    this.ivTopLeft = ivTopLeft;
    this.tvBadgeFirst = tvBadgeFirst;
    this.tvBadgeSecond = tvBadgeSecond;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing: with both
      // tvBadgeFirst and tvTitle absent, the break happens at tvBadgeFirst and the message names
      // it.
      id = R.id.btnFirstActionAction;
      AppCompatButton btnFirstActionAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstActionAction == null) {
        break missingId;
      }

      id = R.id.btnSecondAction;
      AppCompatButton btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.ivTopLeft;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.tvBadgeFirst;
      TextView tvBadgeFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeFirst == null) {
        break missingId;
      }

      id = R.id.tvBadgeSecond;
      TextView tvBadgeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeSecond == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a layout missing a view fails with the
      // NullPointerException below before a wrong root type can throw ClassCastException.
      return new OfferCardBinding((ConstraintLayout) rootView, btnFirstActionAction, btnSecondAction,
          ivTopLeft, tvBadgeFirst, tvBadgeSecond, tvSubtitle, tvTitle);
    }
    // id still holds the failing lookup's id, since each break leaves the block right after that
    // id was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
