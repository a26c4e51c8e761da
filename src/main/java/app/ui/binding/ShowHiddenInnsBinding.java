/*
 * Binds the fragment_show_hidden_inns layout: an included toolbar, an accept button, an input with
 * its wrapper and help image, an image inside a horizontal scroller, a vertical scroll container,
 * and two texts. inflate builds the layout and defers to bind. bind finds the toolbar's included
 * root first and turns it into a nested ToolbarBinding, then looks up the remaining nine ids in
 * order. The first absent id stops binding and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class ShowHiddenInnsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so its widgets are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final AppCompatButton acceptButton;

  @NonNull
  public final EditText innEditText;

  @NonNull
  public final HorizontalScrollView imageContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView innHelpImage;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextInputLayout innLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ShowHiddenInnsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appToolbar,
      @NonNull AppCompatButton acceptButton, @NonNull EditText innEditText,
      @NonNull HorizontalScrollView imageContainer, @NonNull ImageView image,
      @NonNull ImageView innHelpImage, @NonNull ScrollView scrollContainer,
      @NonNull TextInputLayout innLayout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.acceptButton = acceptButton;
    this.innEditText = innEditText;
    this.imageContainer = imageContainer;
    this.image = image;
    this.innHelpImage = innHelpImage;
    this.scrollContainer = scrollContainer;
    this.innLayout = innLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHiddenInnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so a parent, when given, contributes layout params only.
    View root = inflater.inflate(R.layout.fragment_show_hidden_inns, parent, false);
    if (attachToParent) {
      // Reaching this line needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHiddenInnsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is that of the included layout's root in this layout, and the lookup finds that
      // root among this layout's descendants.
      id = R.id.app_toolbar;
      // Left uncast because ToolbarBinding.bind takes a plain View.
      View appToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested bind runs before any of the later lookups. Anything it throws propagates
      // straight out of this method, so a missing later view such as btnAccept is reported only
      // once the toolbar binds.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.btnAccept;
      AppCompatButton acceptButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.etInn;
      // The EditText is found by its own id, separately from the TextInputLayout looked up further
      // down, so both ids must be present.
      EditText innEditText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innEditText == null) {
        break missingId;
      }

      id = R.id.hsvImageContainer;
      HorizontalScrollView imageContainer = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivInnHelp;
      ImageView innHelpImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innHelpImage == null) {
        break missingId;
      }

      id = R.id.svContainer;
      // The search covers the root's whole subtree, so views nested inside the scroll containers
      // are found just as direct children are.
      ScrollView scrollContainer = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tilInn;
      TextInputLayout innLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is checked only after all ten lookups have
      // succeeded.
      return new ShowHiddenInnsBinding((LinearLayout) rootView, binding_appToolbar, acceptButton,
          innEditText, imageContainer, image, innHelpImage, scrollContainer, innLayout, subtitle,
          title);
    }
    // The id resolves to its full resource name, so a missing tvSubtitle gives a message ending in
    // id/tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
