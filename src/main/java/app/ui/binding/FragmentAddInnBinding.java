/*
 * Binds the fragment_add_inn layout: an etInn text field inside its TextInputLayout, an accept
 * button, two images, title and subtitle texts, and a scroll container. Two included layouts are
 * exposed as their own bindings rather than as plain views. inflate builds the tree and calls
 * bind, which checks ten IDs in order and builds the nested bindings as it goes. A missing ID
 * makes bind throw a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import ru.rostaxes.android.R;

public final class FragmentAddInnBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.FragmentAddInnBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.app_toolbar;
      View appToolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      // Checked before the nested bind, so a missing include is reported as app_toolbar instead of
      // failing inside ToolbarBinding.
      if (appToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is found by ID above, then ToolbarBinding.bind resolves the
      // views inside it. The field holds that nested binding, not the raw view.
      app.ui.binding.ToolbarBinding toolbar = app.ui.binding.ToolbarBinding.bind(appToolbar);

      id = R.id.btnAccept;
      androidx.appcompat.widget.AppCompatButton acceptButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.etInn;
      android.widget.EditText innEditText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (innEditText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      android.widget.ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivInnHelp;
      android.widget.ImageView innHelpImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (innHelpImage == null) {
        break missingId;
      }

      id = R.id.llTaxRegistration;
      View llTaxRegistration = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (llTaxRegistration == null) {
        break missingId;
      }
      // TaxRegistrationBinding.bind casts this view to LinearLayout and looks up tvOffer and
      // tvSkip inside it. If one of those is missing, it throws its own exception naming that
      // inner ID rather than llTaxRegistration, and the lookups after this line never run.
      app.ui.binding.TaxRegistrationBinding taxRegistration = app.ui.binding.TaxRegistrationBinding.bind(llTaxRegistration);

      id = R.id.svContainer;
      android.widget.ScrollView scrollContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tilInn;
      com.google.android.material.textfield.TextInputLayout innLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (innLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      android.widget.TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups and both nested binds. A
      // wrong root type therefore fails late, with ClassCastException.
      return new app.ui.binding.FragmentAddInnBinding((android.widget.LinearLayout) view, toolbar, acceptButton,
          innEditText, image, innHelpImage, taxRegistration, scrollContainer, innLayout, subtitleText, titleText);
    }
    // Names whichever ID was assigned last, which is the first one found missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.FragmentAddInnBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind needs. Passing true
    // for attachToParent requires a non-null parent.
    android.view.View root = inflater.inflate(R.layout.fragment_add_inn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.FragmentAddInnBinding.bind(root);
  }

  private final android.widget.LinearLayout root;

  /**
   * Nested binding for the included toolbar; its views and root are reached through this object.
   */
  public final app.ui.binding.ToolbarBinding toolbar;

  public final androidx.appcompat.widget.AppCompatButton acceptButton;

  public final android.widget.EditText innEditText;

  public final android.widget.ImageView image;

  public final android.widget.ImageView innHelpImage;

  public final app.ui.binding.TaxRegistrationBinding taxRegistration;

  public final android.widget.ScrollView scrollContainer;

  public final com.google.android.material.textfield.TextInputLayout innLayout;

  public final android.widget.TextView subtitleText;

  public final android.widget.TextView titleText;

  private FragmentAddInnBinding(android.widget.LinearLayout root, app.ui.binding.ToolbarBinding toolbar,
      androidx.appcompat.widget.AppCompatButton acceptButton, android.widget.EditText innEditText,
      android.widget.ImageView image, android.widget.ImageView innHelpImage,
      app.ui.binding.TaxRegistrationBinding taxRegistration, android.widget.ScrollView scrollContainer,
      com.google.android.material.textfield.TextInputLayout innLayout,
      android.widget.TextView subtitleText, android.widget.TextView titleText) {
    this.root = root;
    this.toolbar = toolbar;
    this.acceptButton = acceptButton;
    this.innEditText = innEditText;
    this.image = image;
    this.innHelpImage = innHelpImage;
    this.taxRegistration = taxRegistration;
    this.scrollContainer = scrollContainer;
    this.innLayout = innLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Covariant return, so callers get the LinearLayout root without a cast.
   */
  @Override
  public android.widget.LinearLayout getRoot() {
    return root;
  }
}
