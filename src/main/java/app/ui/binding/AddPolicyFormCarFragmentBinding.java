/*
 * Gives typed access to the views of the fragment_add_policy_form_car layout. inflate creates the
 * tree and hands it to bind. bind resolves ten children in a fixed order and wraps one included
 * layout in its own binding. The first absent child stops the process with a NullPointerException
 * carrying that child's resource name. The root is cast to ConstraintLayout, so the layout's top
 * element must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

public final class AddPolicyFormCarFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddCar;

  /**
   * Bound from the view whose id is clRestrictionInfo; the field name and the layout id differ, so
   * look for that id when editing the layout.
   */
  @NonNull
  public final SubtitledIconBinding restrictionInfoView;

  @NonNull
  public final ScrollView cvContainer;

  @NonNull
  public final NewGrzEditText etGrz;

  /**
   * A ConstraintLayout helper that refers to other views by id; changing its visibility changes
   * the visibility of all the views it refers to.
   */
  @NonNull
  public final Group groupAddCar;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat swLeftHandDrive;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGrz;

  private AddPolicyFormCarFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddCar, @NonNull SubtitledIconBinding restrictionInfoView,
      @NonNull ScrollView cvContainer, @NonNull NewGrzEditText etGrz, @NonNull Group groupAddCar,
      @NonNull CustomKeyboardView keyboard, @NonNull ProgressBar progressBar,
      @NonNull SwitchCompat swLeftHandDrive, @NonNull Toolbar toolbar, @NonNull TextView tvGrz) {
    this.rootView = rootView;
    this.btnAddCar = btnAddCar;
    this.restrictionInfoView = restrictionInfoView;
    this.cvContainer = cvContainer;
    this.etGrz = etGrz;
    this.groupAddCar = groupAddCar;
    this.keyboard = keyboard;
    this.progressBar = progressBar;
    this.swLeftHandDrive = swLeftHandDrive;
    this.toolbar = toolbar;
    this.tvGrz = tvGrz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPolicyFormCarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached yet; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_policy_form_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the root goes through the same checks in bind.
    return bind(root);
  }

  @NonNull
  public static AddPolicyFormCarFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after a break it is the absent view's id; the label's
    // block exits only by break or by return.
    missingId: {
      id = R.id.btnAddCar;
      AppCompatButton btnAddCar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCar == null) {
        break missingId;
      }

      id = R.id.clRestrictionInfo;
      View clRestrictionInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRestrictionInfo == null) {
        break missingId;
      }
      // Runs only after clRestrictionInfo was found; SubtitledIconBinding.bind may throw for a
      // child missing inside that included layout.
      SubtitledIconBinding restrictionInfoView = SubtitledIconBinding.bind(clRestrictionInfo);

      id = R.id.cvContainer;
      ScrollView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.etGrz;
      // The lookup's generic result is cast to the local's type, so if the layout element here is
      // not a NewGrzEditText this line throws ClassCastException rather than reporting a missing
      // id.
      NewGrzEditText etGrz = ViewBindings.findChildViewById(rootView, id);
      if (etGrz == null) {
        break missingId;
      }

      id = R.id.groupAddCar;
      Group groupAddCar = ViewBindings.findChildViewById(rootView, id);
      if (groupAddCar == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swLeftHandDrive;
      SwitchCompat swLeftHandDrive = ViewBindings.findChildViewById(rootView, id);
      if (swLeftHandDrive == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGrz;
      TextView tvGrz = ViewBindings.findChildViewById(rootView, id);
      if (tvGrz == null) {
        break missingId;
      }

      // Every local is non-null here; the root cast needs a ConstraintLayout at the top of the
      // layout.
      return new AddPolicyFormCarFragmentBinding((ConstraintLayout) rootView, btnAddCar,
          restrictionInfoView, cvContainer, etGrz, groupAddCar, keyboard, progressBar,
          swLeftHandDrive, toolbar, tvGrz);
    }
    // Converts the integer id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
