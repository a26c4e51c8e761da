/*
 * Binds the fragment_fullscreen_story layout, giving typed access to the action button, the close
 * and center images, a NestedScrollView, three texts and a TouchableConstraintLayout holding the
 * content. bind checks eight IDs in order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first missing ID. inflate creates the tree
 * unattached, adds it to the parent on request, and binds it.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class FullscreenStoryBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.FullscreenStoryBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.btnAction;
      androidx.appcompat.widget.AppCompatButton actionButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      // The generic lookup result is cast to the declared type, so the view with ID clContent must
      // be a TouchableConstraintLayout or this assignment throws ClassCastException.
      ru.syredex.android.common.ui.widget.TouchableConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      android.widget.ImageView centerImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      android.widget.ImageView closeImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      androidx.core.widget.NestedScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvStoryName;
      android.widget.TextView storyNameText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (storyNameText == null) {
        break missingId;
      }

      id = R.id.tvText;
      android.widget.TextView bodyText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. storyNameText, bodyText and titleText
      // share the TextView type, so swapping two of them would still compile but would bind the
      // wrong views.
      return new app.ui.binding.FullscreenStoryBinding((androidx.constraintlayout.widget.ConstraintLayout) view, actionButton,
          contentLayout, centerImage, closeImage, scrollView, storyNameText, bodyText, titleText);
    }
    // For example, with tvText absent, the search stops there and the message names tvText;
    // tvTitle is never checked.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.FullscreenStoryBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than the parent, and bind
    // requires that root. addView attaches it afterwards when asked.
    android.view.View root = inflater.inflate(R.layout.fragment_fullscreen_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.FullscreenStoryBinding.bind(root);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * Public field names follow the layout IDs (btnAction, ivCenter, tvText), while bind's locals
   * use descriptive names. The constructor maps each parameter to its field.
   */
  public final androidx.appcompat.widget.AppCompatButton btnAction;

  public final ru.syredex.android.common.ui.widget.TouchableConstraintLayout contentLayout;

  public final android.widget.ImageView ivCenter;

  public final android.widget.ImageView ivClose;

  public final androidx.core.widget.NestedScrollView scrollView;

  public final android.widget.TextView tvStoryName;

  public final android.widget.TextView tvText;

  public final android.widget.TextView tvTitle;

  private FullscreenStoryBinding(androidx.constraintlayout.widget.ConstraintLayout root,
      androidx.appcompat.widget.AppCompatButton actionButton,
      ru.syredex.android.common.ui.widget.TouchableConstraintLayout contentLayout,
      android.widget.ImageView centerImage, android.widget.ImageView closeImage,
      androidx.core.widget.NestedScrollView scrollView, android.widget.TextView storyNameText,
      android.widget.TextView bodyText, android.widget.TextView titleText) {
    this.root = root;
    this.btnAction = actionButton;
    this.contentLayout = contentLayout;
    this.ivCenter = centerImage;
    this.ivClose = closeImage;
    this.scrollView = scrollView;
    this.tvStoryName = storyNameText;
    this.tvText = bodyText;
    this.tvTitle = titleText;
  }

  /**
   * Returns the root as a ConstraintLayout so callers need no cast.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
