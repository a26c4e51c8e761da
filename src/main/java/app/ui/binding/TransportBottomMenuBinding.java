package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * A view binding class for the profile transport bottom menu dialog. It provides access to the
 * views within the dialog.
 */
public final class TransportBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * <p>An arrow icon in the bottom menu.</p>
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * <p>
   * The close icon of the dialog.
   * </p>
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * <p>
   * The icon of the move item.
   * </p>
   */
  @NonNull
  public final ImageView ivMoveIcon;

  /**
   * <p>
   * The icon of the remove item.
   * </p>
   */
  @NonNull
  public final ImageView ivRemove;

  /**
   * The container of the move item.
   */
  @NonNull
  public final LinearLayout llMove;

  /**
   * <p>The {@link LinearLayout} of the remove item of the bottom menu.
   *
   */
  @NonNull
  public final LinearLayout llRemove;

  /**
   * <p>
   * The text of the move item. The remove item's text is
   * {@link TransportBottomMenuBinding#removeText}.
   * </p>
   */
  @NonNull
  public final TextView moveText;

  /**
   * <p>The text of the remove item of the bottom menu.</p>
   *
   */
  @NonNull
  public final TextView removeText;

  /**
   * The title TextView displays the title of the transport bottom menu.
   */
  @NonNull
  public final TextView title;

  /**
   * <p>
   * The organization delimiter view.
   * </p>
   */
  @NonNull
  public final View vOrganizationDelimiter;

  /**
   * <p>
   * The transport delimiter view.
   * </p>
   */
  @NonNull
  public final View vTransportDelimiter;

  /**
   * Private: only bind constructs this, after every one of the eleven views was found non-null.
   */
  private TransportBottomMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClose, @NonNull ImageView ivMoveIcon, @NonNull ImageView ivRemove,
      @NonNull LinearLayout llMove, @NonNull LinearLayout llRemove, @NonNull TextView moveText,
      @NonNull TextView removeText, @NonNull TextView title, @NonNull View vOrganizationDelimiter,
      @NonNull View vTransportDelimiter) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivMoveIcon = ivMoveIcon;
    this.ivRemove = ivRemove;
    this.llMove = llMove;
    this.llRemove = llRemove;
    this.moveText = moveText;
    this.removeText = removeText;
    this.title = title;
    this.vOrganizationDelimiter = vOrganizationDelimiter;
    this.vTransportDelimiter = vTransportDelimiter;
  }

  /**
   * <p>
   * This method returns the root view of the transport bottom menu.
   * </p>
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the transport bottom menu layout and returns a new TransportBottomMenuBinding
   * instance bound to it.
   * <p>
   * If {@code attachToParent} is {@code true}, the inflated view is added to {@code parent}.
   *
   */
  @NonNull
  public static TransportBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root view, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_profile_transport_bottom_menu, parent, false);
    if (attachToParent) {
      // Added before bind, so when a view is missing the exception is thrown with root already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>
   * Returns a new instance of {@link TransportBottomMenuBinding} holding the views found in the
   * given root view.
   * </p>
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static TransportBottomMenuBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    // Lookups run in the fixed order below. When several views are missing only the earliest is
    // named, so a missing ivArrow hides a missing tvTitle.
    missingId: {
      id = R.id.ivArrow;
      // A view with this id of a class other than ImageView throws ClassCastException on
      // assignment instead of being reported as missing.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMoveIcon;
      ImageView ivMoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveIcon == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      // Three fields differ from their ids: moveText is tvMove, removeText is tvRemove and title
      // is tvTitle. The exception names the id, not the field.
      id = R.id.tvMove;
      TextView moveText = ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vOrganizationDelimiter;
      // Typed as plain View, so any view class with this id is accepted.
      View vOrganizationDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (vOrganizationDelimiter == null) {
        break missingId;
      }

      id = R.id.vTransportDelimiter;
      View vTransportDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (vTransportDelimiter == null) {
        break missingId;
      }

      // The root cast runs only after all lookups. A root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new TransportBottomMenuBinding((ConstraintLayout) rootView, ivArrow, ivClose, ivMoveIcon,
          ivRemove, llMove, llRemove, moveText, removeText, title, vOrganizationDelimiter,
          vTransportDelimiter);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources,
    // replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
