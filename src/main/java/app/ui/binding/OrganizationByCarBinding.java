/*
 * Binds the fragment_oranization_by_car layout. Its children are title and subtitle texts, a
 * background image, a bottom LinearLayout, a Space, an add button, a ConstraintLayout under
 * clProgress and a ProgressBar. inflate loads the layout and hands the root to bind. bind resolves
 * eight children in a fixed order. rootContainer is not looked up: it is the root itself, so it
 * and rootView are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class OrganizationByCarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddOrganization;

  /**
   * This is the same object as rootView. bind sets it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewBottomBackground;

  /**
   * The arguments are taken in field declaration order. rootContainer and clProgress are both
   * ConstraintLayout, and tvSubtitle and tvTitle are both TextView, so a misordered call here
   * would compile and silently swap views.
   */
  private OrganizationByCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddOrganization, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout clProgress, @NonNull ImageView ivBackground,
      @NonNull ProgressBar progressBar, @NonNull Space space, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewBottomBackground) {
    this.rootView = rootView;
    this.btnAddOrganization = btnAddOrganization;
    this.rootContainer = rootContainer;
    this.clProgress = clProgress;
    this.ivBackground = ivBackground;
    this.progressBar = progressBar;
    this.space = space;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewBottomBackground = viewBottomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationByCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself, with layout params taken
    // from parent when one is given. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_oranization_by_car, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationByCarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddOrganization;
      AppCompatButton btnAddOrganization =
          (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnAddOrganization);
      if (btnAddOrganization == null) {
        break missingId;
      }

      // This cast comes after the first lookup. If btnAddOrganization is missing, the
      // NullPointerException is thrown before a wrong root type is ever detected.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.clProgress);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomBackground;
      LinearLayout viewBottomBackground =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewBottomBackground);
      if (viewBottomBackground == null) {
        break missingId;
      }

      // rootView is cast a second time here to the same type, so the earlier cast has already
      // decided whether this one succeeds.
      return new OrganizationByCarBinding((ConstraintLayout) rootView, btnAddOrganization,
          rootContainer, clProgress, ivBackground, progressBar, space, tvSubtitle, tvTitle,
          viewBottomBackground);
    }
    // For example, if both tvTitle and viewBottomBackground are missing, id is R.id.tvTitle,
    // because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
