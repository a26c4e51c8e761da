/*
 * Holds typed references to the views of the dialog_prepay_about_accompaniment layout: an accept
 * button, an included toolbar, a title and footnote, and three repeated groups of number, title,
 * subtitle, background and icon background. inflate builds the tree and passes it to bind. bind
 * finds every child by id in a fixed order, turns the included toolbar view into a ToolbarBinding,
 * and calls the private constructor with all nineteen child values. Any single missing id aborts
 * the whole bind with a NullPointerException naming that id, so callers never see a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PrepayAboutDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it comes from casting the view given to bind, so the layout root
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Binding over the included toolbar view rather than the view itself; the Toolbar is reached
   * through inToolbar.toolbar.
   */
  @NonNull
  public final ToolbarBinding inToolbar;

  @NonNull
  public final TextView ivFirstNumber;

  @NonNull
  public final TextView ivSecondNumber;

  @NonNull
  public final TextView ivThirdNumber;

  @NonNull
  public final TextView tvFirstSubtitle;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvFootnote;

  @NonNull
  public final TextView tvSecondSubtitle;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvThirdSubtitle;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as ConstraintLayout, and bind assigns its lookup result to that type, so a view of
   * another type under this id throws ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final ConstraintLayout viewFirstBackground;

  @NonNull
  public final View viewFirstIconBackground;

  @NonNull
  public final ConstraintLayout viewSecondBackground;

  @NonNull
  public final View viewSecondIconBackground;

  @NonNull
  public final ConstraintLayout viewThirdBackground;

  @NonNull
  public final View viewThirdIconBackground;

  /**
   * Private so instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private PrepayAboutDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull ToolbarBinding inToolbar,
      @NonNull TextView ivFirstNumber, @NonNull TextView ivSecondNumber,
      @NonNull TextView ivThirdNumber, @NonNull TextView tvFirstSubtitle,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvFootnote,
      @NonNull TextView tvSecondSubtitle, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvThirdSubtitle, @NonNull TextView tvThirdTitle, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout viewFirstBackground, @NonNull View viewFirstIconBackground,
      @NonNull ConstraintLayout viewSecondBackground, @NonNull View viewSecondIconBackground,
      @NonNull ConstraintLayout viewThirdBackground, @NonNull View viewThirdIconBackground) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.inToolbar = inToolbar;
    this.ivFirstNumber = ivFirstNumber;
    this.ivSecondNumber = ivSecondNumber;
    this.ivThirdNumber = ivThirdNumber;
    this.tvFirstSubtitle = tvFirstSubtitle;
    this.tvFirstTitle = tvFirstTitle;
    this.tvFootnote = tvFootnote;
    this.tvSecondSubtitle = tvSecondSubtitle;
    this.tvSecondTitle = tvSecondTitle;
    this.tvThirdSubtitle = tvThirdSubtitle;
    this.tvThirdTitle = tvThirdTitle;
    this.tvTitle = tvTitle;
    this.viewFirstBackground = viewFirstBackground;
    this.viewFirstIconBackground = viewFirstIconBackground;
    this.viewSecondBackground = viewSecondBackground;
    this.viewSecondIconBackground = viewSecondIconBackground;
    this.viewThirdBackground = viewThirdBackground;
    this.viewThirdIconBackground = viewThirdIconBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepayAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but false for attachment; the view is attached by hand only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_prepay_about_accompaniment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepayAboutDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is set before each lookup so that after a break it names
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is reported: a layout
      // lacking both tvFootnote and viewThirdBackground fails on tvFootnote, because the break
      // skips every later lookup.
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.inToolbar;
      View inToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inToolbar == null) {
        break missingId;
      }
      // The included view is bound right after its null check, so a failure inside
      // ToolbarBinding.bind happens before later ids such as ivFirstNumber are looked up.
      ToolbarBinding binding_inToolbar = ToolbarBinding.bind(inToolbar);

      id = R.id.ivFirstNumber;
      TextView ivFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstNumber == null) {
        break missingId;
      }

      id = R.id.ivSecondNumber;
      TextView ivSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondNumber == null) {
        break missingId;
      }

      id = R.id.ivThirdNumber;
      TextView ivThirdNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdNumber == null) {
        break missingId;
      }

      id = R.id.tvFirstSubtitle;
      TextView tvFirstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFirstTitle;
      TextView tvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tvFootnote;
      TextView tvFootnote = ViewBindings.findChildViewById(rootView, id);
      if (tvFootnote == null) {
        break missingId;
      }

      id = R.id.tvSecondSubtitle;
      TextView tvSecondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tvThirdSubtitle;
      TextView tvThirdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdSubtitle == null) {
        break missingId;
      }

      id = R.id.tvThirdTitle;
      TextView tvThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewFirstBackground;
      ConstraintLayout viewFirstBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstBackground == null) {
        break missingId;
      }

      id = R.id.viewFirstIconBackground;
      View viewFirstIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstIconBackground == null) {
        break missingId;
      }

      id = R.id.viewSecondBackground;
      ConstraintLayout viewSecondBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondBackground == null) {
        break missingId;
      }

      id = R.id.viewSecondIconBackground;
      View viewSecondIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondIconBackground == null) {
        break missingId;
      }

      id = R.id.viewThirdBackground;
      ConstraintLayout viewThirdBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdBackground == null) {
        break missingId;
      }

      id = R.id.viewThirdIconBackground;
      View viewThirdIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdIconBackground == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the argument order must match the constructor's
      // parameter list, since many arguments share the TextView type and a swap would still
      // compile.
      return new PrepayAboutDialogBinding((ConstraintLayout) rootView, btnAccept,
          binding_inToolbar, ivFirstNumber, ivSecondNumber, ivThirdNumber, tvFirstSubtitle,
          tvFirstTitle, tvFootnote, tvSecondSubtitle, tvSecondTitle, tvThirdSubtitle, tvThirdTitle,
          tvTitle, viewFirstBackground, viewFirstIconBackground, viewSecondBackground,
          viewSecondIconBackground, viewThirdBackground, viewThirdIconBackground);
    }
    // Example: if tvFootnote is absent, id holds R.id.tvFootnote here, and getResourceName turns
    // it into that id's full resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
