/*
 * Gives typed access to the bottom navigation view and the offers container of the fragment_main
 * layout. inflate builds the tree and passes it to bind. bind resolves both children by id and
 * stops with a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import ru.rostaxes.android.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomNav;

  @NonNull
  public final FrameLayout flOffers;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AHBottomNavigation bottomNav, @NonNull FrameLayout flOffers) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.flOffers = flOffers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout params here; attaching happens below, and only when asked, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // bottomNav is checked first, so if both views are missing the message names bottomNav.
    missingId: {
      id = R.id.bottomNav;
      AHBottomNavigation bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.flOffers;
      FrameLayout flOffers = ViewBindings.findChildViewById(rootView, id);
      if (flOffers == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException here after both
      // lookups succeed.
      return new MainFragmentBinding((ConstraintLayout) rootView, bottomNav, flOffers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
