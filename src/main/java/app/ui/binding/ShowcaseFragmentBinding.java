/*
 * Binds the fragment_showcase layout: a toolbar, an app bar, a progress overlay wrapped in
 * ProgressBinding, and a widget list. inflate creates the tree and hands it to bind, which looks
 * up each child in turn, binds the progress view through ProgressBinding.bind and builds the
 * instance. The first missing id ends bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.rostaxes.android.R;

public final class ShowcaseFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under id app_toolbar, not toolbar; appBar below is likewise found under appbar, and
   * widgets under rvWidgets.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding; its own progress field and getRoot both return the view found here under id
   * progress.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView widgets;

  private ShowcaseFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar, @NonNull ProgressBinding progress,
      @NonNull RecyclerView widgets) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.progress = progress;
    this.widgets = widgets;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // ProgressBinding.bind can itself throw, naming progressPad, when that child is missing
      // inside the progress view.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.rvWidgets;
      RecyclerView widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups succeed.
      return new ShowcaseFragmentBinding((CoordinatorLayout) rootView, toolbar, appBar,
          binding_progress, widgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
