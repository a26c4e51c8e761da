/*
 * Binds the fragment_profile_inn layout: a save button, an AppCompat number input inside its
 * TextInputLayout, an info image, a header, and two included layouts exposed as nested bindings
 * (the toolbar and the name fields). bind looks up seven IDs in order and builds each nested
 * binding right after its root is found. It constructs the binding only if none is missing, and
 * otherwise throws a NullPointerException naming the ID. inflate creates the tree unattached, adds
 * it to the parent on request, and binds it.
 */
package app.ui.binding;

import android.view.View;

import ru.rostaxes.android.R;

public final class ProfileInnBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.ProfileInnBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.bbSave;
      androidx.appcompat.widget.AppCompatButton saveButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.etNumber;
      androidx.appcompat.widget.AppCompatEditText numberInput = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.inToolbar;
      View inToolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (inToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the views inside the included toolbar. It runs before
      // ivInnAbout, llCredentials, tilNumber and tvHeader are checked, so any exception it raises
      // surfaces before those IDs are tested.
      app.ui.binding.ToolbarBinding toolbar = app.ui.binding.ToolbarBinding.bind(inToolbar);

      id = R.id.ivInnAbout;
      android.widget.ImageView innInfoImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (innInfoImage == null) {
        break missingId;
      }

      id = R.id.llCredentials;
      View llCredentials = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (llCredentials == null) {
        break missingId;
      }
      // The view with ID llCredentials is wrapped as a NameFieldsBinding, whose own bind does the
      // inner lookups. The field therefore exposes that binding, not the view.
      app.ui.binding.NameFieldsBinding credentialsLayout = app.ui.binding.NameFieldsBinding.bind(llCredentials);

      id = R.id.tilNumber;
      com.google.android.material.textfield.TextInputLayout numberLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      android.widget.TextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (headerText == null) {
        break missingId;
      }

      // All seven IDs were found at this point. The root cast to LinearLayout comes last, so a
      // wrong root type fails here with ClassCastException.
      return new app.ui.binding.ProfileInnBinding((android.widget.LinearLayout) view, saveButton, numberInput,
          toolbar, innInfoImage, credentialsLayout, numberLayout, headerText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.ProfileInnBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false. Passing true
    // for attachToParent requires a non-null parent.
    android.view.View root = inflater.inflate(R.layout.fragment_profile_inn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.ProfileInnBinding.bind(root);
  }

  private final android.widget.LinearLayout root;

  public final androidx.appcompat.widget.AppCompatButton saveButton;

  public final androidx.appcompat.widget.AppCompatEditText numberInput;

  public final app.ui.binding.ToolbarBinding toolbar;

  public final android.widget.ImageView innInfoImage;

  public final app.ui.binding.NameFieldsBinding credentialsLayout;

  public final com.google.android.material.textfield.TextInputLayout numberLayout;

  public final android.widget.TextView headerText;

  private ProfileInnBinding(android.widget.LinearLayout root, androidx.appcompat.widget.AppCompatButton saveButton,
      androidx.appcompat.widget.AppCompatEditText numberInput, app.ui.binding.ToolbarBinding toolbar,
      android.widget.ImageView innInfoImage, app.ui.binding.NameFieldsBinding credentialsLayout,
      com.google.android.material.textfield.TextInputLayout numberLayout,
      android.widget.TextView headerText) {
    this.root = root;
    this.saveButton = saveButton;
    this.numberInput = numberInput;
    this.toolbar = toolbar;
    this.innInfoImage = innInfoImage;
    this.credentialsLayout = credentialsLayout;
    this.numberLayout = numberLayout;
    this.headerText = headerText;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return root;
  }
}
