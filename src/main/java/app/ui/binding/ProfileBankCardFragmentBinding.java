/*
 * Inflates or wraps the fragment_profile_bank_card layout and exposes two ImageViews, two
 * TextViews and a nested ToolbarBinding under a ConstraintLayout root. inflate builds the view and
 * delegates to bind, which looks up each child by id in order. The toolbar view is found the same
 * way and then handed to ToolbarBinding.bind, which produces the nested binding. The first null
 * lookup ends the chain with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ProfileBankCardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivDots;

  /**
   * Holds a nested binding built from the view with id toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSecureInfo;

  private ProfileBankCardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCard, @NonNull ImageView ivDots, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvNumber, @NonNull TextView tvSecureInfo) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivDots = ivDots;
    this.toolbar = toolbar;
    this.tvNumber = tvNumber;
    this.tvSecureInfo = tvSecureInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBankCardFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivDots;
      ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
      if (ivDots == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as a plain View because only the nested binding needs its concrete class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before tvNumber and tvSecureInfo are checked, so it is created
      // even when a later lookup then fails and the binding is dropped.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvSecureInfo;
      TextView tvSecureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSecureInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails on this cast only after every lookup,
      // including the nested bind, has run.
      return new ProfileBankCardFragmentBinding((ConstraintLayout) rootView, ivCard, ivDots,
          binding_toolbar, tvNumber, tvSecureInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileBankCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_bank_card, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
