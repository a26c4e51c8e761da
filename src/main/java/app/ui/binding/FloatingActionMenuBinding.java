/*
 * Binds an already inflated floating action menu tree. bind finds the four buttons and their menu
 * container under the given root and keeps them in final fields. There is no inflate method, so
 * the caller must pass a tree that already has this layout, such as the root of an include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import ru.rostaxes.android.R;

/**
 * Binding for R.layout.layout_floating_action_menu: the menu of "add document" buttons (car,
 * driver licence, INN, organization). Only binds an included tree; the root must be a
 * FrameLayout.
 */
public final class FloatingActionMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabDl;

  @NonNull
  public final FloatingActionButton fabInn;

  @NonNull
  public final FloatingActionButton fabOrganization;

  @NonNull
  public final FloatingActionButton fabTransport;

  @NonNull
  public final FloatingActionsMenu menu;

  private FloatingActionMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabDl, @NonNull FloatingActionButton fabInn,
      @NonNull FloatingActionButton fabOrganization, @NonNull FloatingActionButton fabTransport,
      @NonNull FloatingActionsMenu menu) {
    this.rootView = rootView;
    this.fabDl = fabDl;
    this.fabInn = fabInn;
    this.fabOrganization = fabOrganization;
    this.fabTransport = fabTransport;
    this.menu = menu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // The ids use underscores (fab_dl, fab_inn and so on) while the fields use camel case. A
    // lookup that finds nothing breaks out with id still set to the id that failed.
    missingId: {
      id = R.id.fab_dl;
      FloatingActionButton fabDl = ViewBindings.findChildViewById(rootView, id);
      if (fabDl == null) {
        break missingId;
      }

      id = R.id.fab_inn;
      FloatingActionButton fabInn = ViewBindings.findChildViewById(rootView, id);
      if (fabInn == null) {
        break missingId;
      }

      id = R.id.fab_organization;
      FloatingActionButton fabOrganization = ViewBindings.findChildViewById(rootView, id);
      if (fabOrganization == null) {
        break missingId;
      }

      id = R.id.fab_transport;
      FloatingActionButton fabTransport = ViewBindings.findChildViewById(rootView, id);
      if (fabTransport == null) {
        break missingId;
      }

      id = R.id.menu;
      FloatingActionsMenu menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so any other root type throws ClassCastException
      // even when every child was found.
      return new FloatingActionMenuBinding((FrameLayout) rootView, fabDl, fabInn, fabOrganization,
          fabTransport, menu);
    }
    // This point is reached only through a break. The message names the first missing id in the
    // order fab_dl, fab_inn, fab_organization, fab_transport, menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
