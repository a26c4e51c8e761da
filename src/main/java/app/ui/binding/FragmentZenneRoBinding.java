/*
 * Inflates the fragment_fine_details layout and binds its FrameLayout root together with a
 * toolbar, a rounded button, a progress pay button and a list. bind looks up the four children by
 * id in declaration order. It exposes the root twice: as rootView through getRoot and as the
 * public container field. A binding is created only when all four children are found; otherwise
 * the first missing id is reported in the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.common.ui.widget.RoundedButton;
import ru.rostaxes.android.R;

public final class FragmentZenneRoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Toolbar appToolbar;

  public final RoundedButton btnBackToPrepay;

  public final FrameLayout container;

  public final ProgressPayButton progressPayButton;

  public final RecyclerView rvList;

  private FragmentZenneRoBinding(@NonNull FrameLayout rootView, @NonNull Toolbar appToolbar,
      @NonNull RoundedButton btnBackToPrepay, @NonNull FrameLayout container,
      @NonNull ProgressPayButton progressPayButton, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.btnBackToPrepay = btnBackToPrepay;
    this.container = container;
    this.progressPayButton = progressPayButton;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenneRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only provides layout params here and must be non-null if attaching
    // is requested.
    View root = inflater.inflate(R.layout.fragment_fine_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenneRoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The toolbar's id is app_toolbar, so an error for it names app_toolbar rather than the
      // field name appToolbar.
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.btnBackToPrepay;
      RoundedButton btnBackToPrepay = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToPrepay == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout, not a looked-up child, so container and
      // rootView are the same object; a root of another type throws ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.progressPayButton;
      ProgressPayButton progressPayButton = ViewBindings.findChildViewById(rootView, id);
      if (progressPayButton == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentZenneRoBinding((FrameLayout) rootView, appToolbar, btnBackToPrepay,
          container, progressPayButton, rvList);
    }
    // Example: with the toolbar and back button present but progressPayButton missing, id equals
    // R.id.progressPayButton, and rvList is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
