/*
 * Gives typed access to the views of the fragment_profile_snils layout. inflate creates the tree
 * and always routes it through bind. bind finds seven children by id, wrapping the included
 * toolbar and the name-fields container in their own bindings. The first missing child stops it
 * with a NullPointerException naming that id. The root must be a LinearLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class ProfileSnilsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * etSnils and tilSnils come from two separate lookups, so each id must exist on its own in the
   * layout.
   */
  @NonNull
  public final EditText etSnils;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final ImageView ivSnilsHelp;

  /**
   * Bound from the view with id llCredentials; the field name and id differ.
   */
  @NonNull
  public final NameFieldsBinding credentialsView;

  @NonNull
  public final TextInputLayout tilSnils;

  @NonNull
  public final TextView tvHeader;

  private ProfileSnilsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText etSnils,
      @NonNull ToolbarBinding toolbarView, @NonNull ImageView ivSnilsHelp,
      @NonNull NameFieldsBinding credentialsView, @NonNull TextInputLayout tilSnils,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etSnils = etSnils;
    this.toolbarView = toolbarView;
    this.ivSnilsHelp = ivSnilsHelp;
    this.credentialsView = credentialsView;
    this.tilSnils = tilSnils;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSnilsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching it, so parent supplies layout params; true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_snils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSnilsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that view.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etSnils;
      EditText etSnils = ViewBindings.findChildViewById(rootView, id);
      if (etSnils == null) {
        break missingId;
      }

      id = R.id.inToolbar;
      View inToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks the included toolbar's own children and may throw before the
      // remaining views here are checked.
      ToolbarBinding toolbarView = ToolbarBinding.bind(inToolbar);

      id = R.id.ivSnilsHelp;
      ImageView ivSnilsHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSnilsHelp == null) {
        break missingId;
      }

      id = R.id.llCredentials;
      View llCredentials = ViewBindings.findChildViewById(rootView, id);
      if (llCredentials == null) {
        break missingId;
      }
      // Same pattern for the name-fields layout: found as a plain view first, then bound with
      // NameFieldsBinding.
      NameFieldsBinding credentialsView = NameFieldsBinding.bind(llCredentials);

      id = R.id.tilSnils;
      TextInputLayout tilSnils = ViewBindings.findChildViewById(rootView, id);
      if (tilSnils == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // All seven references are non-null here; the cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new ProfileSnilsFragmentBinding((LinearLayout) rootView, btnSave, etSnils, toolbarView,
          ivSnilsHelp, credentialsView, tilSnils, tvHeader);
    }
    // Names the view that was absent in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
