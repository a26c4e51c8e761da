/*
 * Wraps the fragment_add_snils view tree in one object whose final fields hold its widgets and
 * three nested bindings. inflate builds the tree and passes it to bind. bind looks up each
 * required id in a fixed order and stops at the first one that is absent. The private constructor
 * runs only after every widget lookup has passed its null check, and the binding keeps no state
 * beyond these references into the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

/**
 * Binding for fragment_add_snils. Its root is a LinearLayout, unlike the ConstraintLayout roots of
 * the other bindings here, and getRoot() returns that LinearLayout.
 */
public final class AddSnilsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Set from the view passed to bind, not found by an id lookup.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnAccept;

  public final AppCompatEditText etSnils;

  /**
   * Built by TaxRegistrationBinding.bind from the view with id inRegistration; this class keeps no
   * separate field for that view.
   */
  public final TaxRegistrationBinding inRegistration;

  public final ToolbarBinding inToolbar;

  public final ImageView ivImage;

  public final ImageView ivSnilsHelp;

  public final NameFieldsBinding llCredentials;

  public final ScrollView svContainer;

  public final TextInputLayout tilSnils;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AddSnilsBinding(LinearLayout rootView, AppCompatButton btnAccept,
      AppCompatEditText etSnils, TaxRegistrationBinding inRegistration,
      ToolbarBinding inToolbar, ImageView ivImage, ImageView ivSnilsHelp,
      NameFieldsBinding llCredentials, ScrollView svContainer,
      TextInputLayout tilSnils, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.etSnils = etSnils;
    this.inRegistration = inRegistration;
    this.inToolbar = inToolbar;
    this.ivImage = ivImage;
    this.ivSnilsHelp = ivSnilsHelp;
    this.llCredentials = llCredentials;
    this.svContainer = svContainer;
    this.tilSnils = tilSnils;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddSnilsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the new root rather than the parent, which bind needs;
    // the parent is still used for layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_add_snils, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddSnilsBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; id is assigned before
    // each search, so it always holds the id that failed.
    missingId: {
      id = R.id.btnAccept;
      AppCompatButton btnAccept = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.etSnils;
      AppCompatEditText etSnils = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etSnils == null) {
        break missingId;
      }

      id = R.id.inRegistration;
      // Included subtrees are found as plain Views and then handed to the nested binding's own
      // bind as its root.
      View inRegistration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inRegistration == null) {
        break missingId;
      }
      TaxRegistrationBinding binding_inRegistration = TaxRegistrationBinding.bind(inRegistration);

      id = R.id.inToolbar;
      View inToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_inToolbar = ToolbarBinding.bind(inToolbar);

      id = R.id.ivImage;
      ImageView ivImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSnilsHelp;
      ImageView ivSnilsHelp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSnilsHelp == null) {
        break missingId;
      }

      id = R.id.llCredentials;
      View llCredentials = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCredentials == null) {
        break missingId;
      }
      NameFieldsBinding binding_llCredentials = NameFieldsBinding.bind(llCredentials);

      id = R.id.svContainer;
      ScrollView svContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tilSnils;
      TextInputLayout tilSnils = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tilSnils == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout, for example
      // when bind is handed a view from another layout.
      return new AddSnilsBinding((LinearLayout) rootView, btnAccept, etSnils,
          binding_inRegistration, binding_inToolbar, ivImage, ivSnilsHelp, binding_llCredentials,
          svContainer, tilSnils, tvSubtitle, tvTitle);
    }
    // Converts the failed id to its resource name for the message; with both etSnils and tvTitle
    // absent, etSnils is searched first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
