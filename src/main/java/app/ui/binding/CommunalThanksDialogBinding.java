/*
 * Gives typed access to the button, two images and two texts of the dialog_communal_thanks layout.
 * inflate creates the tree and defers to bind. bind finds the five children by id in a fixed
 * order. It stops at the first absent child with a NullPointerException naming it, so a returned
 * binding always has all five fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class CommunalThanksDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvTitle;

  private CommunalThanksDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull ImageView ivClose, @NonNull ImageView ivImage,
      @NonNull TextView tvBonus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvBonus = tvBonus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunalThanksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps inflation from adding the root; the following branch does it
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_communal_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunalThanksDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The two ImageViews are told apart only by id; swapping ivClose and ivImage in the layout
    // would bind them to each other's fields without any error.
    missingId: {
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvBonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the dialog root is another
      // type.
      return new CommunalThanksDialogBinding((ConstraintLayout) rootView, btnAccept, ivClose,
          ivImage, tvBonus, tvTitle);
    }
    // getResourceName turns the stored id into a name for the exception; id is always the one
    // checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
