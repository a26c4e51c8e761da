/*
 * Binds the fragment_phone_confirmation layout: a toolbar, a resend button, a Pinview, two
 * guidelines, a progress bar and four text views. It also wraps an included progress layout as
 * ProgressBinding. inflate creates the tree and calls bind. bind searches each id in a fixed
 * order, wraps the included view as soon as it is found, and throws NullPointerException naming
 * the first id it cannot find. All references are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.carbox.meldetro.phone.confirmation.Pinview;
import ru.rostaxes.android.R;

public final class PhoneConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResend;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Pinview pinView;

  /**
   * Nested binding over the view with id progress. It is separate from progressBar, which is a
   * plain ProgressBar under its own id.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private PhoneConfirmationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnResend,
      @NonNull Guideline endGuideline, @NonNull Pinview pinView,
      @NonNull ProgressBinding progress, @NonNull ProgressBar progressBar,
      @NonNull Guideline startGuideline, @NonNull Toolbar toolbar,
      @NonNull TextView tvErrorDescription, @NonNull TextView tvPhoneHint,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.endGuideline = endGuideline;
    this.pinView = pinView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.tvErrorDescription = tvErrorDescription;
    this.tvPhoneHint = tvPhoneHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is non-null here. The inflater uses it for root's layout params, and addView runs on it
   * when attachToParent is true.
   */
  @NonNull
  public static PhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // the view bind casts and searches; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_phone_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnResend;
      Button btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.pinView;
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // The id progress names an included layout, so the raw View is found first and then handed
      // to ProgressBinding.bind. If that call throws, the lookups below never run.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvPhoneHint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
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

      // The argument order must match the constructor; the two Guideline slots and the four
      // TextView slots would accept a swap without any compile error.
      return new PhoneConfirmationBinding((ConstraintLayout) rootView, btnResend, endGuideline,
          pinView, binding_progress, progressBar, startGuideline, toolbar, tvErrorDescription,
          tvPhoneHint, tvSubtitle, tvTitle);
    }
    // The message reports the resource name of the last id assigned, which is the first one in
    // lookup order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
