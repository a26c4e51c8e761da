/*
 * Gives typed access to the views of the fragment_add_passport layout. inflate builds the view
 * tree and always passes it to bind. bind looks up each required child by id, wraps the three
 * included sub-layouts in their own binding types, and only then builds the holder. A missing
 * child ends binding with a NullPointerException, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class AddPassportFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final TaxRegistrationBinding registrationView;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CredentialsBinding searchByPassportView;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private AddPassportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull TaxRegistrationBinding registrationView,
      @NonNull ToolbarBinding toolbarView, @NonNull ImageView ivImage,
      @NonNull CredentialsBinding searchByPassportView, @NonNull ScrollView svContainer,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.registrationView = registrationView;
    this.toolbarView = toolbarView;
    this.ivImage = ivImage;
    this.searchByPassportView = searchByPassportView;
    this.svContainer = svContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPassportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets parent supply the layout params, while
    // the flag decides attachment on the next line; a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPassportFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the view that was
    // absent; when several are absent, the order of the steps decides which one is reported.
    missingId: {
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.inRegistration;
      View inRegistration = ViewBindings.findChildViewById(rootView, id);
      if (inRegistration == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for them before
      // the views below are checked.
      TaxRegistrationBinding registrationView = TaxRegistrationBinding.bind(inRegistration);

      id = R.id.inToolbar;
      View inToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarView = ToolbarBinding.bind(inToolbar);

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llSearchByPassport;
      View llSearchByPassport = ViewBindings.findChildViewById(rootView, id);
      if (llSearchByPassport == null) {
        break missingId;
      }
      CredentialsBinding searchByPassportView = CredentialsBinding.bind(llSearchByPassport);

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AddPassportFragmentBinding((LinearLayout) rootView, btnAccept, registrationView,
          toolbarView, ivImage, searchByPassportView, svContainer, tvSubtitle, tvTitle);
    }
    // Resolves the numeric id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
