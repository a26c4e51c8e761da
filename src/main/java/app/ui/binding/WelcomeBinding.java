/*
 * Binds the fragment_welcome layout: a ViewPager2 for paged content with its ViewPagerIndicator,
 * title, subtitle and skip texts, a bottom LinearLayout, a spacer, and a next control made of a
 * generic view, an arrow image and a button title. bind looks up ten IDs in order and throws a
 * NullPointerException naming the first missing one. inflate creates the tree unattached, attaches
 * it on request, and binds it. The root ConstraintLayout is exposed twice, through getRoot and
 * through the contentLayout field.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class WelcomeBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.WelcomeBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.btnNext;
      // btnNext is typed as a plain View, so a view of any type with this ID passes, and callers
      // get only View methods such as click listeners.
      android.view.View btnNext = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      android.widget.ImageView arrowImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root is cast here, after the first two lookups. A missing btnNext or ivArrow is
      // reported before a wrong root type, which fails with ClassCastException before the later
      // eight IDs are checked.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) view;

      id = R.id.pagerIndicator;
      ru.syredex.android.common.ui.widget.ViewPagerIndicator pagerIndicator = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.space;
      // The Space with ID space is still required: if the layout lacks it, bind throws even though
      // a Space draws nothing.
      android.widget.Space spacer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvButtonTitle;
      android.widget.TextView buttonTitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (buttonTitleText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      android.widget.TextView skipText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (skipText == null) {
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

      id = R.id.viewBottomBackground;
      android.widget.LinearLayout bottomBackground = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.vpContent;
      androidx.viewpager2.widget.ViewPager2 contentPager = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (contentPager == null) {
        break missingId;
      }

      // contentLayout is passed both as the root and as the contentLayout argument, so getRoot()
      // and the contentLayout field return the same object.
      return new app.ui.binding.WelcomeBinding(contentLayout, btnNext, arrowImage, contentLayout, pagerIndicator, spacer,
          buttonTitleText, skipText, subtitleText, titleText, bottomBackground, contentPager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.WelcomeBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.WelcomeBinding.bind(root);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * Filled from the constructor's second argument, which is the view found with ID btnNext in
   * bind.
   */
  public final android.view.View nextButton;

  public final android.widget.ImageView arrowImage;

  /**
   * Same object as root, so a change made through either field applies to the single root view.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  public final ru.syredex.android.common.ui.widget.ViewPagerIndicator pagerIndicator;

  public final android.widget.Space spacer;

  public final android.widget.TextView buttonTitleText;

  public final android.widget.TextView skipText;

  public final android.widget.TextView subtitleText;

  public final android.widget.TextView titleText;

  public final android.widget.LinearLayout bottomBackground;

  public final androidx.viewpager2.widget.ViewPager2 contentPager;

  private WelcomeBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.view.View nextButton,
      android.widget.ImageView arrowImage,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      ru.syredex.android.common.ui.widget.ViewPagerIndicator pagerIndicator,
      android.widget.Space spacer, android.widget.TextView buttonTitleText,
      android.widget.TextView skipText, android.widget.TextView subtitleText,
      android.widget.TextView titleText, android.widget.LinearLayout bottomBackground,
      androidx.viewpager2.widget.ViewPager2 contentPager) {
    this.root = root;
    this.nextButton = nextButton;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.pagerIndicator = pagerIndicator;
    this.spacer = spacer;
    this.buttonTitleText = buttonTitleText;
    this.skipText = skipText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.bottomBackground = bottomBackground;
    this.contentPager = contentPager;
  }

  /**
   * Returns the root as a ConstraintLayout, the same instance held in contentLayout.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
