package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * A view binding class for the layout {@code fragment_feedback_send_error}, which shows an error
 * when sending feedback fails.
 */
public final class FeedbackSendErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The action button of the screen.
   */
  @NonNull
  public final AppCompatButton btnAction;

  /**
   * <p>
   * The close icon of the screen.
   * </p>
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The image of the screen.
   */
  @NonNull
  public final ImageView ivImage;

  /**
   * A text view widget displaying the subtitle of the feedback send error.
   */
  @NonNull
  public final TextView tvSubtitle;

  /**
   * A view component that displays the title of the feedback send error layout.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances exist only through bind, so all five view fields are non-null.
   */
  private FeedbackSendErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull ImageView ivClose, @NonNull ImageView ivImage,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root view of the binding layout.
   * <p>
   * This is the {@link ConstraintLayout} at the top of the
   * {@code fragment_feedback_send_error} layout, the parent of all other views in it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the feedback send error layout.
   * <p>
   * This method inflates the {@code R.layout.fragment_feedback_send_error}
   * layout resource and returns a new instance of the {@link FeedbackSendErrorBinding} class.
   * <p>
   * The {@code attachToParent} parameter specifies whether the inflated view should be attached to
   * the given parent view hierarchy or not. If {@code true}, the inflated view is added to the
   * parent view hierarchy, and if {@code false}, it is not added.
   */
  @NonNull
  public static FeedbackSendErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the result is the inflated root, not parent. parent is
    // passed so the root's layout params are computed.
    View root = inflater.inflate(R.layout.fragment_feedback_send_error, parent, false);
    if (attachToParent) {
      // Attached before binding, so a missing view throws after root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to an instance of the {@link FeedbackSendErrorBinding} class.
   * <p>
   * This method is used to bind the views in the given root view to an instance of the
   * {@link FeedbackSendErrorBinding} class.
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static FeedbackSendErrorBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    // Each id is stored before its lookup so the break carries it out. Only the first missing view
    // in this order reaches the message.
    missingId: {
      id = R.id.btnAction;
      // The lookup searches below rootView. The result is cast to AppCompatButton on assignment,
      // so a differently typed view with this id throws ClassCastException.
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      // The root cast follows all lookups, so a missing view is reported before a wrong root type.
      return new FeedbackSendErrorBinding((ConstraintLayout) rootView, btnAction, ivClose, ivImage,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
