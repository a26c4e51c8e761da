/*
 * Binds fragment_profile_transport into twenty fields: plain widgets, a custom keyboard and text
 * field, a RecyclerView, and six nested bindings built from included subtrees. inflate produces
 * the tree and calls bind. bind checks each of the twenty ids in turn and wraps each included
 * subtree in its own binding as soon as it is found. It constructs this object only when nothing
 * is missing. The lookup order differs from the field and constructor order, and it decides which
 * id the error names when several are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import ru.syredex.android.common.ui.widget.ProfileGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

public final class ProfileTransportBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnAccept;

  /**
   * Not a View: the included card is wrapped by PolicyCardBinding, so its widgets are reached
   * through that binding's own fields.
   */
  public final PolicyCardBinding clPolicyReceived;

  public final AppCompatEditText etCustomName;

  /**
   * A custom text field type; the found view is cast to it on assignment, so the layout must
   * declare that class for this id or bind throws ClassCastException.
   */
  public final ProfileGrzEditText etGrz;

  public final AppCompatEditText etOrganization;

  public final DocumentItemBinding flDc;

  public final PtsDocumentBinding flPts;

  public final StsSectionBinding flSts;

  /**
   * Held alongside the text fields; any link between this keyboard and etGrz is set up outside
   * this class.
   */
  public final CustomKeyboardView keyboard;

  public final ItemTypeBinding llTitle;

  public final RecyclerView rvPolicies;

  public final NestedScrollView scrollView;

  public final AppCompatSpinner spnToolbar;

  public final TextInputLayout tilCustomName;

  public final TextInputLayout tilGrz;

  public final TextInputLayout tilOrganization;

  public final TextView tvDocumentsHeader;

  public final TextView tvGalmelorHeader;

  /**
   * Declared last but looked up first in bind, under the layout id app_toolbar.
   */
  public final Toolbar appToolbar;

  public final ItemIconTitleSubtitleBinding view127Error;

  /**
   * Parameter order must match the call at the end of bind, which passes appToolbar near the end
   * rather than in lookup order; swapping two same-typed arguments, such as the three
   * TextInputLayouts, would still compile and quietly mix up the fields.
   */
  private ProfileTransportBinding(ConstraintLayout rootView,
      AppCompatButton btnAccept, PolicyCardBinding clPolicyReceived,
      AppCompatEditText etCustomName, ProfileGrzEditText etGrz,
      AppCompatEditText etOrganization, DocumentItemBinding flDc,
      PtsDocumentBinding flPts, StsSectionBinding flSts,
      CustomKeyboardView keyboard, ItemTypeBinding llTitle,
      RecyclerView rvPolicies, NestedScrollView scrollView,
      AppCompatSpinner spnToolbar, TextInputLayout tilCustomName,
      TextInputLayout tilGrz, TextInputLayout tilOrganization,
      TextView tvDocumentsHeader, TextView tvGalmelorHeader,
      Toolbar appToolbar, ItemIconTitleSubtitleBinding view127Error) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.clPolicyReceived = clPolicyReceived;
    this.etCustomName = etCustomName;
    this.etGrz = etGrz;
    this.etOrganization = etOrganization;
    this.flDc = flDc;
    this.flPts = flPts;
    this.flSts = flSts;
    this.keyboard = keyboard;
    this.llTitle = llTitle;
    this.rvPolicies = rvPolicies;
    this.scrollView = scrollView;
    this.spnToolbar = spnToolbar;
    this.tilCustomName = tilCustomName;
    this.tilGrz = tilGrz;
    this.tilOrganization = tilOrganization;
    this.tvDocumentsHeader = tvDocumentsHeader;
    this.tvGalmelorHeader = tvGalmelorHeader;
    this.appToolbar = appToolbar;
    this.view127Error = view127Error;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileTransportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, not the parent, so bind sees the expected
    // tree.
    View root = inflater.inflate(R.layout.fragment_profile_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileTransportBinding bind(View rootView) {
    int id;
    missingId: {
      // Looked up first, so a missing toolbar is reported before any other missing view.
      id = R.id.app_toolbar;
      Toolbar appToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      AppCompatButton btnAccept = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.clPolicyReceived;
      // Included layouts are found as plain Views and handed to the nested binding's bind right
      // after their null check, before later lookups run.
      View clPolicyReceived = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPolicyReceived == null) {
        break missingId;
      }
      PolicyCardBinding binding_clPolicyReceived = PolicyCardBinding.bind(clPolicyReceived);

      id = R.id.etCustomName;
      AppCompatEditText etCustomName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCustomName == null) {
        break missingId;
      }

      id = R.id.etGrz;
      ProfileGrzEditText etGrz = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etGrz == null) {
        break missingId;
      }

      id = R.id.etOrganization;
      AppCompatEditText etOrganization = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etOrganization == null) {
        break missingId;
      }

      id = R.id.flDc;
      View flDc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flDc == null) {
        break missingId;
      }
      DocumentItemBinding binding_flDc = DocumentItemBinding.bind(flDc);

      id = R.id.flPts;
      View flPts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flPts == null) {
        break missingId;
      }
      PtsDocumentBinding binding_flPts = PtsDocumentBinding.bind(flPts);

      id = R.id.flSts;
      View flSts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flSts == null) {
        break missingId;
      }
      StsSectionBinding binding_flSts = StsSectionBinding.bind(flSts);

      id = R.id.keyboard;
      CustomKeyboardView keyboard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.llTitle;
      View llTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      ItemTypeBinding binding_llTitle = ItemTypeBinding.bind(llTitle);

      id = R.id.rvPolicies;
      RecyclerView rvPolicies = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvPolicies == null) {
        break missingId;
      }

      // This id is taken from the com.appsflyer.R class, not the app's R class used by every other
      // lookup here; the lookup succeeds only if that constant equals the id the layout gives the
      // scroll view.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spnToolbar;
      AppCompatSpinner spnToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spnToolbar == null) {
        break missingId;
      }

      id = R.id.tilCustomName;
      TextInputLayout tilCustomName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tilCustomName == null) {
        break missingId;
      }

      id = R.id.tilGrz;
      TextInputLayout tilGrz = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tilGrz == null) {
        break missingId;
      }

      id = R.id.tilOrganization;
      TextInputLayout tilOrganization = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tilOrganization == null) {
        break missingId;
      }

      id = R.id.tvDocumentsHeader;
      TextView tvDocumentsHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentsHeader == null) {
        break missingId;
      }

      id = R.id.tvGalmelorHeader;
      TextView tvGalmelorHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGalmelorHeader == null) {
        break missingId;
      }

      id = R.id.view127Error;
      View view127Error = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view127Error == null) {
        break missingId;
      }
      // Last lookup; once it passes, every widget local has cleared its null check.
      ItemIconTitleSubtitleBinding binding_view127Error = ItemIconTitleSubtitleBinding.bind(view127Error);

      // The cast to ConstraintLayout runs only after all twenty lookups pass, so a wrong root type
      // surfaces here as ClassCastException rather than as a missing-id error.
      return new ProfileTransportBinding((ConstraintLayout) rootView, btnAccept,
          binding_clPolicyReceived, etCustomName, etGrz, etOrganization, binding_flDc,
          binding_flPts, binding_flSts, keyboard, binding_llTitle, rvPolicies, scrollView,
          spnToolbar, tilCustomName, tilGrz, tilOrganization, tvDocumentsHeader, tvGalmelorHeader,
          appToolbar, binding_view127Error);
    }
    // id still holds the failed lookup's id; for example, if flPts and keyboard are both absent,
    // flPts is searched first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
